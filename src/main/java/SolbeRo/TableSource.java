package SolbeRo;

import java.util.ArrayList;
import java.util.List;

/**
 * The schemas metadata tables are built from, filled by the caller.
 */
public class TableSource {
	public final List<SchemaEntry> schemas = new ArrayList<SchemaEntry>();
}
