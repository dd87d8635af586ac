package com.alleren.base.purchases.trial;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.TrialNumberRepository;

import h.c.d_2;

import l.a.a;

public final class TrialNumberClaimViewModel_Factory implements d_2<TrialNumberClaimViewModel> {
    private final a<TrialNumberRepository> repositoryProvider;

    private final a<AccountManager> mAccountManagerProvider;

    public TrialNumberClaimViewModel_Factory(a<TrialNumberRepository> repositoryProvider, a<AccountManager> mAccountManagerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.mAccountManagerProvider = mAccountManagerProvider;
    }

    public static TrialNumberClaimViewModel_Factory create(a<TrialNumberRepository> repositoryProvider, a<AccountManager> mAccountManagerProvider) {
        return new TrialNumberClaimViewModel_Factory(repositoryProvider, mAccountManagerProvider);
    }

    /**
     * Builds the view model directly from given dependencies, bypassing the providers.
     */
    public static TrialNumberClaimViewModel newInstance(TrialNumberRepository repository, AccountManager mAccountManager) {
        return new TrialNumberClaimViewModel(repository, mAccountManager);
    }

    @Override
    public TrialNumberClaimViewModel get() {
        // Each call resolves both providers and creates a new view model.
        return newInstance(this.repositoryProvider.get(), this.mAccountManagerProvider.get());
    }
}
