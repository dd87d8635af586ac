package app.di2;

import android.content.Context;
import app.notifications.NotificationImageProcessor;
import injection.DependencyProvider;
import injection.InstanceFactory;
import injection.ProvisionChecks;

/**
 * Unlike the AppModule2 factories, this one holds a module instance, so the same AppModule must be
 * passed in that the graph was built with.
 */
public final class ContextServiceFactory2 implements InstanceFactory {
    private final AppModule serviceModule;
    private final DependencyProvider<Context> contextProvider;

    private ContextServiceFactory2(AppModule serviceModule, DependencyProvider<Context> contextProvider) {
        this.serviceModule = serviceModule;
        this.contextProvider = contextProvider;
    }

    public static ContextServiceFactory2 create(AppModule serviceModule, DependencyProvider<Context> contextProvider) {
        return new ContextServiceFactory2(serviceModule, contextProvider);
    }

    /**
     * Context is fetched per call; the processor is whatever createNotificationHelper returns,
     * rejected if null.
     */
    public static NotificationImageProcessor provideService(AppModule serviceModule, Context context) {
        return ProvisionChecks.checkNotNull(serviceModule.createNotificationHelper(context));
    }

    @Override
    public NotificationImageProcessor get() {
        return provideService(serviceModule, contextProvider.get());
    }
}
