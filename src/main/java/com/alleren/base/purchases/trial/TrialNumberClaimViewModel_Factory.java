/*
 * Builds TrialNumberClaimViewModel instances from a TrialNumberRepository and an AccountManager.
 * The factory holds one provider for each. get reads both and passes them to newInstance, which
 * calls the constructor. newInstance can also be called directly when both values are already at
 * hand.
 */
package com.alleren.base.purchases.trial;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.TrialNumberRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrialNumberClaimViewModel_Factory implements Factory<TrialNumberClaimViewModel> {
    private final Provider<TrialNumberRepository> repositoryProvider;

    private final Provider<AccountManager> mAccountManagerProvider;

    public TrialNumberClaimViewModel_Factory(Provider<TrialNumberRepository> repositoryProvider, Provider<AccountManager> mAccountManagerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.mAccountManagerProvider = mAccountManagerProvider;
    }

    public static TrialNumberClaimViewModel_Factory create(Provider<TrialNumberRepository> repositoryProvider, Provider<AccountManager> mAccountManagerProvider) {
        return new TrialNumberClaimViewModel_Factory(repositoryProvider, mAccountManagerProvider);
    }

    public static TrialNumberClaimViewModel newInstance(TrialNumberRepository repository, AccountManager mAccountManager) {
        return new TrialNumberClaimViewModel(repository, mAccountManager);
    }

    /**
     * Every call produces a new view model; whether the repository and account manager are shared
     * between those view models depends on their providers.
     */
    @Override
    public TrialNumberClaimViewModel get() {
        return newInstance(this.repositoryProvider.get(), this.mAccountManagerProvider.get());
    }
}
