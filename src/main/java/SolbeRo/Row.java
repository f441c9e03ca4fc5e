package SolbeRo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of a table: its values by column name.
 */
public class Row {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void set(String column, Object value) {
		values.put(column, value);
	}

	/**
	 * The value of the column, or null when the row has none.
	 */
	public Object get(String column) {
		return values.get(column);
	}
}
