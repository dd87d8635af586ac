/*
 * Holds one RuntimeService per registered class and moves them all through a fixed sequence. While
 * Initialized, services are registered and unregistered; concludeRegistrationAndStart then
 * attaches the Android context, creates and starts each service and ends in Started. Services
 * reach each other through getService, which works from Registered on so they can resolve peers
 * inside their create and start callbacks, while outside callers use get, which requires Started.
 * Each service's LifecycleRegistry is advanced here alongside its Service callbacks. release stops
 * started services, forgets all registrations and returns to Initialized, so the manager can be
 * filled and started again.
 */
package cz.dorvezo.libsoftphone.internal;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cz.dorvezo.ali.Log;

import java.time.Duration;
import java.time.Instant;
import java.util.Map;

/**
 * Registers services and drives their lifecycle.
 */
public class ServiceManager<ServiceBase extends ServiceManager.Service> {


    private static final Log LOG = new Log(ServiceManager.class);

    /**
     * A service supported by {@link ServiceManager}
     */
    public interface Service {

        /**
         * Notify that all services were registered and should be created
         */
        void onServiceCreated();

        /**
         * Notify that all services were successfully created and should be started
         */
        void onServiceStarted();

        /**
         * Notify that services are being stopped
         */
        void onServiceStopped();

    }

    /**
     * A service with its own lifecycle, backed by a {@link ContextWrapper} whose base context
     * is attached when registration concludes.
     */
    public static abstract class RuntimeService<ServiceBase extends Service>
            extends ContextWrapper
            implements Service, LifecycleOwner {

        // Members

        private ServiceManager<ServiceBase> mServiceManager;

        /**
         * Advanced by the enclosing ServiceManager through create, start and release.
         */
        private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

        // Constructor

        public RuntimeService() {
            // No base context exists until registration concludes, so Context methods cannot be
            // used from the constructor.
            super(null);
        }

        // Getters

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return mLifecycleRegistry;
        }

        // Interface

        /** Get a different {@link RuntimeService}. */
        protected final <T extends ServiceBase> T getService(Class<T> boundClass) {
            // Relies on the back-reference set in register; before that, mServiceManager is null
            // and this call fails.
            return mServiceManager.getInternal(boundClass);
        }

        // Service

        @CallSuper
        @Override
        public void onServiceStarted() {
            ServiceLifecycleHelper.dispatchServiceStarted(this);
        }

        @CallSuper
        @Override
        public void onServiceStopped() {
            ServiceLifecycleHelper.dispatchServiceStopped(this);
        }

        // Private

