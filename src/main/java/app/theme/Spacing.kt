/*
 * Despite its name, this object holds corner shapes rather than distances: each val is a
 * RoundedCornerShape, so callers pass it wherever a Shape is expected.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Fixed scale of rounded shapes from 8dp to 40dp corner radius. Each value is built once and
 * shared by every caller.
 */
object Spacing {
    val spacing8 = RoundedCornerShape(8.dp)
    val spacing12 = RoundedCornerShape(12.dp)
    val spacing16 = RoundedCornerShape(16.dp)
    val spacing24 = RoundedCornerShape(24.dp)
    val spacing32 = RoundedCornerShape(32.dp)
    val spacing40 = RoundedCornerShape(40.dp)
}
