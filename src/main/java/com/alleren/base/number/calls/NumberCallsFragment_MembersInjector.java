/*
 * Static setters, one for each injected field of NumberCallsFragment, that assign the given
 * dependency straight to that field. They need the fragment's fields to be package-visible and
 * this class to stay in the same package. Each setter only assigns and returns, so the order of
 * the calls does not matter.
 */
package com.alleren.base.number.calls;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import app.menu.BalanceBarFactory;

import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.EmergencyDialer;
import com.alleren.base.repository.AccountManager;

import dagger.MembersInjector;

public abstract class NumberCallsFragment_MembersInjector implements MembersInjector {
    public static void injectAccountManager(NumberCallsFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectContactActions(NumberCallsFragment instance, ContactActions contactActions) {
        instance.contactActions = contactActions;
    }

    public static void injectEmergencyDialer(NumberCallsFragment instance, EmergencyDialer emergencyDialer) {
        instance.emergencyDialer = emergencyDialer;
    }

    public static void injectBalanceBarViewObjectFactory(NumberCallsFragment instance, BalanceBarFactory balanceBarViewObjectFactory) {
        // The balance bar factory is read in onCreateView, so it must be set before the view is
        // created.
        instance.balanceBarViewObjectFactory = balanceBarViewObjectFactory;
    }

    /**
     * The fragment builds its view model from this factory in onCreate, so it must be set before
     * onCreate runs.
     */
    public static void injectViewModelFactory(NumberCallsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectPreferences(NumberCallsFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectAppOptions(NumberCallsFragment instance, AppOptions appOptions) {
        instance.appOptions = appOptions;
    }
}
