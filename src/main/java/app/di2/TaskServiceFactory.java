package app.di2;

import app.billing.plan.ActivityFlow;
import app.billing4.BillingRepository;

/**
 * Abstract with no get(), so only the static method is usable.
 */
public abstract class TaskServiceFactory implements sz.d_2 {

    /**
     * Builds an ActivityFlow from AppServicesModule.provideBillingAwareService.
     */
    public static ActivityFlow provideTaskService(AppServicesModule instance, BillingRepository billingRepository) {
        return sz.h_2.f(instance.provideBillingAwareService(billingRepository));
    }
}
