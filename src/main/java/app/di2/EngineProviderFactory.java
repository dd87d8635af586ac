/*
 * Dagger factory that returns the PurchaseReminderScheduler produced by AppModule.createLogger on
 * the module fixed at creation; get() needs no other input.
 */
package app.di2;

import app.reminders.PurchaseReminderScheduler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngineProviderFactory implements Factory {
    private final AppModule component;

    private EngineProviderFactory(AppModule component) {
        this.component = component;
    }

    public static EngineProviderFactory create(AppModule component) {
        return new EngineProviderFactory(component);
    }

    /**
     * The result of createLogger passes through Preconditions.checkNotNullFromProvides and is then cast to
     * PurchaseReminderScheduler.
     */
    public static PurchaseReminderScheduler provideEngine(AppModule component) {
        return (PurchaseReminderScheduler) Preconditions.checkNotNullFromProvides(component.createLogger());
    }

    @Override
    public PurchaseReminderScheduler get() {
        // Each call invokes createLogger again, so any reuse of the scheduler is up to AppModule.
        return provideEngine(component);
    }
}
