package SolbeRo;

/**
 * Parses JSON text, firing JsonEventListener events, and reads the kept document by paths such as
 * "$", "$.name" and "$.[i]".
 */
public class JsonParser extends JsonDocument
{
	private final JsonEventListener listener;
	private String input;

	public JsonParser()
	{
		this(null);
	}

	public JsonParser(JsonEventListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void fire(int event, String value)
	{
		if (listener == null) {
			return;
		}
		switch (event) {
			case START_DOCUMENT: listener.onStartDocument(); break;
			case END_DOCUMENT: listener.onEndDocument(); break;
			case START: listener.onStartKey(value); break;
			case TEXT: listener.onValue(value); break;
			default: listener.onEndKey(value);
		}
	}

	public void setConfig(String setting)
	{
		config(setting);
	}

	/**
	 * In strict mode (the default) a bare word that is no number, true, false or null is refused.
	 */
	public void setStrict(boolean strict)
	{
		this.strict = strict;
	}

	public void setInput(String input)
	{
		this.input = input;
	}

	/**
	 * Parses the text given to setInput.
	 */
	public void parse() throws EngineException
	{
		try {
			parse(input);
		}
		catch (DriverException e) {
			throw new EngineException(e.getCode(), e.getMessage());
		}
	}

	public void setXPath(String path) throws EngineException
	{
		if (!select(path)) {
			throw new EngineException("JSON", "No node at " + path + ".");
		}
	}

	/**
	 * The selected node's name; empty for an array item.
	 */
	public String getNodeName()
	{
		return selected.getName();
	}

	/**
	 * The selected value's text, a string without quotes or escapes.
	 */
	public String getNodeText()
	{
		return selected.getValue();
	}
}
