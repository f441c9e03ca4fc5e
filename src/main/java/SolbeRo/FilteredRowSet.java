/*
 * Row set that keeps only tables whose type equals the one given at construction and loads each
 * match into a TableNode. createInstance passes tableType on, so copies filter the same way.
 * collectRowValues turns loaded rows into lists of token expressions, with NULL tokens for null
 * values and string tokens from the context formatter. Query text is not supported.
 */
package SolbeRo;

import java.util.ArrayList;
import java.util.List;

class FilteredRowSet extends BaseRowSet {
	private int tableType;

	FilteredRowSet(Command command, String dataSourceName,
			RowSetType rowSetType, boolean readOnly, RowFactory rowFactory,
			RowSetListener listener, int type) {
		super(command, dataSourceName, rowSetType, readOnly,
				rowFactory, listener);
		tableType = type;
	}

	@Override
	protected AbstractRowSet createInstance(Command command,
			String dataSourceName, RowSetType rowSetType, boolean readOnly,
			RowFactory rowFactory, RowSetListener listener) {
		// Copies carry the same table type, so they keep the same filter.
		return new FilteredRowSet(command, dataSourceName, rowSetType,
				readOnly, rowFactory, listener, tableType);
	}

	@Override
	protected boolean matchesTableType(DataTable table) throws Exception {
		return table.getTableType() == tableType;
	}

	@Override
	protected DataNode createRow(DataTable table) throws Exception {
		TableNode result = new TableNode(getContext());
		result.load(table, getContext());
		return result;
	}

	@Override
	protected String getQueryText() throws Exception {
		throw new NotSupportedException("Method not supported");
	}

	@Override
	protected List<List<Expression>> collectRowValues() throws Exception {
		TableNode rows = (TableNode) getData();
		// An empty row set yields null rather than an empty list.
		if (rows.size() == 0)
			return null;
		List<List<Expression>> result = new ArrayList<List<Expression>>();
		// The keys of the loaded TableNode are the rows, and each one is read as a RowNode whose
		// children are the column values.
		for (DataNode row : rows.keySet()) {
			RowNode internalRow = (RowNode) row;
			List<Expression> rowValue = new ArrayList<Expression>();
			for (DataNode value : internalRow) {
				if (value.isNull()) {
					rowValue.add(new TokenExpression(new Token(TokenType.NULL, "NULL")));
				} else {
					// Every non-null value becomes a STRING token, whatever its type, using the
					// text the context formatter produces.
					String stringValue = getContext().getFormatter(false).format(value
							.getValue());
					rowValue.add(new TokenExpression(new Token(
							TokenType.STRING, stringValue)));
				}
			}
			result.add(rowValue);
		}
		return result;
	}
}
