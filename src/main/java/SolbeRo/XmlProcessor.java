package SolbeRo;

import java.io.ByteArrayOutputStream;

/**
 * Transforms input bytes by mode. Mode 2 URL-encodes them: letters, digits and "-", "_", "." and
 * "*" are kept, every other byte becomes "%" and two upper-case hex digits (a space too).
 */
public class XmlProcessor
{
    private static final String HEX = "0123456789ABCDEF";

    private byte[] input;
    private int flags;
    private int mode;

    /** The owner and context arguments are not used by mode 2. */
    public XmlProcessor(Object owner, Object context)
    {
    }

    public void setInput(byte[] input)
    {
        this.input = input;
    }

    /** Flags are kept for the caller; mode 2 does not read them. */
    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public byte[] getOutput() throws CoreException
    {
        if (mode != 2)
            throw new CoreException("Unsupported processing mode: " + mode);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte b : input)
        {
            char ch = (char) (b & 0xFF);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')
                || "-_.*".indexOf(ch) >= 0)
            {
                out.write(ch);
            }
            else
            {
                out.write('%');
                out.write(HEX.charAt(ch >> 4));
                out.write(HEX.charAt(ch & 0xF));
            }
        }
        return out.toByteArray();
    }
}
