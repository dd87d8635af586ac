/*
 * Registers service implementations by class, then creates and starts them together and later
 * stops and destroys them by driving each one's LifecycleRegistry. State goes Initialized,
 * Registered, Started during concludeRegistrationAndStart and back to Initialized on release.
 * register works only in Initialized, getInternal and hasInternal from Registered, and get and has
 * only in Started. Services fetch each other through the ServiceResolver, which by default calls
 * getInternal, so dependencies resolve while startup is still running.
 */
package cz.dorvezo.ali.sm;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;

import java.time.Duration;
import java.time.Instant;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public class LifecyclingServiceManager<Base extends ServiceBase<Base>, Impl extends ServiceImpl<Base>>
        implements MutableServiceManager<Base, Impl> {
    private static final Log LOG = new Log(LifecyclingServiceManager.class);

    // isAtLeast compares declaration order, so Started counts as at least Registered.
    public enum State {
        Initialized, Registered, Started;

        public boolean isAtLeast(State other) {
            return compareTo(other) >= 0;
        }
    }

    private final ServiceResolver<Base> mServiceResolver;

    // ConcurrentHashMap iteration order is not registration order, so services are created and
    // started in no fixed order, and a dependency may not yet be created when acquireDependencies
    // asks for it.
    private final Map<Class<?>, ServiceImpl<Base>> mInstances = new ConcurrentHashMap<>();
    private State mState = State.Initialized;

    private Disposable mComponentCallbacksDisposable = Disposable.disposed();

    public LifecyclingServiceManager() {
        this(null);
    }

    public LifecyclingServiceManager(ServiceResolver<Base> resolver) {
        // The fallback resolver is built only when none is given; it uses getInternal rather than
        // get, which lets services fetch each other before Started.
        mServiceResolver = SupplierUtil.coalesce(resolver, () -> new ServiceResolver<Base>() {
            @Override
            public <T extends Base> T getService(@NonNull Class<T> kind) {
                return getInternal(kind);
            }
        });
    }

    // Rejects registration after concludeRegistrationAndStart, a second instance for the same
    // class, and an instance that is not of the given class.
    private <T extends Base> void assertCanRegister(@NonNull Class<T> kind, @NonNull Impl service) {
        if (mState.isAtLeast(State.Registered)) {
            throw new ServiceRegistrationException("Cannot register service "
                    + kind.getSimpleName() + " after registration has concluded");
        }

        if (mInstances.containsKey(kind)) {
            throw new ServiceRegistrationException("Service " + kind.getSimpleName()
                    + " already registered");
        }

        if (!kind.isInstance(service)) {
            throw new ServiceRegistrationException("Service "+kind.getSimpleName()
                    + " has invalid instance");
        }
    }

    private ComponentCallbacks2 getComponentCallbacks() {
        // Each callback is dropped unless state is Started, so no service is notified during
        // startup or after release.
        return new DefaultComponentCallbacks2() {
            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
                if (mState.isAtLeast(State.Started)) {
                    for (ServiceImpl<Base> service : mInstances.values()) {
                        service.onConfigurationChanged(newConfig);
                    }
                }
            }

            @Override
            public void onLowMemory() {
                if (mState.isAtLeast(State.Started)) {
                    for (ServiceImpl<Base> service : mInstances.values()) {
                        service.onLowMemory();
                    }
                }
            }

            @Override
            public void onTrimMemory(int level) {
                if (mState.isAtLeast(State.Started)) {
                    for (ServiceImpl<Base> service : mInstances.values()) {
                        service.onTrimMemory(level);
                    }
                }
            }
        };
    }

    public void concludeRegistrationAndStart(Context context) {
        // Registered is set before any service work; this closes registration and opens
        // getInternal for the dependency lookups below, and a second call throws.
        if (mState.isAtLeast(State.Registered)) {
            throw new ServiceRegistrationException("Registration already concluded");
        } else {
            mState = State.Registered;
        }

        // Base contexts are attached before creation, so each service already has its Context in
        // acquireDependencies and onServiceStarted.
        for (ServiceImpl<Base> service : mInstances.values()) {
            service.setBaseContext(context);
        }

        Instant startTime = Instant.now();

        // Services already at CREATED are skipped; if one throws here, state stays Registered, so
        // a second call throws, while release still stops whatever was created.
        for (Map.Entry<Class<?>, ServiceImpl<Base>> entry : mInstances.entrySet()) {
            if (!entry.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                LOG.debug("Creating service " + entry.getKey().getSimpleName());

                entry.getValue().acquireDependencies(mServiceResolver);

                entry.getValue().getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            } else {
                LOG.debug("Skipping creation of service " + entry.getKey().getSimpleName());
            }
        }

        // A separate pass, so every service has acquired dependencies and received ON_CREATE
        // before any onServiceStarted runs.
        for (Map.Entry<Class<?>, ServiceImpl<Base>> entry : mInstances.entrySet()) {
            if (!entry.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                LOG.debug("Starting service " + entry.getKey().getSimpleName());

                entry.getValue().onServiceStarted();

                entry.getValue().getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_START);
            } else {
                LOG.debug("Skipping start of service " + entry.getKey().getSimpleName());
            }
        }

        Instant endTime = Instant.now();

        // The disposable keeps the same context the callbacks were registered on, so release
        // unregisters from that context.
        final ComponentCallbacks2 callbacks = getComponentCallbacks();
        context.registerComponentCallbacks(callbacks);
        mComponentCallbacksDisposable = Disposable.fromRunnable(
                () -> context.unregisterComponentCallbacks(callbacks));

        // Started is set last, so get and has keep failing until every service has started.
        mState = State.Started;

        LOG.debug("Service initialization took %s ms",
                Duration.between(startTime, endTime).toMillis());
    }

    @NonNull
    @Override
    public <T extends Base> T get(@NonNull Class<T> kind) {
        if (!mState.isAtLeast(State.Started)) {
            throw new ServiceRetrievalException("Cannot get service "
                    + kind.getSimpleName() + " before services are started");
        }

        return getInternal(kind);
    }

    @NonNull
    public <T extends Base> T getInternal(@NonNull Class<T> kind) {
        if (!mState.isAtLeast(State.Registered)) {
            throw new ServiceRetrievalException("Cannot get service "
                    + kind.getSimpleName() + " before registration is concluded");
        }

        // An unregistered class gives null, which kind.cast passes through, so a missing entry and
        // a wrong type both end in ServiceRetrievalException.
        final ServiceImpl<Base> instance = mInstances.get(kind);

        try {
            T t = kind.cast(instance);
            if (t != null) return t;
        } catch (ClassCastException ex) {
            /* Suppress */
        }

        throw new ServiceRetrievalException(
                "Failed to find service " + kind.getName());
    }

    public ServiceResolver<Base> getServiceResolver() {
        return mServiceResolver;
    }

    public State getState() {
        return mState;
    }

    @Override
    public <T extends Base> boolean has(@NonNull Class<T> kind) {
        if (!mState.isAtLeast(State.Started)) {
            return false;
        }

        return hasInternal(kind);
    }

    public <T extends Base> boolean hasInternal(@NonNull Class<T> kind) {
        if (!mState.isAtLeast(State.Registered)) {
            return false;
        }

        return mInstances.containsKey(kind);
    }

    @Override
    public <T extends Base> void register(@NonNull Class<T> kind, @NonNull Impl service) {
        assertCanRegister(kind, service);
        mInstances.put(kind, Objects.requireNonNull(service));
        LOG.debug("Registered service %s", kind.getSimpleName());
    }

    public void release() {
        // Callbacks are unregistered first, so no service is notified while being torn down.
        mComponentCallbacksDisposable.dispose();

        Instant startTime = Instant.now();

        if (mState.isAtLeast(State.Registered)) {
            for (Map.Entry<Class<?>, ServiceImpl<Base>> entry : mInstances.entrySet()) {
                // Services that never reached CREATED are only logged; created ones get ON_STOP,
                // then onServiceStopped if they had started, then ON_DESTROY, which in ServiceImpl
                // disposes its held disposables.
                if (entry.getValue().getLifecycleRegistry().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    LOG.debug("Stopping service " + entry.getKey().getSimpleName());

                    final boolean started = entry.getValue().getLifecycle()
                            .getCurrentState().isAtLeast(Lifecycle.State.STARTED);

                    entry.getValue().getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_STOP);

                    // Only services that actually reached STARTED get onServiceStopped.
                    if (started) {
                        entry.getValue().onServiceStopped();
                    }

                    entry.getValue().getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                } else {
                    LOG.debug("Skipping stopping of service " + entry.getKey().getSimpleName());
                }
            }
        }

        Instant endTime = Instant.now();

        // Clearing all registrations and returning to Initialized lets the manager accept
        // registrations again; releasing before startup just drops registered services without
        // lifecycle events.
        mInstances.clear();
        mState = State.Initialized;

        LOG.debug("Released services in %s ms",
                Duration.between(startTime, endTime).toMillis());
    }
}
