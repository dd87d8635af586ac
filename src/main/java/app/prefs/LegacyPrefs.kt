/*
 * Opens the default SharedPreferences through the deprecated android.preference API; @JvmStatic
 * lets Java call LegacyPrefs.open(context) directly.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's plain (unencrypted) default preferences file, as older versions kept it.
 */
object LegacyPrefs {

    @JvmStatic
    fun open(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
