package app.audio;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.AccountsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.http.apis.BaseApiManager;

import app.analytics3.DispatchersProvider;
import app.network.NetworkStatusChecker;

import sz.d_2;
import sz.i_2;

/**
 * Provider-backed factory for SipRegistrationService; each get() resolves the API manager,
 * database, account and network dependencies.
 */
public final class CallApiManagerFactory implements d_2 {
  private final i_2 baseApiManagerProvider;

  private final i_2 dispatchersProvider;

  private final i_2 accountsDBTransactionProvider;

  private final i_2 accountManagerProvider;

  private final i_2 numbersDBTransactionProvider;

  private final i_2 networkStatusCheckerProvider;

  private CallApiManagerFactory(i_2 baseApiManagerProvider,
      i_2 dispatchersProvider,
      i_2 accountsDBTransactionProvider,
      i_2 accountManagerProvider,
      i_2 numbersDBTransactionProvider,
      i_2 networkStatusCheckerProvider) {
    this.baseApiManagerProvider = baseApiManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.accountsDBTransactionProvider = accountsDBTransactionProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.numbersDBTransactionProvider = numbersDBTransactionProvider;
    this.networkStatusCheckerProvider = networkStatusCheckerProvider;
  }

  public static CallApiManagerFactory create(i_2 baseApiManagerProvider,
      i_2 dispatchersProvider,
      i_2 accountsDBTransactionProvider,
      i_2 accountManagerProvider,
      i_2 numbersDBTransactionProvider,
      i_2 networkStatusCheckerProvider) {
    return new CallApiManagerFactory(baseApiManagerProvider, dispatchersProvider, accountsDBTransactionProvider, accountManagerProvider, numbersDBTransactionProvider, networkStatusCheckerProvider);
  }

  /**
   * The argument order must match the SipRegistrationService constructor; both database
   * transactions are separate parameters and easy to swap.
   */
  public static SipRegistrationService newInstance(BaseApiManager baseApiManager,
      DispatchersProvider dispatchers, AccountsDBTransaction accountsDBTransaction,
      AccountManager accountManager, NumbersDBTransaction numbersDBTransaction,
      NetworkStatusChecker networkStatusChecker) {
    return new SipRegistrationService(baseApiManager, dispatchers, accountsDBTransaction, accountManager, numbersDBTransaction, networkStatusChecker);
  }

  @Override
  public SipRegistrationService get() {
    // Every provider is cast to its expected type, so a provider bound to the wrong type throws
    // ClassCastException here.
    return newInstance((BaseApiManager) baseApiManagerProvider.get(), (DispatchersProvider) dispatchersProvider.get(), (AccountsDBTransaction) accountsDBTransactionProvider.get(), (AccountManager) accountManagerProvider.get(), (NumbersDBTransaction) numbersDBTransactionProvider.get(), (NetworkStatusChecker) networkStatusCheckerProvider.get());
  }
}
