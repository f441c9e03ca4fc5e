package SolbeRo;

/**
 * A metadata table built from the schemas of a table source. The caller sets the table name, the
 * context and, when errors are to be logged, the logger.
 */
abstract class MetadataTable {
	private final TableSource source;
	protected final FieldInfo[] columns;
	protected String tableName;
	protected ExecutionContext context;
	protected LogWriter logger;

	protected MetadataTable(TableSource source, FieldInfo[] columns) {
		this.source = source;
		this.columns = columns;
	}

	public TableSource getSource() {
		return source;
	}

	public abstract DataTable buildRoutinesTable() throws Exception;
}
