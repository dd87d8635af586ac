package cz.dorvezo.libsoftphone.internal;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.commons.ref.Lazy;

import java.util.Objects;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Act as a central point for tracking components and their lifetime across the app
 * <br>
 * Any component (class) that wishes to register, can do so by calling {@link #registerComponent(Class)}
 * and the parameter of the function has to be set as a class that will serve as the marker of the component
 * registered.
 * <br>
 * After registering, the component has to call {@link Completed#complete()}
 * on the object returned by the function. Only the first call on a returned object
 * has an effect, further calls do nothing. This is to prevent double deactivation of a component
 * when the same registration reference is completed more than once.
 * <br>
 * The class is thread safe.
 */
public final class GlobalComponentStateObserver {
    private static final Log LOG = new Log(GlobalComponentStateObserver.class);
    private final Map<Class<?>, AtomicInteger> mInstanceMap = new HashMap<>();
    private final Set<ComponentStateObserver> mComponentStateObserverCallbacks = new LinkedHashSet<>();

    private static final Lazy<GlobalComponentStateObserver> sInstance = Lazy.of(GlobalComponentStateObserver::new);

    GlobalComponentStateObserver() {}

    public static GlobalComponentStateObserver getInstance() {
        return sInstance.get();
    }

    /**
     * Function to register component on specific marker class.
     * Checks if marker class has active instance by doing a count
     * check on current instances.
     *  - If it doesn't exist, it will create a new entry in the map and initialize its count
     *      to 1 (1 equals to first instance). It will notify all of its listeners if any for
     *      a component (first instance) addition
     *      by calling {@link ComponentStateObserver#componentAdded(Class)} and then
     *      {@link ComponentStateObserver#instanceAdded(Class, Integer)} with count 1
     *  - If an entry already exists, it'll only increment the component count by 1 and notify all
     *      of its listeners if any for an instance addition to an already existing component by
     *      calling {@link ComponentStateObserver#instanceAdded(Class, Integer)}
     *
     * @param marker the marker (interface class/pojo) to register for
     * @return a {@link Completed} object that acts as a reference of a component instance count tracking
     * @throws NullPointerException on {@code marker} being null
     */
    @NonNull
    public Completed registerComponent(final Class<?> marker) {
        return registerComponentInternal(marker, null);
    }

    /**
     * <p>
     * Function to register component on specific marker class.
     * Checks if marker class has active instance by doing a count
     * check on current instances.
     *  - If it doesn't exist, it will create a new entry in the map and initialize its count
     *      to 1 (1 equals to first instance). It will notify all of its listeners if any for
     *      a component (first instance) addition
     *      by calling {@link ComponentStateObserver#componentAdded(Class)} and then
     *      {@link ComponentStateObserver#instanceAdded(Class, Integer)} with count 1
     *  - If an entry already exists, it'll only increment the component count by 1 and notify all
     *      of its listeners if any for an instance addition to an already existing component by
     *      calling {@link ComponentStateObserver#instanceAdded(Class, Integer)}
     *
     * <p>
     * The {@link Completed} object is handed to the {@link java.util.function.Consumer} after the
     * component is counted; it still needs to be completed by {@link Completed#complete()}
     *
     * @param marker the marker (interface class/pojo) to register for
     * @param emitter a consumer with access to the {@link Completed} object, which needs to be called with
     *                {@link Completed#complete()}.
     * @return the same {@link Completed} object that was passed to {@code emitter}
     * @throws NullPointerException on either {@code marker} or {@code emitter} being null
     */
    @NonNull
    public Completed registerComponent(final Class<?> marker,
                                              @NonNull final Consumer<Completed> emitter) {
        Objects.requireNonNull(emitter, "emitter is null");
        return registerComponentInternal(marker, emitter);
    }

    @NonNull
    private Completed registerComponentInternal(final Class<?> marker,
                                                final Consumer<Completed> emitter) {
        Objects.requireNonNull(marker, "marker is null");
        final Completed completionWordEmitter = new Completed() {
            private final AtomicBoolean mCanBeCalled = new AtomicBoolean(true);

            /**
             * Dereference the component. Only the first call has an effect.
             * <br>
             * If the marker is no longer registered, nothing happens.
             * <br>
             * Otherwise listeners are notified by
             * {@link ComponentStateObserver#instanceRemoved(Class, Integer)} with
             * the current decremented (dereferenced) count, and when the count reaches zero the
             * marker is removed from the map and listeners are notified by
             * {@link ComponentStateObserver#componentRemoved(Class)}
             */
            @Override
            public void complete() {
                // getAndSet flips the flag atomically, so if two threads complete the same
                // reference at once exactly one passes; completing twice would otherwise decrement
                // the count twice and could remove a marker still held by other registrations.
                if(!mCanBeCalled.getAndSet(false)) {
                    return;
                }

                // Locks the observer itself, the same monitor used by registration and the
                // queries, so a decrement and a concurrent increment of the same marker cannot
                // interleave with the remove below.
                synchronized (GlobalComponentStateObserver.this) {
                    final var referenceCount = mInstanceMap.get(marker);
                    // The entry can already be gone if the count hit zero earlier; returning here
                    // means no instanceRemoved event is sent and the count never goes negative.
                    if(referenceCount == null) return;
                    final int count = referenceCount.decrementAndGet();
                    // Listeners run while this lock is held, so a listener that blocks or waits on
                    // another thread that needs this lock can stall every register and complete
                    // call.
                    dispatchEvent(it -> it.instanceRemoved(marker, count));
                    LOG.debug("Removed instance for component " + marker.getSimpleName() + " (" + count + ")");
                    // Example: two registrations give a count of 2; the first complete sends
                    // instanceRemoved with 1, the second sends instanceRemoved with 0 and then
                    // componentRemoved.
                    if (count == 0) {
                        mInstanceMap.remove(marker);
                        dispatchEvent(it -> it.componentRemoved(marker));
                        LOG.debug("Removed component " + marker.getSimpleName());
                    }
                }
            }
        };

        // Lookup and insert must happen under one lock; two first registrations racing on an
        // unlocked HashMap could each put a fresh count of 1 and lose one instance.
        synchronized (GlobalComponentStateObserver.this) {
            final AtomicInteger referenceCount;
            // The count is changed only under this lock, so the AtomicInteger's own atomicity is
            // not what keeps the count consistent.
            if ((referenceCount = mInstanceMap.get(marker)) != null) {
                final int finalReferenceCount = referenceCount.incrementAndGet();
                dispatchEvent(it -> it.instanceAdded(marker, finalReferenceCount));
                LOG.debug("Added instance of component " + marker.getSimpleName() + " (" + finalReferenceCount + ")");
            } else {
                // For a new marker, componentAdded is always sent before instanceAdded with 1, so
                // listeners see the component before any of its instances.
                mInstanceMap.put(marker, new AtomicInteger(1));
                dispatchEvent(it -> it.componentAdded(marker));
                LOG.debug("Added component " + marker.getSimpleName());
                dispatchEvent(it -> it.instanceAdded(marker, 1));
                LOG.debug("Added instance for component " + marker.getSimpleName() + " (1)");
            }
        }
        // The emitter receives the reference after the instance is counted, so a complete()
        // called from inside the emitter decrements this registration's own count.
        if (emitter != null) emitter.accept(completionWordEmitter);

        return completionWordEmitter;
    }

    /**
     * Returns back set of marker classes of components that are likely active or registered
     * (including foreground & background),
     * this could be used to check against instances name/identifiers to find if instance is
     * of authorized type before resolving dependencies
     *
     * @return the set of classes that are currently marked as registered
     */
    @NonNull
    public Set<Class<?>> getActive() {
        synchronized (this) {
            // Returns a copy, so callers can iterate or change it without holding the lock and
            // without affecting the registry.
            return new HashSet<>(mInstanceMap.keySet());
        }
    }

    /**
     * Checks if the mInstanceMap map has an entry for the marker with a positive count.
     * <br>
     * It doesn't mean it could be actually active/running, this has to be checked by identifiers
     * against instances running, marker is only the first "pillar" in identification.
     *
     * @param marker the marker (interface class/pojo) to check for
     * @return if the component is active
     */
    public boolean isActive(Class<?> marker) {
        synchronized (this) {
            final var referenceCount = mInstanceMap.get(marker);
            // Entries are removed once their count reaches zero, so a present key normally has a
            // positive count; the extra check also covers a count that was decremented but not yet
            // removed.
            return referenceCount != null && referenceCount.get() > 0;
        }

    }

    /**
     * Checks if any components are marked as registered
     *
     * @return if there's any registered components
     */
    public boolean isAnyActive() {
        synchronized (this) {
            // Non-empty means at least one marker has a registration that has not completed.
            return !mInstanceMap.isEmpty();
        }
    }

    /**
     * Register the listener to get notified when components or their instances are added or
     * removed
     *
     * <p>
     * When the listener is not needed anymore, make sure to dispose it by calling {@link Disposable#dispose()}
     *
     * @param observer the listener for components and instances being added or removed
     * @return the disposable object to call {@link Disposable#dispose()} on when not using it anymore
     * @throws NullPointerException on {@code observer} being null
     */
    @NonNull
    public Disposable observeComponentStateChanges(final ComponentStateObserver observer) {
        Objects.requireNonNull(observer, "listener is null");
        // The listener set has its own lock, separate from the registry lock, so adding or
        // removing a listener never waits on a register or complete call that is in progress.
        synchronized (mComponentStateObserverCallbacks) {
            mComponentStateObserverCallbacks.add(observer);
        }

        // Removing the same listener twice does nothing on a set, so disposing twice has no
        // further effect.
        return Disposable.fromRunnable(() -> {
            synchronized (mComponentStateObserverCallbacks) {
                mComponentStateObserverCallbacks.remove(observer);
            }
        });
    }

    /**
     * Dispatch event type to all registered listeners
     *
     * @param emitter The emitter tool method to emit to the callback
     */
    private void dispatchEvent(Consumer<ComponentStateObserver> emitter) {
        Set<ComponentStateObserver> componentStateObservers;
        synchronized (mComponentStateObserverCallbacks) {
            // The set is copied under its lock and iterated outside it, so a listener can dispose
            // itself or add another during a callback without a ConcurrentModificationException. A
            // listener added or removed during a dispatch only takes effect on the next event.
            // LinkedHashSet keeps listeners in the order they were added.
            componentStateObservers = new LinkedHashSet<>(mComponentStateObserverCallbacks);
        }

        for (final var observer : componentStateObservers) {
            emitter.accept(observer);
        }
    }

    /**
     * Listener to notify state change about components or instances,
     * along with a marker (that holds that said components),
     * whose instances are being added or removed from references/created/destroyed
     */
    public interface ComponentStateObserver {

        /**
         * Listener for the first instance of a component being registered
         *
         * @param marker marker that was added (can be composite class, not attached to components)
         */
        void componentAdded(Class<?> marker);

        /**
         * Listener for the last instance of a component being completed
         *
         * @param marker marker that was removed (can be composite class, not attached to components)
         */
        void componentRemoved(Class<?> marker);

        /**
         * Listener for every instance added to the component, including the first one, and
         * count tracked (when incrementing)
         *
         * @param marker marker that was added (can be composite class)
         * @param instanceCount a number of instances tracked, this is the same number as {@link AtomicInteger#incrementAndGet()}
         */
        void instanceAdded(Class<?> marker, Integer instanceCount);

        /**
         * Listener for every instance removed from the component, including the last one, and
         * count tracked (when decrementing)
         *
         * @param marker marker that was removed (can be composite class)
         * @param instanceCount a number of instances tracked, this is the same number as {@link AtomicInteger#decrementAndGet()}
         */
        void instanceRemoved(Class<?> marker, Integer instanceCount);
    }

    /**
     * A {@link ComponentStateObserver} variant that redeclares all of its methods.
     */
    public interface DefaultComponentStateObserver extends ComponentStateObserver {
        /**
         * These redeclarations add no default bodies, so an implementation still has to provide
         * all four methods.
         */
        void componentAdded(Class<?> marker);
        void componentRemoved(Class<?> marker);
        void instanceAdded(Class<?> marker, Integer instanceCount);
        void instanceRemoved(Class<?> marker, Integer instanceCount);
    }

    /**
     * Reference to a registration; call {@link #complete()} when the instance is gone.
     */
    public interface Completed {
        /**
         * Consider the reference as complete and that instance is destroyed.
         *
         * Further calls on the same object do nothing.
         */
        void complete();
    }
}
