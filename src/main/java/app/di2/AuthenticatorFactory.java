/*
 * Holds only a static helper that asks AppServicesModule for an ActivityViewModelBinder built from
 * a BillingRepository, and throws NullPointerException if the module returns null.
 */
package app.di2;

import app.billing.ActivityViewModelBinder;
import app.billing4.BillingRepository;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class AuthenticatorFactory
  implements Provider
{
  public static ActivityViewModelBinder provideAuthenticator(AppServicesModule paramAppServicesModule, BillingRepository paramBillingRepository)
  {
    return (ActivityViewModelBinder)Preconditions.checkNotNull(paramAppServicesModule.provideActivityViewModelBinder(paramBillingRepository));
  }
}
