package SolbeRo;

import java.util.List;

/**
 * A row set: what it was opened with, its query text and its rows as values.
 */
abstract class AbstractRowSet {
	private final Command command;
	private final String dataSourceName;
	private final RowSetType rowSetType;
	private final boolean readOnly;
	private final RowFactory rowFactory;
	private final RowSetListener listener;

	protected AbstractRowSet(Command command, String dataSourceName,
			RowSetType rowSetType, boolean readOnly, RowFactory rowFactory,
			RowSetListener listener) {
		this.command = command;
		this.dataSourceName = dataSourceName;
		this.rowSetType = rowSetType;
		this.readOnly = readOnly;
		this.rowFactory = rowFactory;
		this.listener = listener;
	}

	/**
	 * A new, empty row set opened with the same values, made by createInstance.
	 */
	public AbstractRowSet copy() {
		return createInstance(command, dataSourceName, rowSetType, readOnly,
				rowFactory, listener);
	}

	protected abstract AbstractRowSet createInstance(Command command,
			String dataSourceName, RowSetType rowSetType, boolean readOnly,
			RowFactory rowFactory, RowSetListener listener);

	protected abstract String getQueryText() throws Exception;

	/**
	 * The values of each row, or null when there are no rows.
	 */
	protected abstract List<List<Expression>> collectRowValues() throws Exception;
}
