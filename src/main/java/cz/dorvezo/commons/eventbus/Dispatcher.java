package cz.dorvezo.commons.eventbus;

import android.os.Handler;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.util.CollectionUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Groups subscribers of one event type by the handler they are notified through; a null key means
 * direct delivery on the emitting thread.
 */
final class Dispatcher<T extends Event> {

  private final Map<Handler, Set<Subscriber<T>>> mSubscribers = new HashMap<>();

  /**
   * Checks if a certain subscriber is contained in the dispatcher.
   *
   * @param subscriber The subscriber.
   * @param <R>        The event type handled by the subscriber.
   * @return {@code true} if it is, {@code false} otherwise.
   */
  <R extends Event> boolean contains(@NonNull Subscriber<R> subscriber) {
    for (Set<Subscriber<T>> subscribers : mSubscribers.values()) {
      if (subscribers.contains(subscriber)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Emits an event to all subscribers. Subscribers bound to a handler are notified through that
   * handler, the others directly on the calling thread.
   *
   * @param event       The event.
   * @param eventOrigin The event origin.
   */
  void emit(@NonNull T event, Subscriber.EventOrigin eventOrigin) {
    for (Map.Entry<Handler, Set<Subscriber<T>>> entry : new HashMap<>(mSubscribers).entrySet()) {
      // Snapshot taken so subscribers that subscribe or unsubscribe while being notified, or
      // before a posted runnable runs, do not disturb this pass.
      Set<Subscriber<T>> copy = new HashSet<>(entry.getValue());
      Handler handler = entry.getKey();

      if (handler != null) {
        // Posted delivery runs later, so these subscribers still get the event even if they
        // unsubscribe before the handler runs it.
        handler.post(() -> {
          for (Subscriber<T> subscriber : copy) {
            subscriber.onEvent(event, eventOrigin);
          }
        });

        continue;
      }

      for (Subscriber<T> subscriber : copy) {
        subscriber.onEvent(event, eventOrigin);
      }
    }
  }

  /**
   * Checks if the dispatcher has no subscribers.
   *
   * @return {@code true} if it does, {@code false} otherwise.
   */
  boolean isEmpty() {
    return mSubscribers.isEmpty();
  }

  /**
   * Adds a subscriber.
   *
   * @param subscriber The subscriber.
   * @param handler    The handler.
   */
  void subscribe(Handler handler, @NonNull Subscriber<T> subscriber) {
    // A subscriber already in the set for this handler is not added twice, so it is notified once
    // per handler.
    CollectionUtil
      .getPutIfAbsent(mSubscribers, handler, new HashSet<>())
      .add(subscriber);
  }

  /**
   * Removes a subscriber.
   *
   * @param subscriber The subscriber.
   */
  void unsubscribe(@NonNull Subscriber<T> subscriber) {
    Iterator<Map.Entry<Handler, Set<Subscriber<T>>>> iter = mSubscribers.entrySet().iterator();

    while (iter.hasNext()) {
      Set<Subscriber<T>> subscribers = iter.next().getValue();

      // Empty handler sets are dropped so isEmpty reflects only live subscribers.
      if (subscribers.remove(subscriber) && subscribers.isEmpty()) {
        iter.remove();
      }
    }
  }

}
