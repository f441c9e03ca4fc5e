package SolbeRo;

/**
 * Receives the events of a JsonParser. A document gives: start of document, start key "json",
 * the root value, end key "json", end of document. A scalar comes as its source text (a string
 * keeps its quotes) through onValue; an object as start "{", its members, end "}"; an array as
 * start "[", its items, end "]" (the brackets when FireEventsOnBrackets is set). A member is start
 * key, value, end key by its name; a scalar array item is its value, then end key with an empty
 * name.
 */
public interface JsonEventListener
{
	void onStartDocument();

	void onEndDocument();

	void onStartKey(String name);

	void onEndKey(String name);

	void onValue(String text);

	/** Not fired by JsonParser. */
	void onKey(String text);

	/** Not fired by JsonParser. */
	void onNumber(int parentSymbol, String text);

	/** Not fired by JsonParser. */
	void onWhitespace(String text);
}
