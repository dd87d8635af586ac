/*
 * Writes a PermissionHelper and a SharedPreferences onto BaseActivity fields; despite its name,
 * injectConfigSource sets permissionHelper.
 */
package com.alleren.base.core.app;

import android.content.SharedPreferences;

import app.permission.PermissionHelper;

public abstract class AppConfigInjector implements dagger.MembersInjector {

    public static void injectConfigSource(BaseActivity instance, PermissionHelper permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }

    public static void injectConfigPreferences(BaseActivity instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
