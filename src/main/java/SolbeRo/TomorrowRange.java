/*
 * Date range named TOMORROW, running from midnight at the start of tomorrow to midnight at the
 * start of the day after. Both bounds are DATETIME values passed through the session's date
 * converter.
 */
package SolbeRo;

class TomorrowRange extends DateRange
{
    public TomorrowRange(DatabaseSession session)
    {
        super(session);
    }

    @Override
	public String getName()
    {
        return "TOMORROW";
    }

    @Override
	public TypedValue getStart()
    {
        // The current date and time moved forward one day; only year, month and day are kept, so
        // the time becomes 00:00:00.
        DateTimeValue tomorrow =  new DateTimeValue();
        tomorrow.addDays(1);
        
        DateTimeValue beginDate = new DateTimeValue(tomorrow.getYear(),
                                tomorrow.getMonth(),
                                tomorrow.getDay(),
                                0, 0, 0);
        
        return new TypedValue(ValueType.DATETIME, session.getDateConverter().toValue(beginDate));
        
    }

    @Override
	public TypedValue getEnd()
    {
        DateTimeValue dayAfterTomorrow =  new DateTimeValue();

        // The end bound is two days ahead at midnight, so the range covers the whole of tomorrow.
        dayAfterTomorrow.addDays(2);
        
        DateTimeValue endDate = new DateTimeValue(dayAfterTomorrow.getYear(),
                                dayAfterTomorrow.getMonth(),
                                dayAfterTomorrow.getDay(),
                                0, 0, 0);
        
        return new TypedValue(ValueType.DATETIME, session.getDateConverter().toValue(endDate));
    }
}
