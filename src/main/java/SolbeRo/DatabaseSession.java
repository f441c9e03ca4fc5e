package SolbeRo;

import java.sql.Timestamp;

/**
 * A session with a database; gives the form its dates take.
 */
class DatabaseSession
{
    private final DateConverter dateConverter = new DateConverter();

    public DateConverter getDateConverter()
    {
        return dateConverter;
    }

    /**
     * Turns dates into the session's form, a timestamp.
     */
    static class DateConverter
    {
        public Timestamp toValue(DateTimeValue date)
        {
            return Timestamp.valueOf(date.toLocalDateTime());
        }
    }
}
