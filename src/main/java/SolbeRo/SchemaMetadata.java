package SolbeRo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The procedures of one schema with their parameters, in the order they were added.
 */
public class SchemaMetadata {
	private final Map<String, ProcedureInfo> procedures = new LinkedHashMap<String, ProcedureInfo>();
	private final Map<String, ProcedureParameter[]> parameters = new LinkedHashMap<String, ProcedureParameter[]>();

	public void addProcedure(ProcedureInfo procedure, ProcedureParameter... procedureParameters) {
		procedures.put(procedure.getName(), procedure);
		parameters.put(procedure.getName(), procedureParameters);
	}

	/**
	 * All procedures; catalog and schema are not used, as the metadata is that of one schema.
	 */
	public ProcedureInfo[] getProcedures(String catalog, String schema) throws Exception {
		return procedures.values().toArray(new ProcedureInfo[0]);
	}

	/**
	 * The parameters of the named procedure, or null when there is no such procedure.
	 */
	public ProcedureParameter[] getProcedureParameters(String catalog, String schema, String procedure)
			throws Exception {
		return parameters.get(procedure);
	}
}
