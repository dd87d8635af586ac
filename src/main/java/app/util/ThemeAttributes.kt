/*
 * Resolves a theme attribute to a color int: a resolved resource is looked up as a color,
 * otherwise the raw value is returned, and an attribute the theme lacks yields 0.
 */
package app.util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** The color the current theme gives the attribute (a color or a reference to one). */
@ColorInt
fun Context.themeAttribute(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) getColor(value.resourceId) else value.data
}
