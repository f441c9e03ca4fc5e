/*
 * Builds a metadata table with one row per stored procedure across all schemas of the source.
 * buildRoutinesTable asks each schema for its procedures and their parameters, logs any failure
 * and carries on with empty arrays. buildRoutineRow then fills the columns, using the shared
 * RoutineDefinitionBuilder for the definition text. The rows end up in an in-memory table over the
 * given columns.
 */
package SolbeRo;

import java.util.ArrayList;
import java.util.List;

final class RoutinesTable extends MetadataTable {
	/**
	 * One builder serves every row; setName and setParameters overwrite its state before each
	 * build, so rows must be built one at a time.
	 */
	private RoutineDefinitionBuilder routineDefinitionBuilder = new RoutineDefinitionBuilder();

	public RoutinesTable(TableSource source, FieldInfo[] columns) throws Exception {
		super(source, columns);
	}

	@Override
	public DataTable buildRoutinesTable() throws Exception {
		List<Row> allRows = new ArrayList<Row>();
		for (SchemaEntry schema : getSource().schemas) {
			ProcedureInfo[] routines = new ProcedureInfo[0];
			try {
				// If the procedure listing fails, that schema adds no rows; if a parameter lookup
				// fails, the procedure still gets a row with no parameters.
				routines = schema.metadata.getProcedures(null, null);
			} catch (Exception e) {
				if (logger != null)
					logger.log(0, tableName, Utils.getMessage(e));
			}
			for (ProcedureInfo routine : routines) {
				ProcedureParameter[] params = new ProcedureParameter[0];
				try {
					params = schema.metadata.getProcedureParameters(null, null, routine.getName());
				} catch (Exception e) {
					if (logger != null)
						logger.log(0, tableName, Utils.getMessage(e));
				}
				allRows.add(buildRoutineRow(schema, routine, params));
			}
		}
		return new MemoryTable(columns, allRows, context);
	}

	private Row buildRoutineRow(SchemaEntry schema, ProcedureInfo routine, ProcedureParameter[] params)
			throws ServiceException {
		Row result = Rows.create();
		// Only the name, schema, data type, definition and comment come from the procedure; every
		// other column holds the same constant text for all rows.
		result.set("SPECIFIC_NAME", routine.getName());
		result.set("ROUTINE_CATALOG", "def");
		result.set("ROUTINE_SCHEMA", schema.name);
		result.set("ROUTINE_NAME", routine.getName());
		result.set("ROUTINE_TYPE", "PROCEDURE");
		result.set("DATA_TYPE", routine.getDataType());
		result.set("ROUTINE_BODY", "SQL");
		routineDefinitionBuilder.setName(routine.getName());
		routineDefinitionBuilder.setParameters(params);
		result.set("ROUTINE_DEFINITION", routineDefinitionBuilder.build());
		result.set("PARAMETER_STYLE", "SQL");
		result.set("IS_DETERMINISTIC", "YES");
		result.set("SQL_DATA_ACCESS", "CONTAINS SQL");
		result.set("SECURITY_TYPE", "INVOKER");
		result.set("SQL_MODE", "STRICT_TRANS_TABLES,NO_AUTO_CREATE_USER,NO_ENGINE_SUBSTITUTION");
		result.set("ROUTINE_COMMENT", routine.getDescription());
		result.set("CHARACTER_SET_CLIENT", "utf8");
		result.set("COLLATION_CONNECTION", "utf8_general_ci");
		result.set("DATABASE_COLLATION", "utf8_general_ci");
		return result;
	}
}
