package SolbeRo;

/**
 * The JSON tree node under the names JsonPathExtractor uses: values are VALUE_RAW (written as
 * they are) or VALUE_STRING (strings).
 */
public class JsonElement extends JsonNode<JsonElement>
{
	public static final int VALUE_RAW = FORMAT_NUMBER;
	public static final int VALUE_STRING = FORMAT_STRING;

	public JsonElement(int type)
	{
		this(type, "");
	}

	public JsonElement(int type, String name)
	{
		this(type, name, null);
	}

	public JsonElement(int type, String name, String value)
	{
		super(type, name, value);
	}

	public JsonElement(int type, String name, String value, int valueType)
	{
		super(type, name, value, valueType);
	}

	public void setValueType(int valueType) throws FunctionException
	{
		setValueKind(valueType);
	}

	public void toJson(String indent, StringBuilder sb, boolean includeEmpty)
	{
		write(indent, sb, includeEmpty);
	}
}
