package SolbeRo;

import java.time.format.DateTimeParseException;

/**
 * Reads a SQL date literal: a date, optionally followed by a time after "T" or a space.
 */
public class DateParser {

	private static final String PATTERN = "yyyy-MM-dd[['T'][' ']HH:mm[:ss[.SSS]]]";

	private final DateTimeValue value;

	private DateParser(DateTimeValue value) {
		this.value = value;
	}

	public static DateParser parse(String text) throws ServiceException {
		try {
			// Upper-cased so a lower-cased "t" separator still matches.
			return new DateParser(DateTimeValue.parse(text.trim().toUpperCase(), PATTERN));
		} catch (DateTimeParseException e) {
			throw Errors.create("500", "Invalid date value: {0}", text);
		}
	}

	/**
	 * The date read; a date without a time gives midnight.
	 */
	public DateTimeValue toDateTime() {
		return value;
	}
}
