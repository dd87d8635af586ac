/*
 * Supplies AccountSubscriptionDBNotifier to the dependency graph through
 * DatabaseModule.createAccountSubscriptionNotifier. create only stores the module and a provider,
 * and each get() pulls a DispatchersProvider from that provider and hands both to the static
 * method. Callers can also use that static method without a factory instance.
 */
package app.di2;

import app.analytics3.DispatchersProvider;
import com.alleren.base.repository.dbnotifiers.AccountSubscriptionDBNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountSubscriptionNotifierFactory implements Factory {
  private final DatabaseModule module;

  private final Provider dispatchersProvider;

  private AccountSubscriptionNotifierFactory(
      DatabaseModule module,
      Provider dispatchersProvider) {
    this.module = module;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public AccountSubscriptionDBNotifier get() {
    return provideAccountSubscriptionNotifier(module, (DispatchersProvider) dispatchersProvider.get());
  }

  public static AccountSubscriptionNotifierFactory create(
      DatabaseModule module,
      Provider dispatchersProvider) {
    return new AccountSubscriptionNotifierFactory(module, dispatchersProvider);
  }

  public static AccountSubscriptionDBNotifier provideAccountSubscriptionNotifier(
      DatabaseModule instance,
      DispatchersProvider dispatchersProvider) {
    // checkNotNullFromProvides throws NullPointerException on a null module result.
    // DatabaseModule's method constructs a new notifier on each call, so every get() returns a
    // distinct instance.
    return (AccountSubscriptionDBNotifier) Preconditions.checkNotNullFromProvides(instance.createAccountSubscriptionNotifier(dispatchersProvider));
  }
}
