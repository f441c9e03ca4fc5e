package SolbeRo;

/**
 * A row set holding the data of a table it was loaded with, when its hook accepts the table.
 */
abstract class BaseRowSet extends AbstractRowSet {
	private final RowSetContext context = new RowSetContext();
	private DataNode data;

	protected BaseRowSet(Command command, String dataSourceName,
			RowSetType rowSetType, boolean readOnly, RowFactory rowFactory,
			RowSetListener listener) {
		super(command, dataSourceName, rowSetType, readOnly, rowFactory,
				listener);
	}

	/**
	 * Takes the table when matchesTableType accepts it: its data replaces the data held before.
	 * Other tables are left out.
	 */
	public void load(DataTable table) throws Exception {
		if (matchesTableType(table))
			data = createRow(table);
	}

	protected RowSetContext getContext() {
		return context;
	}

	/**
	 * The data of the last table taken, or null when none was taken.
	 */
	protected DataNode getData() {
		return data;
	}

	protected abstract boolean matchesTableType(DataTable table) throws Exception;

	protected abstract DataNode createRow(DataTable table) throws Exception;
}
