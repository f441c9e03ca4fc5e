package SolbeRo;

/**
 * The tokenizer and path walker shared by JsonParser and JsonReader. Parsing fires the events that
 * JsonEventListener describes and, unless told not to, keeps the document as a tree that paths
 * select nodes of.
 */
public abstract class JsonDocument
{
    protected static final int START_DOCUMENT = 0;
    protected static final int END_DOCUMENT = 1;
    protected static final int START = 2;
    protected static final int TEXT = 3;
    protected static final int END = 4;

    protected boolean strict = true;
    protected boolean keepTree = true;
    private boolean fireBrackets;
    private String text;
    private int pos;
    private JsonElement root;
    protected JsonElement selected;
    protected String selectedPath;

    /**
     * Hands one event to the listener: START, TEXT and END carry a name or text.
     */
    protected abstract void fire(int event, String value);

    /**
     * Applies a "Name=Value" setting: FireEventsOnBrackets (bracket events, off by default) and
     * CacheContent (keep the tree, on by default). Other settings have no effect here.
     */
    public void config(String setting)
    {
        int eq = setting.indexOf('=');
        String name = setting.substring(0, eq).trim();
        boolean on = TextUtil.toBoolean(setting.substring(eq + 1), false);
        if (name.equalsIgnoreCase("FireEventsOnBrackets"))
        {
            fireBrackets = on;
        }
        else if (name.equalsIgnoreCase("CacheContent"))
        {
            keepTree = on;
        }
    }

    /**
     * Parses a document, firing its events; a kept tree is selected at its root, path "$".
     * Outside strict mode a bare word is taken as a string.
     */
    public void parse(String json) throws DriverException
    {
        text = json;
        pos = 0;
        root = null;
        selected = null;
        JsonElement tree = new JsonElement(JsonElement.TYPE_OBJECT, "json", "");
        fire(START_DOCUMENT, null);
        fire(START, "json");
        readValue(tree);
        skipSpace();
        if (pos < text.length())
        {
            throw unexpected();
        }
        fire(END, "json");
        fire(END_DOCUMENT, null);
        if (keepTree)
        {
            root = tree;
            select("$");
        }
    }

    /**
     * Reads the value at pos into node; true when it is a scalar.
     */
    private boolean readValue(JsonElement node) throws DriverException
    {
        skipSpace();
        char open = pos < text.length() ? text.charAt(pos) : ' ';
        if (open != '{' && open != '[')
        {
            String token = readToken();
            fire(TEXT, token);
            node.setFormat(formatOf(token));
            node.setValue(decode(token));
            return true;
        }
        boolean object = open == '{';
        char close = object ? '}' : ']';
        node.setType(object ? JsonElement.TYPE_OBJECT : JsonElement.TYPE_ARRAY);
        if (fireBrackets)
        {
            fire(START, String.valueOf(open));
        }
        pos++;
        skipSpace();
        if (pos < text.length() && text.charAt(pos) == close)
        {
            pos++;
        }
        else
        {
            char next;
            do
            {
                String name = "";
                if (object)
                {
                    String token = readToken();
                    if (strict && token.charAt(0) != '"')
                    {
                        throw unexpected();
                    }
                    name = decode(token);
                    skipSpace();
                    if (pos >= text.length() || text.charAt(pos++) != ':')
                    {
                        throw unexpected();
                    }
                    fire(START, name);
                }
                JsonElement child = new JsonElement(JsonElement.TYPE_VALUE, name);
                node.addChild(child);
                if (readValue(child) || object)
                {
                    fire(END, name);
                }
                skipSpace();
                next = pos < text.length() ? text.charAt(pos++) : ' ';
            }
            while (next == ',');
            if (next != close)
            {
                pos--;
                throw unexpected();
            }
        }
        if (fireBrackets)
        {
            fire(END, String.valueOf(close));
        }
        return false;
    }

    /**
     * Reads a quoted string with its quotes, or a bare run up to a delimiter or a space.
     */
    private String readToken() throws DriverException
    {
        skipSpace();
        int start = pos;
        if (pos < text.length() && text.charAt(pos) == '"')
        {
            pos++;
            while (pos < text.length() && text.charAt(pos) != '"')
            {
                pos += text.charAt(pos) == '\\' ? 2 : 1;
            }
            if (pos++ >= text.length())
            {
                throw ErrorFactory.create("JSON", "Unterminated string at position {0}.", new Object[]{start});
            }
        }
        else
        {
            while (pos < text.length() && ",:[]{}".indexOf(text.charAt(pos)) < 0 && !Character.isWhitespace(text.charAt(pos)))
            {
                pos++;
            }
            if (pos == start)
            {
                throw unexpected();
            }
        }
        return text.substring(start, pos);
    }

