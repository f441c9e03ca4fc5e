package SolbeRo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The rows of a table as data nodes: each row a RowNode of its values in column order.
 */
public class TableNode implements DataNode {
	private final Set<DataNode> rows = new LinkedHashSet<DataNode>();

	/**
	 * The context is kept as callers pass it; the rows do not depend on it.
	 */
	public TableNode(RowSetContext context) {
	}

	/**
	 * Adds a RowNode for each row of the table; the context is kept as callers pass it.
	 */
	public void load(DataTable table, RowSetContext context) {
		for (Row row : table.getRows()) {
			RowNode node = new RowNode();
			for (ColumnInfo column : table.getColumns())
				node.add(new ValueNode(row.get(column.getName())));
			rows.add(node);
		}
	}

	public int size() {
		return rows.size();
	}

	/**
	 * The rows, in the order they were loaded.
	 */
	public Set<DataNode> keySet() {
		return rows;
	}

	public boolean isNull() {
		return false;
	}

	/**
	 * The rows, as keySet() gives them.
	 */
	public Object getValue() {
		return rows;
	}
}
