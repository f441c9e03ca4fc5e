package SolbeRo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the operands of parsed conditions and builds request paths and query strings.
 */
public final class QueryHelper {

	/** Key suffix of the routes of a single item, which UPDATE and DELETE address. */
	static final String ITEM_SUFFIX = "/item";

	private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");

	private QueryHelper() {
	}

	/**
	 * Fills the operand from a token: its text becomes the value; NULL leaves it empty.
	 */
	public static Operand readOperand(TokenExpression expression, Operand operand) {
		Token token = expression.getToken();
		if (token.getType() != TokenType.NULL) {
			operand.rawValue = token.getValue();
			operand.value = token.getValue();
		}
		return operand;
	}

	/**
	 * Splits "column op value" into its column operand, with its ColumnInfo from the schema, and its
	 * value operand: the values of a list for IN and NOT IN, one value otherwise. The column may be
	 * written with the table alias in front. False when the condition has another shape or names
	 * no column of the schema.
	 */
	public static boolean splitComparison(ComparisonExpression comparison, Operand left, Operand right,
			TableSchema schema, ComparisonOperator operator, String alias) {
		if (!(comparison.getLeft() instanceof TokenExpression)
				|| ((TokenExpression) comparison.getLeft()).getToken().getType() != TokenType.COLUMN) {
			return false;
		}
		String name = ((TokenExpression) comparison.getLeft()).getToken().getValue();
		if (!TextUtil.isEmpty(alias) && name.startsWith(alias + ".")) {
			name = name.substring(alias.length() + 1);
		}
		left.column = schema.getColumn(name);
		if (left.column == null) {
			return false;
		}
		left.rawValue = name;
		left.value = name;
		if (operator == ComparisonOperator.IN || operator == ComparisonOperator.NOT_IN) {
			if (!(comparison.getRight() instanceof ExpressionList)) {
				return false;
			}
			for (Object item : (ExpressionList<?>) comparison.getRight()) {
				right.values.add(((TokenExpression) item).getToken().getValue());
			}
			return true;
		}
		if (!(comparison.getRight() instanceof TokenExpression)) {
			return false;
		}
		readOperand((TokenExpression) comparison.getRight(), right);
		return true;
	}

	/**
	 * Fills each {name} of the path with the value of the parameter of that name.
	 *
	 * @param consume remove the parameters used from the list
	 * @param encode URL-encode the values put in the path
	 * @param strict refuse a placeholder that no parameter fills; otherwise it stays as written
	 */
	public static String buildPath(List<QueryParam> params, String path, boolean consume, boolean encode,
			boolean strict) throws ServiceException {
		StringBuilder result = new StringBuilder();
		Matcher placeholder = PLACEHOLDER.matcher(path);
		int end = 0;
		while (placeholder.find()) {
			result.append(path, end, placeholder.start());
			end = placeholder.end();
			String value = null;
			for (Iterator<QueryParam> it = params.iterator(); it.hasNext() && value == null;) {
				QueryParam param = it.next();
				if (TextUtil.equalsIgnoreCase(param.key, placeholder.group(1))) {
					value = encode ? encode(param.value) : param.value;
					if (consume) {
						it.remove();
					}
				}
			}
			if (value == null && strict) {
				throw Errors.create("500", "No value is given for {0} in {1}.", placeholder.group(1), path);
			}
			result.append(value != null ? value : placeholder.group());
		}
		return result.append(path.substring(end)).toString();
	}

	/**
	 * The key suffix of the route a statement of that type addresses.
	 */
	public static String suffixOf(StatementType type) {
		return type == StatementType.UPDATE || type == StatementType.DELETE ? ITEM_SUFFIX : "";
	}

	/**
	 * "?key=value&key=value" from the query parameters, or "" when there are none.
	 *
	 * @param encode URL-encode the values whole; otherwise their commas stay as written
	 */
	public static String buildParams(List<QueryParam> params, boolean encode) {
		StringBuilder result = new StringBuilder();
		for (QueryParam param : params) {
			if ("query".equals(param.location)) {
				result.append(result.length() == 0 ? "?" : "&").append(param.key).append('=')
						.append(encode ? encode(param.value) : encode(param.value).replace("%2C", ","));
			}
		}
		return result.toString();
	}

	private static String encode(String value) {
		// A colon is allowed in a query, so dates stay readable.
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("%3A", ":");
	}
}
