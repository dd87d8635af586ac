/*
 * Static member-injection helpers, one per @Inject field of LockScreenActivity. Each writes its
 * argument straight into the matching field, which is reachable because both classes share a
 * package. onCreate reads these fields after AndroidInjection.inject, so they must be set by that
 * call.
 */
package com.alleren.base.home;

import androidx.lifecycle.ViewModelProvider;

import app.analytics4.UserPropertiesTracker;
import app.lock.LockScreenReceiver;

import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.telephony.AllerenCallController;

import dagger.MembersInjector;

public abstract class LockScreenActivityInjector implements MembersInjector {
    /**
     * Gives onCreate the factory used to build HomeViewModel.
     */
    public static void injectViewModelFactory(LockScreenActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }

    public static void injectUserPropertiesTracker(LockScreenActivity activity, UserPropertiesTracker userPropertiesTracker) {
        activity.userPropertiesTracker = userPropertiesTracker;
    }

    public static void injectLockScreenReceiver(LockScreenActivity activity, LockScreenReceiver lockScreenReceiver) {
        activity.lockScreenReceiver = lockScreenReceiver;
    }

    /**
     * Supplies the controller used to check for an active call and to accept one after unlock.
     */
    public static void injectCallController(LockScreenActivity activity, AllerenCallController callController) {
        activity.callController = callController;
    }

    /**
     * Supplies the settings read for the in-app vibrate option.
     */
    public static void injectSettings(LockScreenActivity activity, AllerenSettings settings) {
        activity.settings = settings;
    }
}
