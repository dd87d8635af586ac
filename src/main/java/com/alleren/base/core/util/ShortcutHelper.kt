/*
 * Keeps one dynamic launcher shortcut that opens a chosen number's screen, and remembers that
 * number in the default shared preferences. saveNumber writes the preference, drops the old
 * shortcut by its fixed id, and, when the number is stored locally, publishes a new one. So there
 * is at most one such shortcut at a time. removeShortcuts and removeAllShortcuts drop every
 * dynamic shortcut of the app; the second goes through the application context, so it needs no
 * instance.
 */
package com.alleren.base.core.util

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import android.preference.PreferenceManager
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.home.MainActivity
import com.alleren.release.R

/**
 * The launcher shortcuts of the app (a shortcut per number). They belong to the signed-in
 * account, so signing out removes them all.
 */
class ShortcutHelper(private val context: Context) {

    fun removeShortcuts() {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }

    /** The number whose launcher shortcut is set, or "" when none is. */
    fun getSavedNumber(): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SHORTCUT_NUMBER, "") ?: ""

    /**
     * Makes [number] the number of the launcher shortcut (it opens that number's screen); ""
     * clears it. A number that is not stored locally gets no shortcut.
     */
    fun saveNumber(number: String) {
        // The preference is saved before the lookup, so getSavedNumber returns the number even
        // when no shortcut could be made for it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_SHORTCUT_NUMBER, number).apply()
        ShortcutManagerCompat.removeDynamicShortcuts(context, listOf(SHORTCUT_ID))
        if (number.isEmpty()) return
        val phoneNumber = AllerenApp.Companion.getDatabaseManager().getNumbersDbTransaction().findByNumber(number) ?: return
        val intent = Intent(context, MainActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .putExtra("XTRAS_ITEM", NavigationTarget.NUMBER.name) // a shortcut's extras hold plain values only
            .putExtra("XTRAS_PHONE_ID", phoneNumber.id)
        // A missing or blank name falls back to the number itself as the label.
        val label = phoneNumber.name?.takeIf { it.isNotBlank() } ?: number
        val shortcut = ShortcutInfoCompat.Builder(context, SHORTCUT_ID)
            .setShortLabel(label)
            .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
            .setIntent(intent)
            .build()
        // pushDynamicShortcut adds the shortcut under SHORTCUT_ID, replacing any with the same id.
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
    }

    companion object {
        private const val KEY_SHORTCUT_NUMBER = "NUMBER_SETTINGS_KEY"
        private const val SHORTCUT_ID = "idSHORTCUT_VIEW_NUMBER"

        @JvmStatic
        fun removeAllShortcuts() {
            ShortcutManagerCompat.removeAllDynamicShortcuts(AllerenApp.getAppContext())
        }
    }
}
