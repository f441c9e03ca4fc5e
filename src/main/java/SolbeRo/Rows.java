package SolbeRo;

/**
 * Creates the rows tables are filled with.
 */
public final class Rows {
	private Rows() {
	}

	public static Row create() {
		return new Row();
	}
}
