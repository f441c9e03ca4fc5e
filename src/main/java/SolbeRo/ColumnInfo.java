package SolbeRo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A column: its name, its data type and the properties its definition gives (such as
 * other:internalname).
 */
public class ColumnInfo
{
    private final String name;
    private final String dataType;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    public ColumnInfo(String name, String dataType)
    {
        this.name = name;
        this.dataType = dataType;
    }

    public String getName()
    {
        return name;
    }

    public String getDataType()
    {
        return dataType;
    }

    /**
     * The property's value, or null when the column has none.
     */
    public String getProperty(String property)
    {
        return properties.get(property);
    }

    public void setProperty(String property, String value)
    {
        properties.put(property, value);
    }

    /**
     * True when the ISMULTIVALUED property says so: the column holds a list of values.
     */
    public boolean isMultiValued()
    {
        return TextUtil.toBoolean(getProperty("ISMULTIVALUED"), false);
    }
}
