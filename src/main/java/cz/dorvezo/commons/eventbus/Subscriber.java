package cz.dorvezo.commons.eventbus;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A subscriber to events of a specific type.
 *
 * @param <T> The event type.
 */
@FunctionalInterface
public interface Subscriber<T extends Event> {

  void onEvent(@NonNull T event, @NonNull Subscriber.EventOrigin eventOrigin);

  /**
   * Represents the origin of an event as a list of stack trace elements.
   */
  interface EventOrigin {

    /**
     * A null stack trace yields an origin that returns a fresh empty list on every call.
     */
    static @NonNull EventOrigin create(List<StackTraceElement> stackTrace) {
      if (stackTrace == null) {
        return ArrayList::new;
      }

      return () -> stackTrace;
    }

    @NonNull
    List<StackTraceElement> getStackTrace();

  }

}
