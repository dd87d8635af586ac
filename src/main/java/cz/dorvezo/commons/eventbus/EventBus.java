package cz.dorvezo.commons.eventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.Disposable;
import cz.dorvezo.commons.util.CollectionUtil;
import cz.dorvezo.commons.util.ThreadUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * An event bus maintains a list of subscribers and delivers events to the subscribers that have
 * subscribed to the specific event.
 */
public final class EventBus {

  /**
   * One holder per namespace; the null key is the root namespace.
   */
  private final Map<Namespace, SubscriberHolder> mHolders = new HashMap<>();

  /**
   * Emit an event to all matching subscribers.
   *
   * @param namespace  A namespace or <code>null</code> for the <em>root</em> namespace.
   * @param stopSpace An optional namespace to stop propagating at. The bus does not propagate
   *                   events past this namespace.
   * @param event      The event to emit.
   * @throws RuntimeException If the namespace structure is cyclical.
   * @throws IllegalArgumentException If {@code stopSpace} is not in the parent chain of
   *                                  {@code namespace}.
   */
  private void emitReal(Namespace namespace, Namespace stopSpace, @NonNull Event event) {
    // Captures the emitter's call site once, so every subscriber sees the same origin.
    Objects.requireNonNull(event, "event is null");

    Subscriber.EventOrigin origin = Subscriber.EventOrigin
      .create(ThreadUtil.getCurrentStackTrace(1));

    // Guard against cyclical hierarchies
    Set<Namespace> namespaces = new HashSet<>();

    // Walks from the namespace up through its parents; the root (null) is reached when a namespace
    // has no parent.
    do {
      // Seeing a namespace twice means the parent chain loops and would never reach the root.
      if (namespaces.contains(namespace)) {
        String sterile = namespace.toString();
        throw new RuntimeException("Namespace " + sterile + " has cyclic dependency");
      }

      // Emit to matching holders
      synchronized (this) {
        SubscriberHolder holder = mHolders.get(namespace);

        if (holder != null) {
          holder.emit(event, origin);
        }
      }

      // Checked after emitting, so the stop namespace itself still receives the event.
      if (namespace == stopSpace) {
        break;
      }

      // Reaching the root without meeting a non-null stop namespace means the stop was not an
      // ancestor; subscribers below it have already been notified by then.
      if (namespace == null) {
        throw new IllegalArgumentException("Stop namespace is not in parent chain of namespace");
      }

      // Remember visited namespaces (cyclic dependency check)
      namespaces.add(namespace);
      // Retrieve parent
      namespace = namespace.parent();
    } while (true);
  }

  /**
   * Subscribe to events for a specific namespace.
   *
   * @param namespace  A namespace or <code>null</code> for the <em>root</em> namespace.
   * @param eventClass The event class.
   * @param handler    The handler or <code>null</code> to notify the subscriber directly on the
   *                   emitting thread.
   * @param subscriber The subscriber.
   * @param <T>        The event type.
   * @return The disposable subscription. Can be used to cancel the subscription.
   */
  @NonNull
  private synchronized <T extends Event> Disposable subscribeReal(Namespace namespace,
                                                                  @NonNull Class<T> eventClass,
                                                                  Handler handler,
                                                                  @NonNull Subscriber<T> subscriber) {
    Objects.requireNonNull(eventClass, "eventClass is null");
    Objects.requireNonNull(subscriber, "subscriber is null");

    CollectionUtil
      .getPutIfAbsent(mHolders, namespace, new SubscriberHolder())
      .subscribe(eventClass, handler, subscriber);

    // The subscription removes the subscriber from this namespace only, for every event class and
    // handler it was registered under there.
    return Disposable.fromRunnable(() -> unsubscribe(namespace, subscriber));
  }

  private synchronized void unsubscribe(Namespace namespace,
                                        @NonNull Subscriber<? extends Event> subscriber) {
    // The holder may already be gone if another subscription of this subscriber was disposed.
    SubscriberHolder holder = mHolders.get(namespace);
    if (holder == null) {
      return;
    }
    holder.unsubscribe(subscriber);

    if (holder.isEmpty()) {
      mHolders.remove(namespace);
    }
  }

  /**
   * Emit an event to the subscribers of the root namespace.
   *
   * @param event The event.
   */
  public void emit(@NonNull Event event) {
    emitReal(null, null, event);
  }

  /**
   * Subscribe to the root namespace for events of the specified class.
   *
   * @param eventClass The event class.
   * @param subscriber The subscriber.
   * @param <T>        The event type.
   * @return The disposable subscription. Can be used to cancel the subscription.
   */
  @NonNull
  public <T extends Event> Disposable subscribe(@NonNull Class<T> eventClass,
                                                @NonNull Subscriber<T> subscriber) {
    return subscribeReal(null, eventClass, null, subscriber);
  }

