/*
 * Exercises several small pieces through their public calls: the property store of
 * GoogleAuthConnection, how its notifications reach a delegate, the ordering and de-duplication of
 * OrderedValueSet, the day range of TomorrowRange, and the break and continue tags with their
 * signals and checks. Each test builds its own objects, so no state carries from one test to the
 * next.
 */
package SolbeRo;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ConnectionAndTagsTest {

  @Test
  void googlePropertiesAreKeptAndOthersGoToTheBase() throws Exception {
    GoogleAuthConnection c = new GoogleAuthConnection(null, null);
    c.setProperty("GoogleProjectId", "proj-1");
    c.setProperty("OAuthAuthorization", "Bearer x");
    c.setProperty("Timeout", "30");
    // Names are matched without regard to case. "GoogleProjectId" is read back as
    // "googleprojectid", and "Timeout", which the test expects the base class to handle, is read
    // back as "TIMEOUT".
    assertEquals("proj-1", c.getProperty("googleprojectid"));
    assertEquals("Bearer x", c.getProperty("OAuthAuthorization"));
    assertEquals("proj-1", c.getGoogleProjectId());
    assertEquals("30", c.getProperty("TIMEOUT"));
    // A name that was never set reads as null instead of failing.
    assertNull(c.getProperty("Other"));
  }

  @Test
  void notificationsReachAListenerDelegateOnly() {
    List<String> calls = new ArrayList<>();
    // A dynamic proxy stands in for the listener. It records each call as the method name followed
    // by its arguments, so the expected list checks both which methods were called and the values
    // they received, in order.
    ConnectionListener listener = (ConnectionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {ConnectionListener.class},
        (p, m, a) -> {
          calls.add(m.getName() + Arrays.deepToString(a));
          return null;
        });
    boolean[] fatal = {true};
    // The same six notifications go first to a real listener and then to a plain string. A single
    // expected list of six entries shows that the string delegate receives nothing and raises no
    // error.
    for (Object delegate : new Object[] {listener, "not a listener"}) {
      GoogleAuthConnection c = new GoogleAuthConnection(delegate, null);
      c.notifyItem("w", "q", "c", "t");
      c.notifyBatch(1, 2, fatal);
      c.notifyPair("n", "v");
      c.notifyRecord("w", "s", "d", 3L, "p", "k", "l", "m", "r", true, false);
      c.notifyRow(4, "w", "d", 5L, "p", "c", "t");
      c.notifyField("a", "s");
    }
    // Arrays.deepToString prints the boolean array argument as a nested "[true]" and the long 3L
    // as plain 3.
    assertEquals(Arrays.asList("notifyItem[w, q, c, t]", "notifyBatch[1, 2, [true]]", "notifyPair[n, v]",
        "notifyRecord[w, s, d, 3, p, k, l, m, r, true, false]", "notifyRow[4, w, d, 5, p, c, t]",
        "notifyField[a, s]"), calls);
  }

  /**
   * Collects the values in the set's own key order, which is the order the tests assert.
   */
  private static List<Object> valuesOf(OrderedValueSet set) {
    List<Object> out = new ArrayList<>();
    set.keySet().forEach(v -> out.add(v.getValue()));
    return out;
  }

  @Test
  void orderedSetSortsNumbersKeepsOneOfEachAndEmptyFirst() {
    OrderedValueSet set = new OrderedValueSet(Types.INTEGER, new EvalContext());
    for (Object v : new Object[] {10, 9, null, 100, 9, 2.5}) {
      set.add(new SimpleValue(v));
    }
    // Integers and the double 2.5 are compared as numbers, so 2.5 comes before 9 and 100 comes
    // after 10. The repeated 9 appears once, and null sorts first.
    assertEquals(Arrays.asList(null, 2.5, 9, 10, 100), valuesOf(set));
  }

  @Test
  void varcharSetOrdersTextAndFindsValuesThroughTheConverter() {
    OrderedValueSet set = new OrderedValueSet(Types.VARCHAR, new EvalContext());
    for (Object v : new Object[] {"9", "", "10", "9"}) {
      set.add(new SimpleValue(v));
    }
    // Under VARCHAR the values are ordered as text. The empty string comes first, "10" precedes
    // "9", and the second "9" is dropped.
    assertEquals(Arrays.asList("", "10", "9"), valuesOf(set));
    // The integer 10 is found as the stored "10". null is also reported as present, although only
    // "" was added.
    assertTrue(set.contains(new SimpleValue(10)));
    assertTrue(set.contains(new SimpleValue(null)));
    assertFalse(set.contains(new SimpleValue(11)));
    OrderedValueSet numbers = new OrderedValueSet(Types.VARCHAR, new EvalContext());
    for (Object v : new Object[] {9, 10, 100, "9"}) {
      numbers.add(new SimpleValue(v));
    }
    // Numbers added to a VARCHAR set are stored as their text. As a result 9 and "9" count as one
    // value, and the order is "10", "100", "9".
    assertEquals(Arrays.asList("10", "100", "9"), valuesOf(numbers));
  }

  @Test
  void tomorrowSpansTheWholeNextDay() {
    TomorrowRange range = new TomorrowRange(new DatabaseSession());
    LocalDate today = LocalDate.now();
    assertEquals("TOMORROW", range.getName());
    assertEquals(ValueType.DATETIME, range.getStart().getType());
    assertEquals(ValueType.DATETIME, range.getEnd().getType());
    // The range runs from midnight at the start of tomorrow to the following midnight, so it
    // covers exactly one day.
    assertEquals(Timestamp.valueOf(today.plusDays(1).atStartOfDay()), range.getStart().getValue());
    assertEquals(Timestamp.valueOf(today.plusDays(2).atStartOfDay()), range.getEnd().getValue());
  }

  @Test
  void breakAndContinueRaiseTheirSignalAndLeaveTheContext() throws Exception {
    // Each tag name is tried bare and with each of the three prefixes.
    for (String prefix : new String[] {"", "rsb:", "api:", "arc:"}) {
      ExecutionContext ec = new ExecutionContext();
      ScriptTag outer = e -> { };
      // An outer tag is entered first. This lets the test check that processing break or continue
      // leaves it as the current tag even though each call throws.
      ec.enter(outer);
      ScriptTag b = new BreakStatement(new ScriptNode(prefix + "break", null, 7));
      ScriptTag c = new ContinueStatement(new ScriptNode(prefix + "continue", Map.of(), 8));
      assertEquals(7, assertThrows(BreakSignal.class, () -> b.process(ec)).getNode().line);
      assertSame(outer, ec.getCurrentTag());
      assertEquals(8, assertThrows(ContinueSignal.class, () -> c.process(ec)).getNode().line);
      assertSame(outer, ec.getCurrentTag());
    }
  }

  @Test
  void tagsRefuseAttributesAndOtherNames() {
    // A non-empty attribute map is refused when the tag is constructed. Both null and Map.of()
    // pass, as the previous test shows.
    Map<String, String> attrs = Map.of("x", "1");
    assertEquals("rsb:break should not have any attributes.", assertThrows(TagException.class,
        () -> new BreakStatement(new ScriptNode("rsb:break", attrs, 1))).getMessage());
    assertEquals("continue should not have any attributes.", assertThrows(TagException.class,
        () -> new ContinueStatement(new ScriptNode("continue", attrs, 1))).getMessage());
    // A break tag built from a node named continue is refused as well.
    assertThrows(TagException.class, () -> new BreakStatement(new ScriptNode("continue", null, 1)));
  }
}
