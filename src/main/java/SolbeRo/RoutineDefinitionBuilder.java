package SolbeRo;

/**
 * Builds the definition of a routine from its name and parameters, as name(param TYPE, ...).
 */
public class RoutineDefinitionBuilder {
	private String name;
	private ProcedureParameter[] parameters;

	public void setName(String name) {
		this.name = name;
	}

	public void setParameters(ProcedureParameter[] parameters) {
		this.parameters = parameters;
	}

	public String build() {
		StringBuilder sb = new StringBuilder(name).append('(');
		for (int i = 0; i < parameters.length; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(parameters[i].getName()).append(' ').append(parameters[i].getDataType());
		}
		return sb.append(')').toString();
	}
}
