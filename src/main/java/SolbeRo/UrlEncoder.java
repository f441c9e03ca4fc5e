/*
 * Percent-encodes text for URLs by running its bytes through an XmlProcessor, then adjusting a few
 * characters of the output. The class is also an XML event listener whose callbacks are empty,
 * except onError, which forwards to a listener when one is set.
 */
package SolbeRo;

public class UrlEncoder extends XmlParserBase implements XmlEventListener
{

    private ErrorListener listener;

    public static String encodeForUrl(String c) throws CoreException
    {
        // The input goes in as bytes, flags and mode are set, and the output bytes are decoded
        // back to a string.
        XmlProcessor p = new XmlProcessor(null, new Object());
        p.setInput(TextCodec.toBytes(c));
        p.setFlags(3);
        p.setMode(2);
        c = TextCodec.fromBytes(p.getOutput());
        // Replace unnecessary characters
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < c.length(); i++)
        {
            char ch = c.charAt(i);
            // After processing, "*" becomes "%2a", each "%20" turns back into a space, and a "."
            // that is the last character becomes "%2E". For example, "a*b%20c." becomes "a%2ab
            // c%2E".
            if (ch == '*')
                sb.append("%2a");
            else
            if (i <= c.length() - 3 && ch == '%' && c.charAt(i+1) == '2' && c.charAt(i+2) == '0')
            {
                sb.append(' ');
                i += 2;
            }
            else
            if (i == c.length() - 1 && ch == '.')
                sb.append("%2E");
            else
                sb.append(ch);
        }
        return sb.toString();   
    }

    
    // empty implementations for interface XmlEventListener
    @Override
	public void onElementStart(String name) {

    }

    @Override
	public void onElementEnd(String name) {

    }

    @Override
	public void onEntityDecl(String publicId, String systemId, String notationName,boolean asXmlContainer) {

    }

    @Override
	public void onComment(String comment) {

    }

    @Override
	public void onError(int numErrors, String addressableObjName) {
        // Errors reach the listener only when one is set; otherwise they are dropped.
        if(listener!=null)
            listener.onError(numErrors, addressableObjName);
    }

    @Override
	public void onAttributes(String contentId, String contentType[]) {
    }
    @Override
	public void onText(String text) {
    }

    @Override
	public void onCData(String data) {
    }
    @Override
	public void onWhitespace(String value) {
    }

    @Override
	public void onXmlDecl(String version, String encodingType) {
    }

    @Override
	public void onDoctype(String elementName, String version, String encodingType, boolean SubDTD) {
    }

    @Override
	public void onProcessingInstruction(String elementData, String notationName) {
    }

}
