/*
 * Turns a parsed SQL statement into a REST path plus query string for one resource. applyStatement
 * runs first: it records the statement type, then sends a SELECT's WHERE and ORDER BY, an INSERT's
 * column values, or any other statement's WHERE into the shared params list. It reads column
 * metadata from schemaInfo, so setSchemaInfo must be called before it. buildQueryString then uses
 * resource and queryType to pick a path template from Endpoints.paths and appends the collected
 * params. addCondition and addOrderBy return false when a clause cannot be expressed as
 * parameters; applySelect ignores that result.
 */
package SolbeRo;

import java.util.ArrayList;
import java.util.List;

public class ApiQueryBuilder extends BaseQueryBuilder {

	/**
	 * Filled by applyStatement, addCondition, addOrderBy and addParam, and never cleared here, so
	 * one builder holds the parameters of one request.
	 */
	private ArrayList<QueryParam> params = new ArrayList<QueryParam>();
	private TableSchema schemaInfo = null;
	/**
	 * Stays UNKNOWN until applyStatement runs; buildQueryString turns it into the endpoint key
	 * suffix.
	 */
	private StatementType queryType = StatementType.UNKNOWN;
	private String resource = "";
	/**
	 * Each comparison overwrites this flag, so after a multi-part condition it reflects only the
	 * last comparison handled.
	 */
	private boolean isMultiple = false;

	public void setResource(String resource) {
		this.resource = resource;
	}

	public boolean isMultiple() {
		return isMultiple;
	}

	public void setSchemaInfo(TableSchema tab) {
		schemaInfo = tab;
	}

	public void addParam(String key, String value, String location) {
		params.add(new QueryParam(key, value, location));
	}

	public void addParam(String key, String value) {
		params.add(new QueryParam(key, value));
	}

	public void applyStatement(Statement statement, StatementType statementType)
			throws ServiceException {
		// Stored before dispatch because buildQueryString builds the endpoint key from it.
		queryType = statementType;
		if (statementType == StatementType.SELECT) {
			applySelect((SelectStatement) statement);
		} else if (statementType == StatementType.INSERT) {
			applyInsert((InsertStatement) statement);
		} else {
			applyDefault(statement);
		}
	}

	private void applySelect(SelectStatement select) throws ServiceException {
		if (select.getWhere() != null) {
			addCondition(select.getWhere());
		}
		if (select.getOrderBy() != null) {
			addOrderBy(select.getOrderBy());
		}
	}

	/**
	 * Each inserted column becomes one parameter named by the lowercased column name; a null raw
	 * value is sent as an empty string.
	 */
	private void applyInsert(InsertStatement insert) throws ServiceException {
		for (ColumnExpression value : insert.getColumns()) {
			Operand field = new Operand();
			Operand val = QueryHelper.readOperand((TokenExpression) value.getExpression(),
					field);
			String fieldName = value.getName();
			val.column = schemaInfo.getColumn(fieldName);
			params.add(new QueryParam(fieldName.toLowerCase(), Utils.nvl(val.rawValue, "")));
		}
	}

	private void applyDefault(Statement statement) throws ServiceException {
		if (statement.getWhere() != null) {
			addCondition(statement.getWhere());
		}
	}

	public String buildQueryString(boolean skipUrlEncode) throws ServiceException {
		// The endpoint key is the lowercased resource joined to the suffix QueryHelper gives for
		// queryType, and params supply the values for that path template.
		String uri = QueryHelper.buildPath(params, Endpoints.paths.get(resource
				.toLowerCase() + QueryHelper.suffixOf(queryType)), true, true, false);
		// A single comma in any value turns off encoding for the whole query, so a list such as
		// include=1,2 keeps its commas.
		boolean encode = true;
		for (QueryParam param : params) {
			if (param.value.contains(",")) {
				encode = false;
				break;
			}
		}
		String queryString = QueryHelper.buildParams(params, encode);
		// When skipUrlEncode is false, every '?' in the built parameter string is replaced by '&'
		// before it is joined to the path.
		if (!skipUrlEncode) {
			queryString = Utils.replace(queryString, "?", "&");
		}
		return uri + queryString;
	}

	/**
	 * Each column expression must be a TokenExpression, or the cast throws; each resulting operand
	 * carries its schema column.
	 */
	public ArrayList<Operand> toFieldList(
			ExpressionList<ColumnExpression> expressionList) throws ServiceException {
		ArrayList<Operand> result = new ArrayList<Operand>();
		for (ColumnExpression columnExpression : expressionList) {
			Operand field = new Operand();
			Operand val = QueryHelper.readOperand(
					(TokenExpression) columnExpression.getExpression(), field);
			val.column = schemaInfo.getColumn(columnExpression
					.getName());
			result.add(val);
		}
		return result;
	}

