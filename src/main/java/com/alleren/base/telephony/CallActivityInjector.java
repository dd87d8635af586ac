/*
 * Static setters that store the view model factory and the call presenter on a CallActivity,
 * filling the two fields onCreate reads after injection.
 */
package com.alleren.base.telephony;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class CallActivityInjector implements MembersInjector {

    public static void injectViewModelFactory(CallActivity target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }

    public static void injectCallPresenter(CallActivity target, AllerenCallController callPresenter) {
        target.callPresenter = callPresenter;
    }
}
