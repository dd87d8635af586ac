package com.alleren.base.core.util

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat
import com.alleren.base.core.AllerenApp

/**
 * The launcher shortcuts of the app (a shortcut per number). They belong to the signed-in
 * account, so signing out removes them all.
 */
class ShortcutHelper(private val context: Context) {

    fun removeShortcuts() {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }

    companion object {
        @JvmStatic
        fun removeAllShortcuts() {
            ShortcutManagerCompat.removeAllDynamicShortcuts(AllerenApp.getAppContext())
        }
    }
}
