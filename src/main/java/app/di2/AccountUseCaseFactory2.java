/*
 * Dagger factory for a BalanceChecker produced by AppModule2.Providers.bindAccountNumbersUseCase
 * from the AccountManager that managerProvider supplies. No module instance is kept; the binding
 * is reached through the static AppModule2.Providers.
 */
package app.di2;

import purchase.BalanceChecker;
import com.alleren.base.repository.AccountManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountUseCaseFactory2 implements Factory {
    private final Provider managerProvider;

    private AccountUseCaseFactory2(Provider managerProvider) {
        this.managerProvider = managerProvider;
    }

    public static AccountUseCaseFactory2 create(Provider managerProvider) {
        return new AccountUseCaseFactory2(managerProvider);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before the cast to BalanceChecker.
     */
    public static BalanceChecker provideAccountUseCase(AccountManager manager) {
        return (BalanceChecker) Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindAccountNumbersUseCase(manager));
    }

    @Override
    public BalanceChecker get() {
        // The provider value is cast to AccountManager; a value of another type fails here with
        // ClassCastException.
        return provideAccountUseCase((AccountManager) managerProvider.get());
    }
}
