package SolbeRo;

/**
 * Receives the events of a JsonReader, in the order JsonEventListener describes: onStartElement
 * for its start keys, onCharacters for scalar text, onEndElement for its end keys.
 */
public interface JsonEventHandler
{
    void onStartDocument();

    void onEndDocument();

    void onStartElement(String name);

    void onEndElement(String name);

    void onCharacters(String text);

    /** Not fired by JsonReader: JSON has no comments. */
    void onComment(String text);

    /** Not fired by JsonReader: JSON has no instructions. */
    void onInstruction(String value);

    /** Not fired by JsonReader: syntax errors are thrown. */
    void onError(int stage, String message);
}
