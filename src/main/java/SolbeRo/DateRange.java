package SolbeRo;

/**
 * A named range of dates, from a start to an end, in the form of a session.
 */
abstract class DateRange
{
    protected final DatabaseSession session;

    public DateRange(DatabaseSession session)
    {
        this.session = session;
    }

    public abstract String getName();

    public abstract TypedValue getStart();

    public abstract TypedValue getEnd();
}
