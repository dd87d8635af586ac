package app.di2;

import com.alleren.base.repository.AccountManager;
import app.analytics4.AnalyticsTracker;
import app.analytics4.BrazeTracker;
import app.analytics4.FirebaseTracker;

/**
 * Builds an AnalyticsTracker via AppModule.createUserRepo from the Firebase and Braze trackers and
 * the account manager.
 */
public final class AccountUseCaseFactory implements sz.d_2 {

    private final AppModule appModule;

    private final sz.i_2 firebaseTrackerProvider;

    private final sz.i_2 brazeTrackerProvider;

    private final sz.i_2 accountManagerProvider;

    /**
     * The provider order Firebase, Braze, account manager must match the casts in get().
     */
    private AccountUseCaseFactory(AppModule appModule, sz.i_2 firebaseTrackerProvider,
                                  sz.i_2 brazeTrackerProvider, sz.i_2 accountManagerProvider) {
        this.appModule = appModule;
        this.firebaseTrackerProvider = firebaseTrackerProvider;
        this.brazeTrackerProvider = brazeTrackerProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static AccountUseCaseFactory create(AppModule appModule, sz.i_2 firebaseTrackerProvider,
                                               sz.i_2 brazeTrackerProvider, sz.i_2 accountManagerProvider) {
        return new AccountUseCaseFactory(appModule, firebaseTrackerProvider, brazeTrackerProvider, accountManagerProvider);
    }

    /**
     * The arguments pass unchanged, in this order, to createUserRepo, and the result goes through
     * sz.h_2.f.
     */
    public static AnalyticsTracker provideAccountUseCase(AppModule instance,
                                                                FirebaseTracker firebase, BrazeTracker brazeTracker, AccountManager accountManager) {
        return sz.h_2.f(instance.createUserRepo(firebase, brazeTracker, accountManager));
    }

    @Override
    public AnalyticsTracker get() {
        // A provider that hands out another type makes its cast throw.
        return provideAccountUseCase(appModule, (FirebaseTracker) firebaseTrackerProvider.get(), (BrazeTracker) brazeTrackerProvider.get(), (AccountManager) accountManagerProvider.get());
    }
}
