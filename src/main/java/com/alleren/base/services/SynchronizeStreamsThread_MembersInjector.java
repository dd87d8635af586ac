/*
 * Sets the accountManager field of a SynchronizeStreamsThread from a provider. injectMembers
 * fetches one value per call, and the static setter writes the protected field directly, which
 * works because both classes share a package.
 */
package com.alleren.base.services;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SynchronizeStreamsThread_MembersInjector implements MembersInjector<SynchronizeStreamsThread> {
    private final Provider<AccountManager> accountManagerProvider;

    public SynchronizeStreamsThread_MembersInjector(
            Provider<AccountManager> accountManagerProvider) {
        this.accountManagerProvider = accountManagerProvider;
    }

    public static MembersInjector<SynchronizeStreamsThread> create(
            Provider<AccountManager> accountManagerProvider) {
        return new SynchronizeStreamsThread_MembersInjector(accountManagerProvider);
    }

    @Override
    public void injectMembers(SynchronizeStreamsThread instance) {
        injectAccountManager(instance, accountManagerProvider.get());
    }

    public static void injectAccountManager(
            SynchronizeStreamsThread instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }
}
