/*
 * Builds an ActivityFlow from a BillingRepository through
 * AppServicesModule.provideBillingAwareService; a null result throws NullPointerException.
 */
package app.di2;

import app.billing.plan.ActivityFlow;
import app.billing4.BillingRepository;

public abstract class TaskServiceFactory implements dagger.internal.Factory {

    public static ActivityFlow provideTaskService(AppServicesModule instance, BillingRepository billingRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBillingAwareService(billingRepository));
    }
}
