/*
 * Dagger factory that yields an AccountRegistrationService by handing the manager from
 * managerProvider to NetworkModule.provideAccountRegistrationService. get() reads the provider and
 * forwards to the static method, so both routes share one null check and cast.
 */
package app.di2;

import com.alleren.base.repository.http.apis.AccountRegistrationService;
import com.alleren.base.repository.http.apis.AccountRegistrationServiceManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountRegistrationServiceFactory implements Factory {
    private final NetworkModule module;
    /**
     * Raw Provider whose value get() casts to AccountRegistrationServiceManager; a value of any
     * other type fails there with ClassCastException.
     */
    private final Provider managerProvider;

    private AccountRegistrationServiceFactory(NetworkModule module, Provider managerProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
    }

    public static AccountRegistrationServiceFactory create(NetworkModule module, Provider managerProvider) {
        return new AccountRegistrationServiceFactory(module, managerProvider);
    }

    public static AccountRegistrationService provideAccountRegistrationService(NetworkModule module, AccountRegistrationServiceManager accountRegistrationServiceManager) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null,
        // otherwise passes the value through.
        return (AccountRegistrationService) Preconditions.checkNotNullFromProvides(module.provideAccountRegistrationService(accountRegistrationServiceManager));
    }

    @Override
    public AccountRegistrationService get() {
        return provideAccountRegistrationService(module, (AccountRegistrationServiceManager) managerProvider.get());
    }
}