  /**
   * Subscribe to the root namespace for events of the specified class. Notifies the subscriber
   * through a handler of the current thread's looper.
   *
   * @param eventClass The event class.
   * @param subscriber The subscriber.
   * @param <T>        The event type.
   * @return The disposable subscription. Can be used to cancel the subscription.
   */
  @NonNull
  public <T extends Event> Disposable subscribeAsync(@NonNull Class<T> eventClass,
                                                     @NonNull Subscriber<T> subscriber) {
    // On a thread without a looper this is null, and building the handler fails.
    Looper looper = Looper.myLooper();
    return subscribeAsync(eventClass, new Handler(looper), subscriber);
  }

  /**
   * Emit an event to all subscribers in the specific namespace and its parent namespaces, up to
   * the root namespace.
   *
   * @param namespace The namespace.
   * @param event     The event.
   * @throws NullPointerException If {@code namespace} is {@code null}.
   */
  public void emit(@NonNull Namespace namespace, @NonNull Event event) {
    Objects.requireNonNull(namespace, "namespace is null");
    emitReal(namespace, null, event);
  }

  /**
   * Subscribe to a specific namespace for events of the specified class.
   *
   * @param namespace  The namespace.
   * @param eventClass The event class.
   * @param subscriber The subscriber.
   * @param <T>        The event type.
   * @throws NullPointerException If {@code namespace} is {@code null}.
   * @return The disposable subscription. Can be used to cancel the subscription.
   */
  @NonNull
  public <T extends Event> Disposable subscribe(@NonNull Namespace namespace,
                                                @NonNull Class<T> eventClass,
                                                @NonNull Subscriber<T> subscriber) {
    Objects.requireNonNull(namespace, "namespace is null");
    return subscribeReal(namespace, eventClass, null, subscriber);
  }

  /**
   * Subscribe to a specific namespace for events of the specified class. Notifies the subscriber
   * through a handler of the current thread's looper.
   *
   * @param namespace   The namespace.
   * @param eventClass The event class.
   * @param subscriber The subscriber.
   * @param <T>        The event type.
   * @throws NullPointerException If {@code namespace} is {@code null}.
   * @return The disposable subscription. Can be used to cancel the subscription.
   */
  @NonNull
  public <T extends Event> Disposable subscribeAsync(@NonNull Namespace namespace,
                                                     @NonNull Class<T> eventClass,
                                                     @NonNull Subscriber<T> subscriber) {
    // Same looper requirement as the root-namespace variant.
    Looper looper = Looper.myLooper();
    return subscribeAsync(namespace, eventClass, new Handler(looper), subscriber);
  }

  /**
   * Emit an event to all subscribers in the specific namespace and its parent namespaces.
   * Propagation stops at the specified stop namespace.
   *
   * @param namespace   The namespace (recipient).
   * @param stopNamespace The namespace to stop propagation at.
   * @param event         The event.
   * @throws NullPointerException     If {@code namespace} or {@code stopNamespace} is {@code null}.
   * @throws IllegalArgumentException If {@code stopNamespace} is not in the parent chain of {@code namespace}.
   */
  public void emit(@NonNull Namespace namespace,
                   @NonNull Namespace stopNamespace,
                   @NonNull Event event) {

    Objects.requireNonNull(namespace, "namespace is null");
    Objects.requireNonNull(stopNamespace, "stopNamespace is null");

    emitReal(namespace, stopNamespace, event);
  }

  /**
   * Subscribe to the root namespace for events of the specified class. Notifies the subscriber
   * through the specified handler.
   *
   * @param eventClass The event class.
   * @param handler    The handler.
   * @param subscriber The subscriber.
   * @param <T>        The event type.
   * @return The disposable subscription. Can be used to cancel the subscription.
   * @throws NullPointerException If {@code handler} is {@code null}.
   */
  @NonNull
  public <T extends Event> Disposable subscribeAsync(@NonNull Class<T> eventClass,
                                                     @NonNull Handler handler,
                                                     @NonNull Subscriber<T> subscriber) {
    Objects.requireNonNull(handler, "handler is null");
    return subscribeReal(null, eventClass, handler, subscriber);
  }

  /**
   * Subscribe to a specific namespace for events of the specified class. Notifies the subscriber
   * through the specified handler.
   *
   * @param namespace   The namespace.
   * @param eventClass The event class.
   * @param handler    The handler.
   * @param subscriber The subscriber.
   * @param <T>        The event type.
   * @throws NullPointerException If {@code namespace} or {@code handler} is {@code null}.
   * @return The disposable subscription. Can be used to cancel the subscription.
   */
  @NonNull
  public <T extends Event> Disposable subscribeAsync(@NonNull Namespace namespace,
                                                     @NonNull Class<T> eventClass,
                                                     @NonNull Handler handler,
                                                     @NonNull Subscriber<T> subscriber) {
    Objects.requireNonNull(namespace, "namespace is null");
    Objects.requireNonNull(handler, "handler is null");
    return subscribeReal(namespace, eventClass, handler, subscriber);
  }

}
