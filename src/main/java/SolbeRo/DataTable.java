package SolbeRo;

import java.util.List;

/**
 * A table of rows under columns, of a type that tells tables apart (see MemoryTable.TYPE).
 */
public class DataTable extends RowSource {
	private final int tableType;

	public DataTable(int tableType, ColumnInfo[] columns, List<Row> rows) {
		super(columns, rows);
		this.tableType = tableType;
	}

	public int getTableType() {
		return tableType;
	}
}
