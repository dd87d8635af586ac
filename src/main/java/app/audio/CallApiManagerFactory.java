/*
 * Dagger factory that builds a SipRegistrationService from six providers. create wraps the
 * providers once. Each get() asks every provider for a value, casts it to the expected type and
 * passes it to newInstance, which calls the constructor directly. The factory holds no other state
 * and caches nothing, so each get() yields a new service.
 */
package app.audio;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.AccountsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.http.apis.BaseApiManager;

import app.analytics3.DispatchersProvider;
import app.network.NetworkStatusChecker;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallApiManagerFactory implements Factory {
  /**
   * Each field holds the provider for one constructor argument, in the order the
   * SipRegistrationService constructor takes them.
   */
  private final Provider baseApiManagerProvider;

  private final Provider dispatchersProvider;

  private final Provider accountsDBTransactionProvider;

  private final Provider accountManagerProvider;

  private final Provider numbersDBTransactionProvider;

  private final Provider networkStatusCheckerProvider;

  /**
   * Private, so instances come only from create.
   */
  private CallApiManagerFactory(Provider baseApiManagerProvider,
      Provider dispatchersProvider,
      Provider accountsDBTransactionProvider,
      Provider accountManagerProvider,
      Provider numbersDBTransactionProvider,
      Provider networkStatusCheckerProvider) {
    this.baseApiManagerProvider = baseApiManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.accountsDBTransactionProvider = accountsDBTransactionProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.numbersDBTransactionProvider = numbersDBTransactionProvider;
    this.networkStatusCheckerProvider = networkStatusCheckerProvider;
  }

  public static CallApiManagerFactory create(Provider baseApiManagerProvider,
      Provider dispatchersProvider,
      Provider accountsDBTransactionProvider,
      Provider accountManagerProvider,
      Provider numbersDBTransactionProvider,
      Provider networkStatusCheckerProvider) {
    return new CallApiManagerFactory(baseApiManagerProvider, dispatchersProvider, accountsDBTransactionProvider, accountManagerProvider, numbersDBTransactionProvider, networkStatusCheckerProvider);
  }

  /**
   * Builds the service from already-resolved dependencies; the argument order mirrors the
   * SipRegistrationService constructor.
   */
  public static SipRegistrationService newInstance(BaseApiManager baseApiManager,
      DispatchersProvider dispatchers, AccountsDBTransaction accountsDBTransaction,
      AccountManager accountManager, NumbersDBTransaction numbersDBTransaction,
      NetworkStatusChecker networkStatusChecker) {
    return new SipRegistrationService(baseApiManager, dispatchers, accountsDBTransaction, accountManager, numbersDBTransaction, networkStatusChecker);
  }

  @Override
  public SipRegistrationService get() {
    // Providers are resolved left to right in constructor order. The casts are checked only at run
    // time against the raw Provider type, so a provider bound to another type fails here with
    // ClassCastException.
    return newInstance((BaseApiManager) baseApiManagerProvider.get(), (DispatchersProvider) dispatchersProvider.get(), (AccountsDBTransaction) accountsDBTransactionProvider.get(), (AccountManager) accountManagerProvider.get(), (NumbersDBTransaction) numbersDBTransactionProvider.get(), (NetworkStatusChecker) networkStatusCheckerProvider.get());
  }
}
