package SolbeRo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A row of a table: its values in column order.
 */
public class RowNode implements DataNode, Iterable<DataNode> {
	private final List<DataNode> values = new ArrayList<DataNode>();

	public void add(DataNode value) {
		values.add(value);
	}

	public boolean isNull() {
		return false;
	}

	/**
	 * The values of the row.
	 */
	public Object getValue() {
		return values;
	}

	public Iterator<DataNode> iterator() {
		return values.iterator();
	}
}
