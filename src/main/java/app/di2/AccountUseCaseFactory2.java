package app.di2;

import app.account.BalanceChecker;
import com.alleren.base.repository.AccountManager;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies a BalanceChecker from an AccountManager through AppModule2.instance.
 */
public final class AccountUseCaseFactory2 implements d_2 {
    private final i_2 managerProvider;

    private AccountUseCaseFactory2(i_2 managerProvider) {
        this.managerProvider = managerProvider;
    }

    public static AccountUseCaseFactory2 create(i_2 managerProvider) {
        return new AccountUseCaseFactory2(managerProvider);
    }

    /**
     * The module result passes through h_2.f before the cast to BalanceChecker.
     */
    public static BalanceChecker provideAccountUseCase(AccountManager manager) {
        return (BalanceChecker) h_2.f(AppModule2.instance.provideAccountUseCase(manager));
    }

    /**
     * managerProvider must yield an AccountManager, or the cast throws ClassCastException.
     */
    @Override
    public BalanceChecker get() {
        return provideAccountUseCase((AccountManager) managerProvider.get());
    }
}
