package cz.dorvezo.libsoftphone.support;

import android.content.Context;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.sm.LifecyclingServiceManager;
import cz.dorvezo.ali.sm.MutableServiceManager;
import cz.dorvezo.ali.sm.ServiceBase;
import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.commons.ref.Lazy;
import cz.dorvezo.libsoftphone.badge.BadgeService;
import cz.dorvezo.libsoftphone.badge.BadgeServiceImpl;
import cz.dorvezo.libsoftphone.call.CallRedirectionManager;
import cz.dorvezo.libsoftphone.call.CallRedirectionManagerCallbacks;
import cz.dorvezo.libsoftphone.call.CallRedirectionManagerImpl;
import cz.dorvezo.libsoftphone.call.GSMCallsService;
import cz.dorvezo.libsoftphone.call.GSMCallsServiceImpl;
import cz.dorvezo.libsoftphone.internal.location.LocationStateManager;
import cz.dorvezo.libsoftphone.internal.location.LocationStateManagerImpl;
import cz.dorvezo.libsoftphone.internal.sensors.SensorServiceImpl;
import cz.dorvezo.libsoftphone.internal.sensors.SensorsService;
import cz.dorvezo.libsoftphone.internal.service.device.DeviceCharacteristicsService;
import cz.dorvezo.libsoftphone.internal.service.device.DeviceCharacteristicsServiceImpl;
import cz.dorvezo.libsoftphone.internal.service.network.NetworkService;
import cz.dorvezo.libsoftphone.internal.service.network.NetworkServiceImpl;
import cz.dorvezo.libsoftphone.media.ImageProcessorService;
import cz.dorvezo.libsoftphone.media.ImageProcessorServiceImpl;
import cz.dorvezo.libsoftphone.media.ThumbnailProcessorService;
import cz.dorvezo.libsoftphone.media.ThumbnailProcessorServiceImpl;
import cz.dorvezo.libsoftphone.media.VideoProcessorService;
import cz.dorvezo.libsoftphone.support.service.AssetService;
import cz.dorvezo.libsoftphone.support.service.AssetServiceImpl;
import cz.dorvezo.libsoftphone.support.service.LocaleService;
import cz.dorvezo.libsoftphone.support.service.LocaleServiceImpl;
import cz.dorvezo.libsoftphone.tracking.TrackingService;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Registry and lifecycle holder of SDK {@link Service services}.
 */
public class SDKServices {

    private static final Log LOG = new Log(SDKServices.class);

    private static final LifecyclingServiceManager<Service, ServiceImpl<Service>> sServiceManager= new LifecyclingServiceManager<>();

    private static final List<java.util.function.Consumer<ServiceRegistry>> sServiceRegistry = Collections.synchronizedList(new ArrayList<>());

    private static final AtomicBoolean sRunning = new AtomicBoolean(false);

    static {
        // The defaults are registered first, so entries registered later by the app override them
        // in the merge.
        registerServices(SDKServices::registerDefaultServices);
    }

    static class ServiceMerger {

        @NonNull
        private final ServiceRegistryImpl mMergedRegistry = new ServiceRegistryImpl();

        private ServiceMerger() {
        }

        /**
         * Merge Service entries into {@link #mMergedRegistry}. This merge operation is ordered &mdash;
         * multiple registrations of the same Service class will result in the last service implementation
         * providing the service.
         *
         * @param serviceEntryList a list of service entries from all providers
         */
        private ServiceMerger mergeRegistry(
                @NonNull List<Consumer<ServiceRegistry>> serviceEntryList
        ) {
            // Entries run in registration order; a later put for the same class replaces the
            // supplier but keeps the class's original position in the LinkedHashMap.
            for(Consumer<ServiceRegistry> serviceEntry : serviceEntryList) {
                serviceEntry.accept(mMergedRegistry);
            }
            return this;
        }

        /**
         * Register all Services registered via {@link #mergeRegistry} to the provided {@link MutableServiceManager manager}
         *
         * @param manager to register services with
         */
        public void registerServices(@NonNull MutableServiceManager<Service, ServiceImpl<Service>> manager) {
            // Each supplier is invoked exactly once here, at registration time, to create the
            // implementation.
            mMergedRegistry.entrySet()
            .stream()
            .forEach(entry -> manager.register(entry.getKey(), entry.getValue().get()));
        }
    }

    /**
     * <p>SDK service implementation registry</p>
     * <p>Used to define relationship between services implementations provided by the SDK and services
     * defined in the SDK</p>
     */
    private static class ServiceRegistryImpl extends LinkedHashMap<Class<? extends Service>, Supplier<ServiceImpl<Service>>> implements ServiceRegistry {

        @Override
        public ServiceRegistry register(
                @NonNull Class<? extends Service> serviceClass,
                @NonNull Supplier<ServiceImpl<Service>> serviceImplProvider
        ) {
            // Re-registering a class overwrites its earlier supplier.
            this.put(serviceClass, serviceImplProvider);
            return this;
        }
    }

