package SolbeRo;

import java.nio.charset.StandardCharsets;

/**
 * Converts text to and from its UTF-8 bytes.
 */
public class TextCodec extends TextUtil
{
    public static byte[] toBytes(String text)
    {
        return toBinary(text);
    }

    public static String fromBytes(byte[] bytes)
    {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
