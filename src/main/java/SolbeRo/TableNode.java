package SolbeRo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The rows of a table as data nodes: each row a RowNode of its values in column order. As a SQL
 * node it is the table a query reads, named by file (catalog), domain (schema) and class (table).
 */
public class TableNode extends SqlNodeBase implements DataNode, TableRef {
	private final Set<DataNode> rows = new LinkedHashSet<DataNode>();
	private String fileName;
	private String domainName;
	private String className;

	/**
	 * The table a query reads; file and domain may be null.
	 */
	public TableNode(String fileName, String domainName, String className) {
		this.fileName = fileName;
		this.domainName = domainName;
		this.className = className;
	}

	public String getFileName() {
		return fileName;
	}

	public String getDomainName() {
		return domainName;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * The SQL text of the table: its qualified name and alias.
	 */
	@Override
	public String toString() {
		StringBuilder sql = new StringBuilder();
		for (String part : new String[]{fileName, domainName}) {
			if (part != null)
				sql.append(part).append('.');
		}
		return withAlias(sql.append(className).toString());
	}

	/**
	 * The context goes unused: the rows do not depend on it.
	 */
	public TableNode(RowSetContext context) {
	}

	/**
	 * Adds a RowNode for each row of the table; the context goes unused.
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