        void setBaseContext(Context baseContext) {
            // ContextWrapper refuses a second attachBaseContext, so a service that already has a
            // context keeps it.
            if (getBaseContext() == null) {
                attachBaseContext(baseContext);
            }
        }

    }


    /**
     * The state of {@link ServiceManager}
     */
    public enum State {
        /**
         * Declaration order defines isAtLeast: Initialized < Registered < Started.
         */
        Initialized,
        Registered,
        Started;

        /**
         * Compares by ordinal; for example Registered.isAtLeast(Started) is false and
         * Started.isAtLeast(Registered) is true.
         */
        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    // Members

    private final Map<Class<?>, RuntimeService<?>> mInstances = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Moves Initialized, Registered, Started; release resets it to Initialized.
     */
    private State mState = State.Initialized;

    // Interface

    /**
     * @throws RuntimeException if registration was already concluded
     */
    public void concludeRegistrationAndStart(Context context) {
        // Concluding twice without release throws, and nothing is attached or created the second
        // time.
        if (mState.isAtLeast(State.Registered)) {
            throw new RuntimeException("Registration already concluded");
        }
        // Set before any callback runs, so services can already call getService from
        // onServiceCreated and onServiceStarted.
        mState = State.Registered;

        // Every service gets its context before any onServiceCreated, so a peer looked up during
        // creation already has one.
        mInstances.values().stream().forEach(service -> {
            service.setBaseContext(context);
        });

        final Instant time0 = Instant.now();

        // This pass finishes before the start pass, so every service is created before any is
        // started; the order within a pass follows the map's iteration order, which
        // ConcurrentHashMap does not tie to registration order.
        mInstances.values().stream()
                .filter((service) -> !service.getLifecycle().getCurrentState()
                        .isAtLeast(Lifecycle.State.CREATED))
                .forEach((service) -> {
                    // The callback runs before ON_CREATE, so during onServiceCreated the service's
                    // own lifecycle is still INITIALIZED.
                    service.onServiceCreated();
                    service.mLifecycleRegistry
                            .handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                });
        mInstances.values().stream()
                .filter((service) -> !service.getLifecycle().getCurrentState()
                        .isAtLeast(Lifecycle.State.STARTED))
                .forEach((service) -> {
                    service.onServiceStarted();
                    service.mLifecycleRegistry
                            .handleLifecycleEvent(Lifecycle.Event.ON_START);
                });

        // The logged duration covers only the create and start passes, not context attachment.
        final Instant time1 = Instant.now();

        // Only now does get accept calls.
        mState = State.Started;

        LOG.debug("Service initialization took %s ms",
                Duration.between(time0, time1).toMillis());
    }

    /**
     * @throws RuntimeException if services are not started yet or the service was not found
     */
    public <T extends ServiceBase> T get(Class<T> boundClass) {
        if (!mState.isAtLeast(State.Started)) {
            throw new RuntimeException("Cannot get service before services are started");
        }

        // get adds only the Started check; lookup and its errors come from getInternal.
        return getInternal(boundClass);
    }

    /**
     * @return the service registered for the given class
     * @throws RuntimeException if registration is not concluded or the service was not found
     */
    private <T extends ServiceBase> T getInternal(Class<T> boundClass) {
        if (!mState.isAtLeast(State.Registered)) {
            throw new RuntimeException("Cannot get service before registration is concluded");
        }

        // An unknown class gives null here, and cast(null) stays null, so it ends in the same
        // not-found error below.
        final Object service = mInstances.get(boundClass);
        T result = null;
        try {
            // register already checks isInstance, so a ClassCastException is folded into the
            // not-found error rather than thrown.
            result = boundClass.cast(service);
        } catch (ClassCastException ignore) {}
        if (result == null) {
            throw new RuntimeException("Failed to find service " + boundClass.getName());
        }

        return result;
    }

    public State getState() {
        return mState;
    }

    public <T extends ServiceBase> void register(Class<T> boundClass, RuntimeService<ServiceBase> implementation) {
        if (mState.isAtLeast(State.Registered)) {
            throw new RuntimeException("Cannot register service after registration has concluded");
        }

        // Each class may hold one service; registering the same class again throws until
        // unregister.
        if (mInstances.containsKey(boundClass)) {
            throw new RuntimeException("Service already registered");
        }

        // Guarantees that later casts in getInternal succeed for this key.
        if (!boundClass.isInstance(implementation)) {
            throw new RuntimeException("Service has invalid instance");
        }

        // Back-reference used by getService.
        implementation.mServiceManager = this;
        mInstances.put(boundClass, implementation);

        LOG.debug("Registered service %s", boundClass.getSimpleName());
    }

    public void release() {
        // Before registration concludes no lifecycle was driven, so only the map is cleared.
        if (mState.isAtLeast(State.Registered)) {
            mInstances.values().stream()
                    .filter((service) -> service.getLifecycle().getCurrentState()
                            .isAtLeast(Lifecycle.State.STARTED))
                    .forEach((service) -> {
                        // A resumed service is paused first so its lifecycle steps down RESUMED,
                        // STARTED, CREATED, DESTROYED in order.
                        if (service.mLifecycleRegistry.getCurrentState()
                                .equals(Lifecycle.State.RESUMED)) {
                            service.mLifecycleRegistry
                                    .handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                        }
                        service.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                        // onServiceStopped runs between ON_STOP and ON_DESTROY; services that
                        // never reached STARTED get no stop or destroy at all.
                        service.onServiceStopped();
                        service.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                    });
        }
        // Registrations are dropped, so services must be registered again before the next
        // concludeRegistrationAndStart.
        mInstances.clear();
        mState = State.Initialized;

        LOG.debug("Released");
    }

    public <T extends ServiceBase> void unregister(Class<T> boundClass) {
        // Unregistering is allowed only while Initialized, mirroring register.
        if (mState.isAtLeast(State.Registered)) {
            throw new RuntimeException("Cannot unregister service after registration has concluded");
        }

        if (!mInstances.containsKey(boundClass)) {
            throw new RuntimeException("Service not found");
        }

        mInstances.remove(boundClass);

        LOG.debug("Unregistered service %s", boundClass.getSimpleName());
    }

}
