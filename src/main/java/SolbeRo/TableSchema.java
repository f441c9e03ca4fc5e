package SolbeRo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The columns of a table, found by name whatever the case.
 */
public class TableSchema {

	private static final Pattern ATTR = Pattern.compile("<attr\\s([^>]*)>");
	private static final Pattern PROPERTY = Pattern.compile("([\\w:]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

	private final Map<String, ColumnInfo> columns = new LinkedHashMap<String, ColumnInfo>();

	/**
	 * Reads the columns a table script declares in its attr elements: name and xs:type give the
	 * column's name and data type, and every attribute (such as other:canOrderBy) becomes a
	 * property.
	 */
	public static TableSchema fromScript(String script) {
		TableSchema schema = new TableSchema();
		Matcher attr = ATTR.matcher(script);
		while (attr.find()) {
			Map<String, String> properties = new LinkedHashMap<String, String>();
			Matcher property = PROPERTY.matcher(attr.group(1));
			while (property.find()) {
				properties.put(property.group(1), property.group(2) != null ? property.group(2) : property.group(3));
			}
			ColumnInfo column = new ColumnInfo(properties.get("name"), properties.get("xs:type"));
			for (Map.Entry<String, String> entry : properties.entrySet()) {
				column.setProperty(entry.getKey(), entry.getValue());
			}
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