	public boolean addOrderBy(ExpressionList<OrderByItem> orderList)
			throws ServiceException {
		// Only a single ORDER BY item can be mapped; two or more return false and add nothing.
		if (orderList.size() == 1) {
			// Categories, Tags and Users are treated as DESC-only: on them only DESC adds
			// order=desc, and elsewhere only ASC adds order=asc. For example, ORDER BY Date DESC
			// on Posts adds orderby=date and no order parameter.
			boolean descOnly = Utils.equalsIgnoreCase(resource,
					"Categories") ? true
					: Utils.equalsIgnoreCase(resource, "Tags") ? true
							: Utils.equalsIgnoreCase(resource, "Users") ? true
									: false;
			for (OrderByItem eachOrderBy : orderList) {
				String orderBy = schemaInfo
						.getColumn(eachOrderBy.getColumnName()).getProperty(
								"other:orderbyname");
				// The column must have other:canOrderBy set to true; if other:orderbyname is
				// missing, the lowercased column name is sent instead.
				String canBeOrdered = Utils.toBoolean(schemaInfo
						.getColumn(eachOrderBy.getColumnName()).getProperty(
								"other:canOrderBy"), false) ? "true"
						: "false";
				if (canBeOrdered.equalsIgnoreCase("true")) {
					if (Utils.isNullOrEmpty(orderBy)) {
						orderBy = eachOrderBy.getColumnName()
								.toLowerCase();
					}
					params.add(new QueryParam("orderby", orderBy));
					if (Utils.equalsIgnoreCase(eachOrderBy.getDirection()
							.toString(), "asc")
							&& !descOnly) {
						params.add(new QueryParam(
								"order", "asc"));
					} else if (Utils.equalsIgnoreCase(eachOrderBy
							.getDirection().toString(), "desc")
							&& descOnly) {
						params.add(new QueryParam(
								"order", "desc"));
					}
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	public boolean addCondition(Expression conditionToParse)
			throws ServiceException {
		if (conditionToParse instanceof LogicalExpression) {
			LogicalExpression and = (LogicalExpression) conditionToParse;
			// AND trees are walked left then right, and the && stops at the first side that
			// returns false.
			if (and.getOperator() == LogicalOperator.And) {
				return addCondition(and.getLeft())
						&& addCondition(and.getRight());
			}
		} else if (conditionToParse instanceof ComparisonExpression) {
			ComparisonExpression binaryExpr = (ComparisonExpression) conditionToParse;
			ComparisonOperator exprType = binaryExpr.getOperator();
			Operand left = new Operand();
			Operand right = new Operand();
			// splitComparison fills left with the column side and right with the value side.
			if (!QueryHelper.splitComparison(binaryExpr, left, right,
					schemaInfo, exprType, "")) {
				return false;
			}
			if (!isComparableType(exprType, left.getColumnInfo().getDataType())) {
				return false;
			}
			// The value side must have either a raw value or a list of values, as an IN list
			// supplies.
			if (Utils.isNullOrEmpty(right.rawValue)) {
				if (right.getValues().size() <= 0) {
					return false;
				}
			}
			isMultiple = left.getColumnInfo()
					.isMultiValued();
			boolean isFilter = Utils.toBoolean(left.getColumnInfo()
					.getProperty("ISPSEUDOCOLUMN"), false);
			// The branches are tried in order: multi-valued column, pseudo column, other:arrayOf,
			// other:limitedValues, other:supportsIn, other:isFilterParameter, then date. The first
			// match wins, and a column that matches none returns false.
			if (isMultiple) {
				// On multi-valued columns, IN ('A','B') becomes include=a,b and NOT IN becomes
				// exclude=a,b.
				if (exprType == ComparisonOperator.IN) {
					params.add(new QueryParam("include",
							joinValues(right)));
				} else if (exprType == ComparisonOperator.NOT_IN) {
					params.add(new QueryParam("exclude",
							joinValues(right)));
				} else {
					params.add(new QueryParam(
							left.getValue(), right.rawValue
									.toLowerCase()));
				}
			} else if (isFilter) {
				// CategoriesFilter is sent as categories and TagsFilter as tags, each with its
				// value lowercased.
				if (Utils.equalsIgnoreCase(resource, "Posts")) { // These are filters in posts only.
					if (Utils.equalsIgnoreCase(left.getValue(),
							"CategoriesFilter")) {
						params.add(new QueryParam(
								"categories", right
										.getValue()
										.toLowerCase()));
					} else if (Utils.equalsIgnoreCase(
							left.getValue(),
							"TagsFilter")) {
						params.add(new QueryParam("tags",
								right.getValue()
										.toLowerCase()));
					}
				}
			} else if (!Utils.isNullOrEmpty(Utils
					.nvl(left.column
							.getProperty("other:arrayOf"),
							null))
					&& exprType == ComparisonOperator.EQUAL) { // Array parameters accept only EQUAL.
				// Only arrays of int are handled, so Ids = '1,2,3' is sent as one comma-separated
				// value after each part is checked.
				if (Utils.equalsIgnoreCase(Utils.nvl(
						left.column
								.getProperty("other:arrayOf"),
						null), "int")) {
					try {
						params.add(new QueryParam(
								getParamName(left),
								validateNumbers(right)));
					} catch (ServiceException e) {
						throw Errors.create(
								"500",
								"Please provide numeric values in comma separated format.");
					}
				}
			} else if (!Utils.isNullOrEmpty(Utils
					.nvl(left.column
							.getProperty("other:limitedValues"),
							null))) { // Only a limited set of values can be passed.
				// The matched spelling from the allowed list is sent, so with allowed "asc,desc"
				// the value "DESC" becomes "desc"; a miss becomes an error naming the allowed
				// list.
				try {
					params.add(new QueryParam(
							getParamName(left),
							matchLimitedValue(
									right,
									Utils.nvl(left
											.column
											.getProperty("other:limitedValues"),
											null))));
				} catch (ServiceException e) {
					throw Errors.create("500",
							"Value of {0} must be one of {1}",
							left.getValue(),
							Utils.nvl(left.column
									.getProperty("other:limitedValues"),
									null));
				}
			} else if (Utils.toBoolean(left.column
					.getProperty("other:supportsIn"), false)) {
				// IN sends name=a,b, and NOT IN sends the same values under name_exclude.
				if (exprType == ComparisonOperator.IN) {
					params.add(new QueryParam(
							getParamName(left),
							joinValues(right)));
				} else if (exprType == ComparisonOperator.NOT_IN) {
					params.add(new QueryParam(
							getParamName(left)
									+ "_exclude",
							joinValues(right)));
				} else {
					params.add(new QueryParam(
							getParamName(left),
							right.rawValue.toLowerCase()));
				}
			} else if (Utils.toBoolean(left.column
					.getProperty("other:isFilterParameter"),
					false)) {
				params.add(new QueryParam(getParamName(left),
						right.rawValue.toLowerCase()));
			} else if (Utils.equalsIgnoreCase(left.getColumnInfo()
					.getDataType(), "date")) {
				// BIGGER maps to after; any other operator reaching here is SMALLER, given
				// isComparableType, and maps to before.
				if (exprType == ComparisonOperator.BIGGER) {
					params.add(new QueryParam("after",
							formatDate(right.rawValue
									.toLowerCase())));
				} else {
					params.add(new QueryParam("before",
							formatDate(right.rawValue
									.toLowerCase())));
				}
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * The other:internalname property takes precedence; otherwise the lowercased column-side value
	 * is used.
	 */
	private String getParamName(Operand left) {
		return !Utils.isNullOrEmpty(left.column
				.getProperty("other:internalname")) ? left.column
				.getProperty("other:internalname") : left.getValue()
				.toLowerCase();
	}

	/**
	 * Lowercases each value and joins them with commas and no trailing comma, so ["A","b"] gives
	 * "a,b" and an empty list gives "".
	 */
	private String joinValues(Operand val) {
		StringBuilder paramValue = new StringBuilder();
		List<String> values = val.getValues();
		for (int index = 0; index < values.size(); index++) {
			paramValue.append(values.get(index).toLowerCase());
			if (index != values
					.size() - 1) {
				paramValue.append(",");
			}
		}
		return paramValue.toString();
	}

	private String formatDate(String sqlDate)
			throws ServiceException {
		return DateParser.parse(sqlDate).toDateTime()
				.format("yyyy-MM-dd'T'HH:mm:ss");
	}

	/**
	 * Every comma-separated part must be numeric, so "1,2,3" passes and "1,a" throws; the input is
	 * returned unchanged.
	 */
	private String validateNumbers(Operand value)
			throws ServiceException {
		String[] parts;
		if (value.getValue().contains(",")) {
			parts = Utils.split(value.getValue(), ",");
			for (String keyword : parts) {
				if (!Utils.isNumeric(keyword)) {
					throw new ServiceException("500",
							"Invalid input");
				}
			}
		} else {
			if (!Utils.isNumeric(value.getValue())) {
				throw new ServiceException("500",
						"Invalid input");
			}
		}
		return value.getValue();
	}

	/**
	 * Matching ignores case; a value not in the list throws, and the caller replaces the message.
	 */
	private String matchLimitedValue(Operand value,
			String allowedValues) throws ServiceException {
		String[] allowed = Utils.split(allowedValues, ",");
		for (String keyword : allowed) {
			if (Utils.equalsIgnoreCase(value.getValue(), keyword)) {
				return keyword;
			}
		}
		throw new ServiceException("500", "Invalid input");
	}

	// Dates allow only range comparisons; other values allow only equality and IN / NOT IN.
	private boolean isComparableType(ComparisonOperator exprType, String varType) {
		if ((exprType == ComparisonOperator.EQUAL
				|| exprType == ComparisonOperator.IN
				|| exprType == ComparisonOperator.NOT_IN)
				&& !(Utils.equalsIgnoreCase(varType, "date"))) {
			return true;
		} else if ((exprType == ComparisonOperator.BIGGER || exprType == ComparisonOperator.SMALLER)
				&& Utils.equalsIgnoreCase(varType, "date")) {
			return true;
		}
		return false;
	}

}
