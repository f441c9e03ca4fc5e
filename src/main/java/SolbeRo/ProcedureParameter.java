package SolbeRo;

/**
 * A parameter of a procedure: its name and data type.
 */
public class ProcedureParameter extends ColumnInfo {
	public ProcedureParameter(String name, String dataType) {
		super(name, dataType);
	}
}
