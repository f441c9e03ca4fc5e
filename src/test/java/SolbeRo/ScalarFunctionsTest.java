/*
 * Checks four scalar functions through their two calling styles: MaxFunction and CotFunction take
 * string arguments through evaluate and answer with strings, while OctetLengthFunction and
 * StrToDateFunction take objects through execute with an ExecutionContext.
 */
package SolbeRo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScalarFunctionsTest
{
    @Test
    void maxGivesTheLargestNumberAndZeroForText() throws Exception
    {
        MaxFunction max = new MaxFunction();
        assertEquals("7", max.evaluate(new String[]{"3", "7", "-2"}, null));
        assertEquals("2.5", max.evaluate(new String[]{"-1", "2.5"}, null));
        // A text argument makes the result "0" even though -4 is a number, and an empty argument
        // array also gives "0".
        assertEquals("0", max.evaluate(new String[]{"-4", "abc"}, null));
        assertEquals("0", max.evaluate(new String[0], null));
    }

    @Test
    void cotIsCosOverSinAndRefusesMissingOrTextArguments() throws Exception
    {
        CotFunction cot = new CotFunction();
        // The function returns text, so it is parsed and compared as a double within 1e-12.
        assertEquals(1 / Math.tan(1), Double.parseDouble(cot.evaluate(new String[]{"1"}, null)), 1e-12);
        FunctionException none = assertThrows(FunctionException.class, () -> cot.evaluate(new String[0], null));
        assertEquals("You must set one parameter.", none.getMessage());
        FunctionException text = assertThrows(FunctionException.class, () -> cot.evaluate(new String[]{"x"}, null));
        assertTrue(text.getMessage().contains("'x'"));
    }

    @Test
    void octetLengthCountsUtf8Bytes() throws Exception
    {
        OctetLengthFunction f = new OctetLengthFunction();
        ExecutionContext ctx = new ExecutionContext();
        // The é takes two bytes in UTF-8, so five characters count as six; a null argument gives
        // null and a second argument throws.
        assertEquals(6, f.execute(ctx, new Object[]{"h\u00e9llo"}));
        assertNull(f.execute(ctx, new Object[]{null}));
        assertThrows(FunctionException.class, () -> f.execute(ctx, new Object[]{"a", "b"}));
    }

    @Test
    void strToDateParsesWithAJavaPatternAndGivesNullOtherwise() throws Exception
    {
        StrToDateFunction f = new StrToDateFunction();
        ExecutionContext ctx = new ExecutionContext();
        DateTimeValue d = (DateTimeValue) f.execute(ctx, new Object[]{"2024-03-05", "yyyy-MM-dd"});
        assertEquals("2024-03-05", d.format("yyyy-MM-dd"));
        DateTimeValue t = (DateTimeValue) f.execute(ctx, new Object[]{"05/03/2024 13:45", "dd/MM/yyyy HH:mm"});
        // toString gives the ISO-style form with a T between date and time; input that does not
        // fit the pattern gives null instead of throwing.
        assertEquals("2024-03-05T13:45", t.toString());
        assertNull(f.execute(ctx, new Object[]{null, "yyyy-MM-dd"}));
        assertNull(f.execute(ctx, new Object[]{"March", "yyyy-MM-dd"}));
    }
}
