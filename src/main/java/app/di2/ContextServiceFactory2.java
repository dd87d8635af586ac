/*
 * Supplies a NotificationImageProcessor by calling createNotificationHelper on a stored AppModule
 * with a Context from the provider. Unlike the static bindings in the other factories, this holds
 * a module instance, so the module given to create() must be non-null before get() runs.
 */
package app.di2;

import android.content.Context;
import app.notifications.NotificationImageProcessor;
import dagger.internal.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextServiceFactory2 implements Factory {
    private final AppModule serviceModule;
    private final Provider<Context> contextProvider;

    private ContextServiceFactory2(AppModule serviceModule, Provider<Context> contextProvider) {
        this.serviceModule = serviceModule;
        this.contextProvider = contextProvider;
    }

    public static ContextServiceFactory2 create(AppModule serviceModule, Provider<Context> contextProvider) {
        return new ContextServiceFactory2(serviceModule, contextProvider);
    }

    /**
     * A null result from the module method raises NullPointerException here instead of being
     * returned.
     */
    public static NotificationImageProcessor provideService(AppModule serviceModule, Context context) {
        return Preconditions.checkNotNullFromProvides(serviceModule.createNotificationHelper(context));
    }

    @Override
    public NotificationImageProcessor get() {
        return provideService(serviceModule, contextProvider.get());
    }
}
