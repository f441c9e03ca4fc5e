package SolbeRo;

/**
 * One value of a row; null when the row has no value for the column.
 */
public class ValueNode implements DataNode {
	private final Object value;

	public ValueNode(Object value) {
		this.value = value;
	}

	public boolean isNull() {
		return value == null;
	}

	public Object getValue() {
		return value;
	}
}