    private int formatOf(String token) throws DriverException
    {
        if (token.charAt(0) == '"')
        {
            return JsonNode.FORMAT_STRING;
        }
        if (token.equals("true") || token.equals("false"))
        {
            return JsonNode.FORMAT_BOOLEAN;
        }
        if (token.equals("null"))
        {
            return JsonNode.FORMAT_NULL;
        }
        if (TextUtil.isNumeric(token))
        {
            return TextUtil.isInteger(token) ? JsonNode.FORMAT_INTEGER : JsonNode.FORMAT_DECIMAL;
        }
        if (strict)
        {
            throw ErrorFactory.create("JSON", "Invalid value {0} at position {1}.", new Object[]{token, pos - token.length()});
        }
        return JsonNode.FORMAT_STRING;
    }

    /**
     * A quoted token loses its quotes and escapes; other tokens stay as they are.
     */
    private static String decode(String token)
    {
        return token.charAt(0) == '"' ? TextUtil.unescape(token.substring(1, token.length() - 1)) : token;
    }

    private void skipSpace()
    {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
        {
            pos++;
        }
    }

    private DriverException unexpected()
    {
        String found = pos < text.length() ? "'" + text.charAt(pos) + "'" : "end of text";
        return ErrorFactory.create("JSON", "Unexpected {0} at position {1}.", new Object[]{found, pos});
    }

    /**
     * Finds the node at a path of the kept tree, or null. Paths are "$" followed by ".name",
     * "['name']", "[i]" or ".[i]" steps (an index also counts object members), or "/json/a/b"
     * with any case of "json".
     */
    protected JsonElement find(String path)
    {
        String steps;
        if (root == null || path == null)
        {
            return null;
        }
        if (path.startsWith("$"))
        {
            steps = path.substring(1);
        }
        else if (path.toLowerCase().startsWith("/json"))
        {
            steps = path.substring(5).replace('/', '.');
        }
        else
        {
            return null;
        }
        JsonElement node = root;
        int i = 0;
        while (node != null && i < steps.length())
        {
            if (steps.charAt(i) == '.')
            {
                i++;
                continue;
            }
            int end;
            String key;
            if (steps.charAt(i) == '[')
            {
                end = steps.indexOf(']', i);
                if (end < 0)
                {
                    return null;
                }
                key = steps.substring(i + 1, end++).trim();
            }
            else
            {
                end = i;
                while (end < steps.length() && steps.charAt(end) != '.' && steps.charAt(end) != '[')
                {
                    end++;
                }
                key = "'" + steps.substring(i, end) + "'";
            }
            node = child(node, key);
            i = end;
        }
        return node;
    }

    /**
     * The child named by a quoted key, or at the index of an unquoted one.
     */
    private static JsonElement child(JsonElement node, String key)
    {
        if (key.startsWith("'") && key.endsWith("'") && key.length() > 1)
        {
            for (JsonElement child : node.getChildren())
            {
                if (child.getName().equals(key.substring(1, key.length() - 1)))
                {
                    return child;
                }
            }
            return null;
        }
        int index = TextUtil.parseInt(key, -1);
        return index >= 0 && index < node.getChildren().size() ? node.getChild(index) : null;
    }

    /**
     * Selects the node at the path; false, with the selection kept, when there is none.
     */
    protected boolean select(String path)
    {
        JsonElement node = find(path);
        if (node != null)
        {
            selected = node;
            selectedPath = path;
        }
        return node != null;
    }

    public int getChildCount()
    {
        return selected.getChildren().size();
    }

    /**
     * The selected node's type: 0 object, 1 array, 2 decimal number, 3 integer, 4 boolean, 5 null,
     * 6 string.
     */
    public int getNodeType()
    {
        if (selected.getType() != JsonElement.TYPE_VALUE)
        {
            return selected.getType() == JsonElement.TYPE_OBJECT ? 0 : 1;
        }
        switch (selected.getFormat())
        {
            case JsonNode.FORMAT_DECIMAL: return 2;
            case JsonNode.FORMAT_INTEGER: return 3;
            case JsonNode.FORMAT_BOOLEAN: return 4;
            case JsonNode.FORMAT_NULL: return 5;
            default: return 6;
        }
    }
}
