/*
 * Holds a LocalDateTime built from the clock, from parts or from parsed text, and moved by whole
 * days. The other methods read its fields or format it. It is mutable: addDays replaces the held
 * value, so every holder of a shared instance sees the change.
 */
package SolbeRo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

/**
 * A date and time without a zone. Months count from 1.
 */
public class DateTimeValue
{
    private LocalDateTime value;

    /**
     * The current date and time.
     */
    public DateTimeValue()
    {
        this(LocalDateTime.now());
    }

    public DateTimeValue(int year, int month, int day, int hour, int minute, int second)
    {
        // LocalDateTime.of throws DateTimeException for an out-of-range field, such as month 13 or
        // day 31 of a 30-day month.
        this(LocalDateTime.of(year, month, day, hour, minute, second));
    }

    private DateTimeValue(LocalDateTime value)
    {
        this.value = value;
    }

    /**
     * Parses text with a java.time pattern; a pattern without a time gives midnight.
     */
    public static DateTimeValue parse(String text, String pattern)
    {
        // parseBest tries a full date-time first and then a date alone, so a pattern without time
        // fields yields a LocalDate, set to midnight below.
        TemporalAccessor t = DateTimeFormatter.ofPattern(pattern).parseBest(text, LocalDateTime::from, LocalDate::from);
        return new DateTimeValue(t instanceof LocalDate ? ((LocalDate) t).atStartOfDay() : (LocalDateTime) t);
    }

    public void addDays(int days)
    {
        // plusDays carries over month and year ends, and a negative count moves back.
        value = value.plusDays(days);
    }

    public int getYear()
    {
        return value.getYear();
    }

    public int getMonth()
    {
        return value.getMonthValue();
    }

    public int getDay()
    {
        return value.getDayOfMonth();
    }

    public LocalDateTime toLocalDateTime()
    {
        return value;
    }

    public String format(String pattern)
    {
        return value.format(DateTimeFormatter.ofPattern(pattern));
    }

    @Override
    public String toString()
    {
        return value.toString();
    }
}
