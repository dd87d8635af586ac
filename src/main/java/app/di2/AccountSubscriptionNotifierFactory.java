package app.di2;

import app.analytics3.DispatchersProvider;
import com.alleren.base.repository.dbnotifiers.AccountSubscriptionDBNotifier;

import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies the account subscription notifier from DatabaseModule, resolving the dispatchers on
 * each get().
 */
public final class AccountSubscriptionNotifierFactory implements d_2 {
  private final DatabaseModule module;

  private final i_2 dispatchersProvider;

  private AccountSubscriptionNotifierFactory(
      DatabaseModule module,
      i_2 dispatchersProvider) {
    this.module = module;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public AccountSubscriptionDBNotifier get() {
    // The dispatchers come from the provider on every call, so scoping is decided by that
    // provider.
    return provideAccountSubscriptionNotifier(module, (DispatchersProvider) dispatchersProvider.get());
  }

  public static AccountSubscriptionNotifierFactory create(
      DatabaseModule module,
      i_2 dispatchersProvider) {
    return new AccountSubscriptionNotifierFactory(module, dispatchersProvider);
  }

  public static AccountSubscriptionDBNotifier provideAccountSubscriptionNotifier(
      DatabaseModule instance,
      DispatchersProvider dispatchersProvider) {
    return (AccountSubscriptionDBNotifier) h_2.f(instance.createAccountSubscriptionNotifier(dispatchersProvider));
  }
}
