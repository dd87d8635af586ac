package cz.dorvezo.commons.eventbus;

import android.os.Handler;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.util.CollectionUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Per-namespace table mapping an event class to the dispatcher of its subscribers.
 */
final class SubscriberHolder {

  private final Map<Class<? extends Event>, BoundDispatcher<? extends Event>> mDispatchers
    = new HashMap<>();

  /**
   * Emits an event to the subscribers of the event type.
   *
   * @param event The event.
   * @param eventOrigin The event origin.
   * @param <T>   The event type.
   */
  <T extends Event> void emit(@NonNull T event, Subscriber.EventOrigin eventOrigin) {
    // Lookup uses the exact runtime class, so subscribers to a superclass are not notified of
    // subclass events.
    Class eventClass = event.getClass();

    // Synthetic classes (lambdas) are looked up by the interface they implement
    if (eventClass.isSynthetic()) {
      // Uses the first implemented interface only; a lambda event implementing several interfaces
      // is looked up by the first.
      eventClass = eventClass.getInterfaces()[0];
    }

    BoundDispatcher dispatcher = mDispatchers.get(eventClass);

    if (dispatcher == null) {
      return;
    }

    dispatcher.emit(event, eventOrigin);
  }

  /**
   * Checks if the holder holds no dispatchers.
   *
   * @return {@code true} if it does, {@code false} otherwise.
   */
  boolean isEmpty() {
    return mDispatchers.isEmpty();
  }

  /**
   * Adds a subscriber.
   *
   * @param eventClass The event class.
   * @param handler    The handler.
   * @param subscriber The subscriber.
   * @param <T>        The event class.
   */
  <T extends Event> void subscribe(@NonNull Class<T> eventClass,
                                   Handler handler,
                                   @NonNull Subscriber<T> subscriber) {
    // The cast holds because each entry is created under the same class key it is stored with.
    BoundDispatcher<T> bound = (BoundDispatcher<T>)
      CollectionUtil.getPutIfAbsent(mDispatchers, eventClass, new BoundDispatcher<T>(eventClass, new Dispatcher<T>()));

    bound.subscribe(handler, subscriber);
  }

  /**
   * Removes a subscriber.
   *
   * @param subscriber The subscriber.
   */
  void unsubscribe(@NonNull Subscriber<? extends Event> subscriber) {
    Iterator<Map.Entry<Class<? extends Event>, BoundDispatcher<? extends Event>>> iter = mDispatchers
      .entrySet()
      .iterator();

    while (iter.hasNext()) {
      BoundDispatcher<? extends Event> dispatcher = iter.next().getValue();

      // Avoids visiting dispatchers that never held this subscriber.
      if (!dispatcher.contains(subscriber)) {
        // Shortcut
        continue;
      }

      dispatcher.unsubscribe(subscriber);

      // Removing empty dispatchers lets the owning namespace be dropped once nothing is left.
      if (dispatcher.isEmpty()) {
        iter.remove();
      }
    }
  }

  private static final class BoundDispatcher<T extends Event> {

    private final Class<T> mEventClass;
    private final Dispatcher<T> mDispatcher;

    BoundDispatcher(Class<T> eventClass, Dispatcher<T> dispatcher) {
      this.mEventClass = eventClass;
      this.mDispatcher = dispatcher;
    }

    <R extends Event> boolean contains(@NonNull Subscriber<R> subscriber) {
      return mDispatcher.contains(subscriber);
    }

    <R extends Event> void emit(@NonNull R event, Subscriber.EventOrigin eventOrigin) {
      // Fails with ClassCastException if the event is not an instance of the bound class.
      T arg = mEventClass.cast(event);
      mDispatcher.emit(arg, eventOrigin);
    }

    boolean isEmpty() {
      return mDispatcher.isEmpty();
    }

    <R extends Event> void subscribe(Handler handler, @NonNull Subscriber<R> subscriber) {
      mDispatcher.subscribe(handler, (Subscriber<T>) subscriber);
    }

    <R extends Event> void unsubscribe(@NonNull Subscriber<R> subscriber) {
      mDispatcher.unsubscribe((Subscriber<T>) subscriber);
    }

  }

}
