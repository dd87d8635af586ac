/*
 * Loads a drawable resource through ContextCompat, throwing if the result is null.
 */
package app.viewutil

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.getDrawable(@DrawableRes resId: Int): Drawable {
    return ContextCompat.getDrawable(this, resId)!!
}
