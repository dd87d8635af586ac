package util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** Adds [PendingIntent.FLAG_IMMUTABLE] unless [flags] already asks for a mutable intent (required from Android 12). */
fun withMutability(flags: Int): Int =
    if (flags and PendingIntent.FLAG_MUTABLE != 0) flags else flags or PendingIntent.FLAG_IMMUTABLE

/** A pending intent that starts the activity of [intent]; immutable unless [flags] asks otherwise. */
fun getActivityPendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
    PendingIntent.getActivity(context, requestCode, intent, withMutability(flags))
