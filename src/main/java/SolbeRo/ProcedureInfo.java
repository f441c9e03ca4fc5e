package SolbeRo;

/**
 * A procedure of a schema: its name, the data type it returns and its description.
 */
public class ProcedureInfo {
	private final String name;
	private final String dataType;
	private final String description;

	public ProcedureInfo(String name, String dataType, String description) {
		this.name = name;
		this.dataType = dataType;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDataType() {
		return dataType;
	}

	public String getDescription() {
		return description;
	}
}
