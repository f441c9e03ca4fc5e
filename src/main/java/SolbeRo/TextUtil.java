/*
 * Static text helpers: placeholder filling, number formatting, parsing with fallbacks, splitting
 * on literal or bracket-aware separators, UTF-8 conversion and JSON escape decoding. Many helpers
 * build on one another: format relies on replace, the fallback parsers rely on parseInt or
 * isNumeric, and every split overload and tokenize passes its parts through addPart, which applies
 * the dropEmpty rule. The only shared state is the compiled number pattern.
 */
package SolbeRo;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Text helpers shared by the whole library. StringUtil and Utils reach the same helpers.
 */
public class TextUtil
{
    /**
     * Accepts an optional sign, then digits with an optional point ("5", "5.", "5.25") or a
     * leading point (".5"), then an optional exponent such as "e-3".
     */
    private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

    /**
     * Replaces {0}, {1}, ... by the values, as plain text.
     */
    public static String format(String text, String[] values)
    {
        if (text == null || values == null)
        {
            return text;
        }
        String result = text;
        for (int i = 0; i < values.length; i++)
        {
            // Placeholders are filled in index order, so format("{0}-{1}", ["a","b"]) gives "a-b".
            // A null value removes its placeholder through replace.
            result = replace(result, "{" + i + "}", values[i]);
        }
        return result;
    }

    /**
     * A number without a fraction is written without ".0".
     */
    public static String formatNumber(double value)
    {
        if (Double.isNaN(value) || Double.isInfinite(value))
        {
            return Double.toString(value);
        }
        // toPlainString avoids exponent form, so 100.0 gives "100" rather than "1E+2", and 2.50
        // gives "2.5".
        String text = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        return text.equals("-0") ? "0" : text;
    }

    public static boolean isEmpty(String text)
    {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(String text)
    {
        return isEmpty(text);
    }

    public static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean isInteger(String text)
    {
        try
        {
            // Accepts any whole number in long range after trimming. Null, overflow and text such
            // as "1.0" all end in the catch and give false.
            Long.parseLong(text.trim());
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean isNumeric(String text)
    {
        // The text is trimmed first, so " 3.5 " is numeric; null is not.
        return text != null && NUMBER.matcher(text.trim()).matches();
    }

    /**
     * Parses an integer; text that is no integer throws NumberFormatException.
     */
    public static int parseInt(String text)
    {
        if (text == null)
        {
            throw new NumberFormatException("null");
        }
        // A leading sign is allowed, so " +7 " gives 7, while "7.0" throws.
        return Integer.parseInt(text.trim());
    }

    public static int parseInt(String text, int fallback)
    {
        try
        {
            return parseInt(text);
        }
        catch (NumberFormatException e)
        {
            // Null, overflow and non-integer text all arrive here as NumberFormatException.
            return fallback;
        }
    }

    public static int toInt(String text)
    {
        return parseInt(text);
    }

    public static double toDouble(String text, double fallback)
    {
        // Null and text the pattern rejects, such as "1,5" or "NaN", give the fallback.
        return isNumeric(text) ? Double.parseDouble(text.trim()) : fallback;
    }

    public static boolean toBoolean(String text, boolean fallback)
    {
        // Only true or false count, in any case and with surrounding blanks; "yes" or "1" give the
        // fallback.
        if (text != null && (text.trim().equalsIgnoreCase("true") || text.trim().equalsIgnoreCase("false")))
        {
            return Boolean.parseBoolean(text.trim());
        }
        return fallback;
    }

    public static String nvl(String text, String fallback)
    {
        return text == null ? fallback : text;
    }

    /**
     * Replaces every occurrence of the literal text.
     */
    public static String replace(String text, String find, String replacement)
    {
        if (text == null || isEmpty(find))
        {
            return text;
        }
        // A null replacement deletes each occurrence. An empty find is returned untouched earlier,
        // because String.replace with an empty target would insert the replacement between every
        // character.
        return text.replace(find, replacement == null ? "" : replacement);
    }

    public static String[] split(String text, String separator)
    {
        return split(text, false, separator);
    }

    /**
     * Splits at each literal separator, dropping empty parts when asked.
     */
    public static String[] split(String text, boolean dropEmpty, String separator)
    {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        int at;
        // The search resumes after the whole separator, so split("a,,b", ",") gives "a", "", "b".
        // A trailing separator leaves a final empty part unless dropEmpty is set.
        while ((at = text.indexOf(separator, start)) >= 0)
        {
            addPart(parts, text.substring(start, at), dropEmpty);
            start = at + separator.length();
        }
        // The text after the last separator is always offered, so text with no separator gives a
        // single part.
        addPart(parts, text.substring(start), dropEmpty);
        return parts.toArray(new String[0]);
    }

    /**
     * Splits at a character; with keepBrackets, a separator inside [...] does not split.
     */
    public static String[] split(String text, boolean dropEmpty, char separator, boolean keepBrackets)
    {
        List<String> parts = new ArrayList<String>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Nesting is counted, so in "a,[b,[c,d]],e" split on ',' only the two outer commas
            // split, giving "a", "[b,[c,d]]" and "e".
            if (keepBrackets && c == '[')
            {
                depth++;
            }
            else if (keepBrackets && c == ']' && depth > 0)
            {
                // An unmatched ']' leaves depth at zero instead of driving it negative.
                depth--;
            }
            else if (c == separator && depth == 0)
            {
                addPart(parts, text.substring(start, i), dropEmpty);
                start = i + 1;
            }
        }
        addPart(parts, text.substring(start), dropEmpty);
        return parts.toArray(new String[0]);
    }

    public static String[] tokenize(String text, boolean dropEmpty, char separator)
    {
        return split(text, dropEmpty, separator, false);
    }

    private static void addPart(List<String> parts, String part, boolean dropEmpty)
    {
        if (!dropEmpty || part.length() > 0)
        {
            parts.add(part);
        }
    }

    public static byte[] toBinary(String text)
    {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Resolves the JSON escapes of a string body, \\uXXXX included.
     */
    public static String unescape(String text)
    {
        if (text == null || text.indexOf('\\') < 0)
        {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // A backslash that is the last character is copied as it is.
            if (c != '\\' || i + 1 >= text.length())
            {
                sb.append(c);
                continue;
            }
            char e = text.charAt(++i);
            switch (e)
            {
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u':
                    if (i + 4 < text.length())
                    {
                        sb.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                        // This skips the digits, and the loop's i++ then steps past the last one.
                        i += 4;
                    }
                    else
                    {
                        // With fewer than four characters left, the escape is kept literally, and
                        // the rest is copied as ordinary text.
                        sb.append("\\u");
                    }
                    break;
                // Any other escaped character, such as a quote, backslash or slash, stands for
                // itself.
                default: sb.append(e);
            }
        }
        return sb.toString();
    }

    public static String getMessage(Exception e)
    {
        // This falls back to the class name, so an exception without a message still gives
        // non-null text.
        return e.getMessage() == null ? e.getClass().getName() : e.getMessage();
    }
}
