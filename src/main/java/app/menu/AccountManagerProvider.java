/*
 * Dagger factory that builds a BalanceBarFactory from an AccountManager taken from the wrapped
 * provider. The static create wraps the provider, the static provide does the construction, and
 * each get() call yields a new BalanceBarFactory.
 */
package app.menu;

import com.alleren.base.repository.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountManagerProvider implements Factory<BalanceBarFactory> {
    private final Provider provider;

    private AccountManagerProvider(Provider dependencyProvider) {
        this.provider = dependencyProvider;
    }

    
    public static AccountManagerProvider create(Provider dependencyProvider) {
        return new AccountManagerProvider(dependencyProvider);
    }

    
    public static BalanceBarFactory provide(AccountManager accountManager) {
        return new BalanceBarFactory(accountManager);
    }

    
    @Override
    public BalanceBarFactory get() {
        // The raw Provider returns an untyped value, so it is cast here and would throw
        // ClassCastException if that value were not an AccountManager.
        return provide((AccountManager) this.provider.get());
    }
}
