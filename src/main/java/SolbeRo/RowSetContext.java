package SolbeRo;

/**
 * Context of a row set: gives the formatter that turns values into text.
 */
class RowSetContext {
	private final ValueConverter values = new ValueConverter();

	/**
	 * The flag goes unused (all callers pass false): the text does not depend on it.
	 */
	public Formatter getFormatter(boolean flag) {
		return value -> values.asString(value, null);
	}

	/**
	 * Turns a value into text.
	 */
	interface Formatter {
		String format(Object value);
	}
}
