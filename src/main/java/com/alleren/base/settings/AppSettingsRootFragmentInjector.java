/*
 * Static setter that writes accountManager into an AppSettingsRootFragment, called when the
 * fragment is injected.
 */
package com.alleren.base.settings;

import com.alleren.base.repository.AccountManager;

import dagger.MembersInjector;

public abstract class AppSettingsRootFragmentInjector implements MembersInjector
{
    public static void setAccountManager(AppSettingsRootFragment instance, AccountManager accountManager)
    {
        instance.accountManager = accountManager;
    }
}
