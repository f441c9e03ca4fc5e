package SolbeRo;

import java.util.ArrayList;
import java.util.List;

/**
 * One side of a comparison: a column (name and ColumnInfo), a single value, or the values of an IN
 * list.
 */
public class Operand {

	public ColumnInfo column;
	/** The text as written: the column name or the single value; null for NULL or a list. */
	public String rawValue;
	String value;
	final List<String> values = new ArrayList<String>();

	/**
	 * The column name for a column, the value for a single value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * The values of an IN list; empty for any other operand.
	 */
	public List<String> getValues() {
		return values;
	}

	public ColumnInfo getColumnInfo() {
		return column;
	}
}
