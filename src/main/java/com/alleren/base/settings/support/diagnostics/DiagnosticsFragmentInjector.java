/*
 * Static setters that member injection uses to fill the fragment's protected dependency fields,
 * one setter for each field. They write straight into the fields, which works because the fields
 * are protected and this class is in the same package. The fragment triggers injection from
 * onAttach, so these must run before onCreate and onCreateView use the view model factory and the
 * runner.
 */
package com.alleren.base.settings.support.diagnostics;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.core.util.DialogHelper;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.telephony.AllerenCallController;

import dagger.MembersInjector;
import app.permission.PermissionHelper;

public abstract class DiagnosticsFragmentInjector implements MembersInjector {

    public static void injectAccountManager(DiagnosticsFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectDiagnosticsRunner(DiagnosticsFragment instance, DiagnosticsRunner diagnosticsRunner) {
        instance.diagnosticsRunner = diagnosticsRunner;
    }

    public static void injectDialogHelper(DiagnosticsFragment instance, DialogHelper dialogHelper) {
        instance.dialogHelper = dialogHelper;
    }

    public static void injectViewModelFactory(DiagnosticsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectPermissionHelper (DiagnosticsFragment instance, PermissionHelper permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }

    public static void injectTelephonyManager(DiagnosticsFragment instance, AllerenCallController telephonyManager) {
        instance.telephonyManager = telephonyManager;
    }

}
