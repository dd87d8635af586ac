package app.di2;

import app.reminders.PurchaseReminderScheduler;
import sz.d_2;
import sz.h_2;

/**
 * Supplies a PurchaseReminderScheduler obtained from AppModule.createLogger; the method name and
 * the return type differ.
 */
public final class EngineProviderFactory implements d_2 {
    private final AppModule component;

    private EngineProviderFactory(AppModule component) {
        this.component = component;
    }

    public static EngineProviderFactory create(AppModule component) {
        return new EngineProviderFactory(component);
    }

    /**
     * The result of createLogger passes through h_2.f and is then cast to
     * PurchaseReminderScheduler.
     */
    public static PurchaseReminderScheduler provideEngine(AppModule component) {
        return (PurchaseReminderScheduler) h_2.f(component.createLogger());
    }

    /**
     * No providers are involved; every call delegates to the held AppModule.
     */
    @Override
    public PurchaseReminderScheduler get() {
        return provideEngine(component);
    }
}
