package SolbeRo;

import java.util.List;

/**
 * A table built in memory while a statement runs, with the context it was built in.
 */
public class MemoryTable extends DataTable {
	/** The table type of every memory table. */
	public static final int TYPE = 0;

	private final ExecutionContext context;

	public MemoryTable(ColumnInfo[] columns, List<Row> rows, ExecutionContext context) {
		super(TYPE, columns, rows);
		this.context = context;
	}

	public ExecutionContext getContext() {
		return context;
	}
}
