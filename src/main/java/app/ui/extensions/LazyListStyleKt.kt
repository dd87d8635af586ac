/*
 * Adds two preset list styles without dividers that differ only in item corner radius.
 */
package app.ui.extensions

import list.ListStyle
import shape.CornerRadius

fun ListStyle.Companion.compactStyle(): ListStyle = ListStyle(
    hasDivider = false, itemCornerRadius = CornerRadius.compact
)

fun ListStyle.Companion.regularStyle(): ListStyle = ListStyle(
    hasDivider = false, itemCornerRadius = CornerRadius.regular
)
