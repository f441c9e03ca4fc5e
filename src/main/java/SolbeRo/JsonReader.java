package SolbeRo;

/**
 * Reads JSON text, firing JsonEventHandler events, and reads the kept document by paths such as
 * "$.a.b", "$['a'][0]" and "/json/a/b".
 */
public class JsonReader extends JsonDocument
{
    private final JsonEventHandler handler;

    public JsonReader(JsonEventHandler handler)
    {
        this.handler = handler;
    }

    @Override
    protected void fire(int event, String value)
    {
        if (handler == null)
        {
            return;
        }
        switch (event)
        {
            case START_DOCUMENT: handler.onStartDocument(); break;
            case END_DOCUMENT: handler.onEndDocument(); break;
            case START: handler.onStartElement(value); break;
            case TEXT: handler.onCharacters(value); break;
            default: handler.onEndElement(value);
        }
    }

    /**
     * When false, the document is not kept, so it has no paths; events still fire.
     */
    public void setBuildTree(boolean buildTree)
    {
        this.keepTree = buildTree;
    }

    public boolean hasPath(String path)
    {
        return find(path) != null;
    }

    public void selectPath(String path) throws FunctionException
    {
        if (!select(path))
        {
            throw new FunctionException("JSON", "No node at " + path + ".");
        }
    }

    /**
     * The path last selected.
     */
    public String getCurrentPath()
    {
        return selectedPath;
    }

    /**
     * As JsonDocument's, except strings are 2 and numbers 3: 0 object, 1 array, 2 string,
     * 3 number, 4 boolean, 5 null.
     */
    @Override
    public int getNodeType()
    {
        int type = super.getNodeType();
        return type == 6 ? 2 : type == 2 ? 3 : type;
    }

    /**
     * The selected value's text, a string without quotes or escapes.
     */
    public String getNodeValue()
    {
        return selected.getValue();
    }

    public String getChildName(int index)
    {
        return selected.getChild(index).getName();
    }
}
