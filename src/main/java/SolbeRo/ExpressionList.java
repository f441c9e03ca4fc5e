package SolbeRo;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered list of items, such as ORDER BY items or the values of an IN list.
 */
public class ExpressionList<T> extends Expression implements Iterable<T> {

	private final List<T> items;

	@SafeVarargs
	public ExpressionList(T... items) {
		this.items = Arrays.asList(items);
	}

	public int size() {
		return items.size();
	}

	@Override
	public Iterator<T> iterator() {
		return items.iterator();
	}
}
