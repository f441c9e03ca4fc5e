package SolbeRo;

/**
 * The JSON tree node under the names JsonExtractFunction uses: OBJECT, ARRAY and VALUE nodes whose
 * values are PLAIN (written as they are) or QUOTED (strings).
 */
public class JsonTreeNode extends JsonNode<JsonTreeNode>
{
    public static final int OBJECT = TYPE_OBJECT;
    public static final int ARRAY = TYPE_ARRAY;
    public static final int VALUE = TYPE_VALUE;
    public static final int PLAIN = FORMAT_NUMBER;
    public static final int QUOTED = FORMAT_STRING;

    public JsonTreeNode(int type)
    {
        this(type, "");
    }

    public JsonTreeNode(int type, String name)
    {
        this(type, name, null);
    }

    public JsonTreeNode(int type, String name, String value)
    {
        super(type, name, value);
    }

    public JsonTreeNode(int type, String name, String value, int kind)
    {
        super(type, name, value, kind);
    }

    public void writeTo(String indent, StringBuilder sb, boolean includeEmpty)
    {
        write(indent, sb, includeEmpty);
    }
}
