package SolbeRo;

/**
 * An error raised by the script and document engine; the detail says what failed.
 */
public class EngineException extends Exception
{
    private final String code;
    private final String detail;

    public EngineException(String code, String detail)
    {
        super(code == null || code.isEmpty() ? detail : code + ": " + detail);
        this.code = code;
        this.detail = detail;
    }

    public String getCode()
    {
        return code;
    }

    public String getDetail()
    {
        return detail;
    }
}
