package cz.dorvezo.ali.support;

import cz.dorvezo.ali.Log;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import r.ContactDetailCallbacks;

final
public
class AutoCloseableList implements AutoCloseable {
	final static private Log LOG = new Log(AutoCloseableList.class);
	/**
	 * A set keeps insertion order and ignores duplicate adds, so each closeable is closed at most
	 * once per close().
	 */
	final private LinkedHashSet<AutoCloseable> mSet = new LinkedHashSet<>();

	/**
	 * @param closeable the closeable we'd like to close later in the future; null is ignored.
	 * @param <T> some subclass of {@link AutoCloseable}
	 * @return the same closeable, for chaining purpose.
	 */
	public <T extends AutoCloseable>
	T add(final T closeable) {
		if(closeable != null) mSet.add(closeable);
		return closeable;
	}

	@Override
	public
	void close() {
		// The snapshot lets close() iterate in reverse even if a closeable calls remove() or add()
		// on this list while being closed.
		final var expensive_copy = new LinkedList<>(mSet);
		// Closing runs in reverse insertion order, so later resources, which may depend on earlier
		// ones, close first.
		final Iterator<AutoCloseable> reverse_order_iterator =
				expensive_copy.descendingIterator();
		while(reverse_order_iterator.hasNext()) {
			final AutoCloseable closeable = reverse_order_iterator.next();
			try {
				ContactDetailCallbacks.close(closeable);
			} catch(final Exception ex) {
				// A failing close is logged and skipped so the remaining closeables still get
				// closed.
				LOG.error("Failed to close %s: %s", closeable, ex);
			}
		}
		// Anything added during close() is cleared here without being closed.
		mSet.clear();
	}

	public
	boolean remove(final AutoCloseable closeable) {
		return mSet.remove(closeable);
	}
}
