package SolbeRo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The columns of a table, found by name whatever the case.
 */
public class TableSchema {

	private static final Pattern ATTR = Pattern.compile("<(attr|input)\\s([^>]*)>");
	private static final Pattern PROPERTY = Pattern.compile("([\\w:]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

	private final Map<String, ColumnInfo> columns = new LinkedHashMap<String, ColumnInfo>();

	/**
	 * Reads the columns a table script declares in its attr and input elements: name and xs:type
	 * give the column's name and data type ("date" for datetime), and every attribute (such as
	 * other:canOrderBy) becomes a property. Inputs are marked with ISPSEUDOCOLUMN.
	 */
	public static TableSchema fromScript(String script) {
		TableSchema schema = new TableSchema();
		Matcher attr = ATTR.matcher(script);
		while (attr.find()) {
			Map<String, String> properties = new LinkedHashMap<String, String>();
			Matcher property = PROPERTY.matcher(attr.group(2));
			while (property.find()) {
				properties.put(property.group(1), property.group(2) != null ? property.group(2) : property.group(3));
			}
			String type = properties.get("xs:type");
			ColumnInfo column = new ColumnInfo(properties.get("name"), "datetime".equalsIgnoreCase(type) ? "date" : type);
			for (Map.Entry<String, String> entry : properties.entrySet()) {
				column.setProperty(entry.getKey(), entry.getValue());
			}
			column.setProperty("ISPSEUDOCOLUMN", String.valueOf(attr.group(1).equals("input")));
			schema.columns.put(column.getName().toUpperCase(), column);
		}
		return schema;
	}

	/**
	 * The column of that name, or null when the table has none.
	 */
	public ColumnInfo getColumn(String name) {
		return columns.get(name.toUpperCase());
	}
}
