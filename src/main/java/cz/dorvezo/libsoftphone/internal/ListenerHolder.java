/*
 * Keeps an insertion-ordered set of listeners under the instance lock and hands out copies of it.
 * apply and map run their callbacks outside the lock, on a copy that concurrent add or remove
 * calls cannot change.
 */
package cz.dorvezo.libsoftphone.internal;

import cz.dorvezo.commons.Disposable;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;

public class ListenerHolder<T> {
  private final Set<T> mListeners = new LinkedHashSet<>();

  public synchronized Disposable add(T item) {
    // Removing first moves a re-added item to the end of the order, where a plain add would keep
    // its old position.
    mListeners.remove(item);
    mListeners.add(item);
    return Disposable.fromRunnable(() -> remove(item));
  }

  public void apply(final Consumer<T> callback) {
    for (T item : get()) {
      callback.accept(item);
    }
  }

  public synchronized void clear() {
    mListeners.clear();
  }

  public synchronized Set<T> get() {
    return new LinkedHashSet<>(mListeners);
  }

  public <R> Stream<R> map(final Function<T, R> mapping) {
    final Stream.Builder<R> builder = Stream.builder();
    for (T item : get()) {
      builder.add(mapping.apply(item));
    }
    return builder.build();
  }

  public synchronized void remove(T item) {
    mListeners.remove(item);
  }
}
