/*
 * A button style groups one ButtonColorState per part, and each state hands out its color through
 * one accessor per button state. @Immutable promises Compose that none of these values change
 * after construction.
 */
package ui.button

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** One color of a button part for each state: enabled, disabled and pressed. */
@Immutable
class ButtonColorState(
    private val enabledColor: Color,
    private val disabledColor: Color,
    private val pressedColor: Color,
) {
    fun enabled(): Color = enabledColor

    fun disabled(): Color = disabledColor

    fun pressed(): Color = pressedColor
}

/** The colors of a button style: fill, text and border. */
@Immutable
class ButtonColors(
    val background: ButtonColorState,
    val content: ButtonColorState,
    val border: ButtonColorState,
)
