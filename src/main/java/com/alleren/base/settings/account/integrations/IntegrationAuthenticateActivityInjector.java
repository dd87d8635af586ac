/*
 * Writes the given view-model factory straight into the activity's field, which the activity reads
 * right after calling AndroidInjection.inject in onCreate.
 */
package com.alleren.base.settings.account.integrations;

import dagger.MembersInjector;

import app.analytics3.ViewModelFactory;

public abstract class IntegrationAuthenticateActivityInjector implements MembersInjector {

    public static void inject(IntegrationAuthenticateActivity target, ViewModelFactory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }

}
