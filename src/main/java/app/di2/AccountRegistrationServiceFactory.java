package app.di2;

import com.alleren.base.repository.http.apis.AccountRegistrationService;
import com.alleren.base.repository.http.apis.AccountRegistrationServiceManager;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies an AccountRegistrationService derived from an AccountRegistrationServiceManager.
 */
public final class AccountRegistrationServiceFactory implements d_2 {
    private final NetworkModule module;
    private final i_2 managerProvider;

    private AccountRegistrationServiceFactory(NetworkModule module, i_2 managerProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
    }

    public static AccountRegistrationServiceFactory create(NetworkModule module, i_2 managerProvider) {
        return new AccountRegistrationServiceFactory(module, managerProvider);
    }

    /**
     * The service is obtained from the manager through NetworkModule, so the manager has to be
     * resolvable first.
     */
    public static AccountRegistrationService provideAccountRegistrationService(NetworkModule module, AccountRegistrationServiceManager accountRegistrationServiceManager) {
        return (AccountRegistrationService) h_2.f(module.provideAccountRegistrationService(accountRegistrationServiceManager));
    }

    /**
     * managerProvider must yield an AccountRegistrationServiceManager, or the cast throws
     * ClassCastException.
     */
    @Override
    public AccountRegistrationService get() {
        return provideAccountRegistrationService(module, (AccountRegistrationServiceManager) managerProvider.get());
    }
}
