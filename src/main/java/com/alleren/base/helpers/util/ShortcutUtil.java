/*
 * Manages the launcher's dynamic app shortcuts: buy-number and support shortcuts, plus one for a
 * saved phone number when it resolves to a stored PhoneNumber. Each shortcut opens MainActivity
 * with an ACTION_VIEW intent whose SHORTCUT_KEY extra names the action. The saved number lives in
 * the injected SharedPreferences under "NUMBER_SETTINGS_KEY"; setShortcutNumber writes it, clears
 * all dynamic shortcuts, then rebuilds them. Shortcuts are built only while AccountManager has an
 * account.
 */
package com.alleren.base.helpers.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.models.server.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShortcutUtil {
    /**
     * Intent extra key read by the launched activity; its value is one of the SHORTCUT_* action
     * strings below.
     */
    public static final String SHORTCUT_KEY = "com.alleren.base.activities.MainActivity.shortCuts";

    public static final String SHORTCUT_BUYNUMBER = "SHORTCUT_BUYNUMBER";
    public static final String SHORTCUT_SUPPORT = "SHORTCUT_SUPPORT";
    public static final String SHORTCUT_VIEW_NUMBER = "SHORTCUT_VIEW_NUMBER";

    private AccountManager accountManager;
    private SharedPreferences settings;

    @Inject
    public ShortcutUtil(AccountManager accountManager, SharedPreferences settings) {
        this.accountManager = accountManager;
        this.settings = settings;
    }

    public enum SHORTCUT_EVENT_NAME {buyNumber, support, favoriteNumber}

    public static void clearShortCuts() {
        // ShortcutManager exists only from API 25 (N_MR1), so on older devices clearing does
        // nothing.
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }
        AllerenApp.getContext().getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
    }

    /**
     * Takes the label as a string resource id; the overload below takes a literal label, used for
     * the phone number's name.
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private static ShortcutInfo buildShortCut(String id, String action, int shortLabel
            , int iconRes) {
        return new ShortcutInfo.Builder(AllerenApp.getContext(), id)
                .setShortLabel(AllerenApp.getContext().getString(shortLabel))
                .setIcon(Icon.createWithResource(AllerenApp.getContext(), iconRes))
                .setIntent(
                        getShortCutIntent(action))
                .build();
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private static ShortcutInfo buildShortCut(String id, String action, String shortLabel
            , int iconRes) {
        return new ShortcutInfo.Builder(AllerenApp.getContext(), id)
                .setShortLabel(shortLabel)
                .setIcon(Icon.createWithResource(AllerenApp.getContext(), iconRes))
                .setIntent(
                        getShortCutIntent(action))
                .build();
    }

    private static Intent getShortCutIntent(String action) {
        Intent intent = new Intent(AllerenApp.getContext(), MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(SHORTCUT_KEY, action);
        return intent;
    }

    public String getShortcutNumber() {
        // Returns "" when no number was saved, which buildAppShortCuts reads as no number
        // shortcut.
        return settings.getString("NUMBER_SETTINGS_KEY", "");
    }

    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public void setShortcutNumber(String phoneNumber) {
        // apply writes to disk later but updates the in-memory preferences at once, so the rebuild
        // below already sees the new number.
        settings.edit().putString("NUMBER_SETTINGS_KEY", phoneNumber)
                .apply();
        // Clearing first removes an old number shortcut even when the new number is empty or not
        // found.
        clearShortCuts();
        buildAppShortCuts();
    }

    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public void buildAppShortCuts() {
        // With no account nothing is published; after the clear in setShortcutNumber this leaves
        // no dynamic shortcuts at all.
        if (accountManager.getAccount() == null) {
            return;
        }

        ShortcutManager manager = AllerenApp.getContext().getSystemService(ShortcutManager.class);
        // Holds the two fixed shortcuts and at most one number shortcut.
        List<ShortcutInfo> shortcuts = new ArrayList<>(4);
        shortcuts.add(ShortcutUtil.buildShortCut("id" + ShortcutUtil.SHORTCUT_BUYNUMBER,
                ShortcutUtil.SHORTCUT_BUYNUMBER, R.string.shortcutBuyNumber, R.drawable
                        .shortcutbuynumber));


        shortcuts.add(ShortcutUtil.buildShortCut("id" + ShortcutUtil.SHORTCUT_SUPPORT,
                ShortcutUtil.SHORTCUT_SUPPORT, R.string.shortcutSupport, R.drawable
                        .shortcutsupport));
        final String shortcutNumber = getShortcutNumber();
        if (!TextUtils.isEmpty(shortcutNumber)) {
            PhoneNumber phoneNumber = NumbersDBTransaction.find(shortcutNumber);
            // A saved number that is not in the database is skipped silently; otherwise its name
            // becomes the shortcut label.
            if (phoneNumber != null) {
                shortcuts.add(ShortcutUtil.buildShortCut("id" + ShortcutUtil.SHORTCUT_VIEW_NUMBER,
                        ShortcutUtil.SHORTCUT_VIEW_NUMBER, phoneNumber.getName(), R.drawable
                                .shortcutnumber));
            }
        }

        try {
            // setDynamicShortcuts replaces the whole published set at once; a NullPointerException
            // here is logged instead of thrown.
            manager.setDynamicShortcuts(shortcuts);
        } catch (NullPointerException e) {
            LoggingHelper.logException(e);
        }
    }
}
