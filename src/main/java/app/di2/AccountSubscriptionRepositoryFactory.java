/*
 * Builds a BillingRepository by resolving eleven dependencies from raw providers and passing them,
 * with the held AppModule, to module.createBillingRepository. Each get() asks every provider for a
 * value again and casts each one to its parameter type. It then delegates to the static
 * provideAccountSubscriptionRepository, which can also be called directly when the dependencies
 * are already in hand. Instances come only from create, since the constructor is private.
 */
package app.di2;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.dbnotifiers.AccountSubscriptionDBNotifier;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.pendingbaseplanchange.PendingBasePlanChangeRepository;

import app.billing4.BillingRepository;
import app.analytics3.AppExecutors;
import app.analytics3.DispatchersProvider;
import app.analytics4.AnalyticsTracker;
import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.core.platform.sync.SyncManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AccountSubscriptionRepositoryFactory implements Factory<BillingRepository> {
  // Module that supplies createBillingRepository; it is held for the life of this factory and
  // passed unchanged to each provide call.
  private final AppModule module;

  private final Provider accountManagerProvider;

  private final Provider baseApiManagerProvider;

  private final Provider notificationsProvider;

  private final Provider syncManagerProvider;

  // get() casts this provider's value to AppExecutors and passes it as the executor argument.
  private final Provider repositoryProvider;

  private final Provider numbersTransactionProvider;

  private final Provider subscriptionsTransactionProvider;

  // get() casts this provider's value to DispatchersProvider and passes it as dispatchersProvider.
  private final Provider numbersRepositoryProvider;

  // get() casts this provider's value to AnalyticsTracker and passes it as analyticsManager.
  private final Provider accountRepositoryProvider;

  private final Provider pendingPlanChangeRepositoryProvider;

  private final Provider subscriptionNotifierProvider;

  // Stores all twelve arguments unchanged and queries no provider, so dependencies are resolved
  // only when get() runs.
  private AccountSubscriptionRepositoryFactory(AppModule module,
      Provider accountManagerProvider, Provider baseApiManagerProvider,
      Provider notificationsProvider, Provider syncManagerProvider,
      Provider repositoryProvider, Provider numbersTransactionProvider,
      Provider subscriptionsTransactionProvider,
      Provider numbersRepositoryProvider,
      Provider accountRepositoryProvider,
      Provider pendingPlanChangeRepositoryProvider,
      Provider subscriptionNotifierProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.baseApiManagerProvider = baseApiManagerProvider;
    this.notificationsProvider = notificationsProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.numbersTransactionProvider = numbersTransactionProvider;
    this.subscriptionsTransactionProvider = subscriptionsTransactionProvider;
    this.numbersRepositoryProvider = numbersRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.pendingPlanChangeRepositoryProvider = pendingPlanChangeRepositoryProvider;
    this.subscriptionNotifierProvider = subscriptionNotifierProvider;
  }

  @Override
  public BillingRepository get() {
    // The argument order here must match provideAccountSubscriptionRepository parameter by
    // parameter. Because the providers are raw, a swapped provider compiles but fails at runtime
    // with ClassCastException on its cast. Each call queries all eleven providers again.
    return provideAccountSubscriptionRepository(module, (AccountManager) accountManagerProvider.get(), (BaseApiManager) baseApiManagerProvider.get(), (AppNotificationManager) notificationsProvider.get(), (SyncManager) syncManagerProvider.get(), (AppExecutors) repositoryProvider.get(), (NumbersDBTransaction) numbersTransactionProvider.get(), (AccountSubscriptionsDbTransaction) subscriptionsTransactionProvider.get(), (DispatchersProvider) numbersRepositoryProvider.get(), (AnalyticsTracker) accountRepositoryProvider.get(), (PendingBasePlanChangeRepository) pendingPlanChangeRepositoryProvider.get(), (AccountSubscriptionDBNotifier) subscriptionNotifierProvider.get());
  }

  // Arguments must follow the constructor's order. Every provider parameter has the same raw type,
  // so the compiler does not catch a mix-up.
  public static AccountSubscriptionRepositoryFactory create(AppModule module,
      Provider accountManagerProvider, Provider baseApiManagerProvider,
      Provider notificationsProvider, Provider syncManagerProvider,
      Provider repositoryProvider, Provider numbersTransactionProvider,
      Provider subscriptionsTransactionProvider,
      Provider numbersRepositoryProvider,
      Provider accountRepositoryProvider,
      Provider pendingPlanChangeRepositoryProvider,
      Provider subscriptionNotifierProvider) {
    return new AccountSubscriptionRepositoryFactory(module, accountManagerProvider, baseApiManagerProvider, notificationsProvider, syncManagerProvider, repositoryProvider, numbersTransactionProvider, subscriptionsTransactionProvider, numbersRepositoryProvider, accountRepositoryProvider, pendingPlanChangeRepositoryProvider, subscriptionNotifierProvider);
  }

  // This method is static, so the binding can be produced without a factory instance. It forwards
  // all dependencies to the module in the order received.
  public static BillingRepository provideAccountSubscriptionRepository(AppModule module,
      AccountManager accountManager, BaseApiManager baseApiManager,
      AppNotificationManager notificationManager, SyncManager syncManager, AppExecutors executor,
      NumbersDBTransaction numbersTransaction,
      AccountSubscriptionsDbTransaction subscriptionsTransaction,
      DispatchersProvider dispatchersProvider, AnalyticsTracker analyticsManager,
      PendingBasePlanChangeRepository pendingBasePlanChangeRepository,
      AccountSubscriptionDBNotifier accountSubscriptionNotifier) {
    // checkNotNullFromProvides throws NullPointerException if createBillingRepository returns null, so
    // callers never see a null BillingRepository.
    return Preconditions.checkNotNullFromProvides(module.createBillingRepository(accountManager, baseApiManager, notificationManager, syncManager, executor, numbersTransaction, subscriptionsTransaction, dispatchersProvider, analyticsManager, pendingBasePlanChangeRepository, accountSubscriptionNotifier));
  }
}
