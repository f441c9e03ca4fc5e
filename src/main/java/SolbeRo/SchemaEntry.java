package SolbeRo;

/**
 * A schema of a table source: its name and its metadata.
 */
public class SchemaEntry {
	public final String name;
	public final SchemaMetadata metadata;

	public SchemaEntry(String name, SchemaMetadata metadata) {
		this.name = name;
		this.metadata = metadata;
	}
}
