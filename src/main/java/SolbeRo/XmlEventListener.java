/*
 * Declares the callbacks an XML event source calls, one method per kind of parsed construct:
 * elements, text, comments, declarations and processing instructions. It extends ErrorListener, so
 * an implementer must also supply the error callbacks.
 */
package SolbeRo;

/**
 * Callbacks of an XML parser, one per kind of event.
 */
public interface XmlEventListener extends ErrorListener
{
    void onElementStart(String name);

    void onElementEnd(String name);

    void onEntityDecl(String publicId, String systemId, String notationName, boolean asXmlContainer);

    void onComment(String comment);

    void onAttributes(String contentId, String contentType[]);

    void onText(String text);

    void onCData(String data);

    void onWhitespace(String value);

    void onXmlDecl(String version, String encodingType);

    void onDoctype(String elementName, String version, String encodingType, boolean SubDTD);

    void onProcessingInstruction(String elementData, String notationName);
}
