/*
 * Supplies an AnalyticsTracker to a Dagger graph from AppModule.createUserRepo, fed by three
 * providers: a FirebaseTracker, a BrazeTracker and an AccountManager. get() reads each provider
 * once and forwards the cast values through the static provideAccountUseCase.
 */
package app.di2;

import com.alleren.base.repository.AccountManager;
import app.analytics4.AnalyticsTracker;
import app.analytics4.BrazeTracker;
import app.analytics4.FirebaseTracker;

public final class AccountUseCaseFactory implements dagger.internal.Factory {

    /**
     * Module instance whose createUserRepo builds each result.
     */
    private final AppModule appModule;

    /**
     * Raw providers: their values are checked only by the casts in get().
     */
    private final dagger.internal.Provider firebaseTrackerProvider;

    private final dagger.internal.Provider brazeTrackerProvider;

    private final dagger.internal.Provider accountManagerProvider;

    private AccountUseCaseFactory(AppModule appModule, dagger.internal.Provider firebaseTrackerProvider,
                                  dagger.internal.Provider brazeTrackerProvider, dagger.internal.Provider accountManagerProvider) {
        this.appModule = appModule;
        this.firebaseTrackerProvider = firebaseTrackerProvider;
        this.brazeTrackerProvider = brazeTrackerProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static AccountUseCaseFactory create(AppModule appModule, dagger.internal.Provider firebaseTrackerProvider,
                                               dagger.internal.Provider brazeTrackerProvider, dagger.internal.Provider accountManagerProvider) {
        return new AccountUseCaseFactory(appModule, firebaseTrackerProvider, brazeTrackerProvider, accountManagerProvider);
    }

    /**
     * The arguments pass unchanged, in this order, to createUserRepo, and the result goes through
     * dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static AnalyticsTracker provideAccountUseCase(AppModule instance,
                                                                FirebaseTracker firebase, BrazeTracker brazeTracker, AccountManager accountManager) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUserRepo(firebase, brazeTracker, accountManager));
    }

    @Override
    public AnalyticsTracker get() {
        // Providers are read in the order Firebase, Braze, account manager. A provider yielding
        // another type fails at its cast before the module is called.
        return provideAccountUseCase(appModule, (FirebaseTracker) firebaseTrackerProvider.get(), (BrazeTracker) brazeTrackerProvider.get(), (AccountManager) accountManagerProvider.get());
    }
}