    /**
     * <p>SDK service registry</p>
     */
    public interface ServiceRegistry {
        ServiceRegistry register(
                @NonNull Class<? extends Service> serviceClass,
                @NonNull Supplier<ServiceImpl<Service>> serviceImplProvider
        );
    }

    /**
     * Register the default SDK services
     *
     * @param services entry point
     */
    private static void registerDefaultServices(ServiceRegistry services) {
        // Define CallRedirectionManager once as both the service and callback
        Lazy<CallRedirectionManagerImpl> callRedirectionManager = Lazy.of(CallRedirectionManagerImpl::new);

        // Declare service overrides
        services.register(LocaleService.class, LocaleServiceImpl::new)
                .register(SensorsService.class, SensorServiceImpl::new)
                .register(BadgeService.class, BadgeServiceImpl::new)
                .register(AssetService.class, AssetServiceImpl::new)
                .register(LocationStateManager.class, LocationStateManagerImpl::new)
                .register(DeviceCharacteristicsService.class, DeviceCharacteristicsServiceImpl::new)
                .register(NetworkService.class, NetworkServiceImpl::new)
                .register(GSMCallsService.class, GSMCallsServiceImpl::create)
                .register(ImageProcessorService.class, ImageProcessorServiceImpl::new)
                .register(VideoProcessorService.class, VideoProcessorService.Unsupported::new)
                .register(ThumbnailProcessorService.class, ThumbnailProcessorServiceImpl::new)

                // Declare services with callback nuance
                // CallRedirectionManagerImpl is instantiated as both CallRedirectionManager and CallRedirectionManagerCallbacks
                .register(CallRedirectionManager.class, callRedirectionManager::get)
                .register(CallRedirectionManagerCallbacks.class, callRedirectionManager::get)

                // Tracking service is not supported
                .register(TrackingService.class, TrackingService.Unsupported::new);
    }

    /**
     * <p>Registers services with the service manager via {@link ServiceMerger#registerServices(MutableServiceManager)}</p>
     */
    private static void defineServices() {
        ServiceMerger serviceMerger = new ServiceMerger();
        // sServiceRegistry is a synchronized list but is iterated here without holding its lock;
        // registerServices() rejects new entries once sRunning is set, which happens before this
        // runs.
        serviceMerger = serviceMerger.mergeRegistry(sServiceRegistry);
        serviceMerger.registerServices(sServiceManager);
    }

    /**
     * Get an SDK service
     *
     * @param type of the service interface to access
     * the sdk service implementation
     * @param <T> type
     * @return the SDK service instance associated with the
     * provided interface type
     */
    @NonNull
    public static <T extends Service> T get(
            @NonNull Class<T> type
    ) {
        // Returns whatever the manager holds for the type; this only resolves once init() has
        // registered and started the services.
        return sServiceManager.get(type);
    }

    /**
     * Gives direct access to the SDK lifecycling service manager
     *
     * @return SDK lifecycling service manager
     */
    public static LifecyclingServiceManager<Service, ServiceImpl<Service>> getLifecyclingServiceManagerUnsafe() {
        return sServiceManager;
    }

    /**
     * Defines SDK services and sequentially starts
     * every service implementation.
     */
    public static void init(Context context) {
        // getAndSet makes init run once; later calls return until terminate() clears the flag.
        if (sRunning.getAndSet(true)) return;

        LOG.info("Defining SDK services");
        // Services must be defined before starting, since the manager concludes registration in
        // the next step.
        defineServices();

        LOG.info("Starting SDK services");
        // The application context is passed so that services do not hold on to the caller's
        // context.
        sServiceManager.concludeRegistrationAndStart(context.getApplicationContext());
    }

    /**
     * Adds a services entry; not allowed once SDK services are running.
     *
     * @param servicesEntry to add SDK service overrides to
     */
    public static void registerServices(
            @NonNull Consumer<ServiceRegistry> servicesEntry
    ) {
        Objects.requireNonNull(servicesEntry, "services entry is null.");
        // Entries added after init would never be merged, so they are rejected. The check and the
        // add are separate steps, so a call racing with init can still slip in an unused entry.
        if (sRunning.get()) {
            throw new IllegalStateException("Cannot add services entry when SDK services are already running.");
        }
        sServiceRegistry.add(servicesEntry);
    }

    /**
     * Signal to the SDK service manager that
     * it's time to release registered services
     */
    public static void terminate() {
        // Only a running instance is released; a second terminate or one before init does nothing.
        if (!sRunning.getAndSet(false)) return;

        LOG.info("Terminating SDK services");
        sServiceManager.release();
    }

    /**
     * SDK service
     */
    public interface Service extends ServiceBase<Service> {
    }
}
