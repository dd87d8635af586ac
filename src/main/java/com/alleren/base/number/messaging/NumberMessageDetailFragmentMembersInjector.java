/*
 * Static setters for NumberMessageDetailFragment, one per dependency field, each storing the given
 * value straight into that field with no check, so calling one again replaces the earlier value.
 * The class holds no state and implements Dagger's MembersInjector interface.
 */
package com.alleren.base.number.messaging;

import androidx.lifecycle.ViewModelProvider;

import app.kyc.InquiryLauncher;
import app.sms.SmsSender;
import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.EmergencyDialer;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenSettings;

import app.permission.PermissionHelper;

import dagger.MembersInjector;

/**
 * Abstract and never instantiated in this code, so only the static methods are used.
 */
public abstract class NumberMessageDetailFragmentMembersInjector implements MembersInjector {
    public static void injectAccountManager(
            NumberMessageDetailFragment instance, AccountManager accountManager) {
        // The fields are assigned directly, so they must stay visible to this package; making one
        // private would stop this from compiling.
        instance.accountManager = accountManager;
    }

    public static void injectAppOptions(
            NumberMessageDetailFragment instance, AppOptions appOptions) {
        instance.appOptions = appOptions;
    }

    public static void injectContactActions(
            NumberMessageDetailFragment instance, ContactActions contactActions) {
        instance.contactActions = contactActions;
    }

    public static void injectAllerenSettings(
            NumberMessageDetailFragment instance, AllerenSettings allerenSettings) {
        instance.allerenSettings = allerenSettings;
    }

    /**
     * The value is stored in the field named inquiryLauncher, and its type is InquiryLauncher.
     */
    public static void injectInquiryLauncher(
            NumberMessageDetailFragment instance, InquiryLauncher inquiryLauncher) {
        instance.inquiryLauncher = inquiryLauncher;
    }

    public static void injectSmsSender(
            NumberMessageDetailFragment instance, SmsSender smsSender) {
        instance.smsSender = smsSender;
    }

    /**
     * The value is stored in the field named emergencyDialer, and its type is EmergencyDialer.
     */
    public static void injectEmergencyDialer(
            NumberMessageDetailFragment instance, EmergencyDialer emergencyDialer) {
        instance.emergencyDialer = emergencyDialer;
    }

    public static void injectPermissionHelper(
            NumberMessageDetailFragment instance, PermissionHelper permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }

    public static void injectViewModelFactory(
            NumberMessageDetailFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        // Stores the factory as given, so the fragment can build its ViewModels from it.
        instance.viewModelFactory = viewModelFactory;
    }
}
