/*
 * The durations are kotlin.time values, not Int milliseconds, so an animation spec that takes an
 * Int needs a conversion such as inWholeMilliseconds.toInt().
 */
package screen.config

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Shared motion timings, and the screen height from which layouts count as tall. */
object MotionSpec {
    val heightBreakpoint: Dp = 740.dp
    val shortDuration: Duration = 150.milliseconds
    val mediumDuration: Duration = 500.milliseconds
    val longDuration: Duration = 300.milliseconds
}
