/*
 * Supplies a button's colors and text style to composition. Each of the nine color accessors reads
 * one group (background, content or border) in one state (enabled, disabled or pressed) from the
 * palette that a subclass returns.
 */
package app.buttons.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import ui.button.ButtonColors
import androidx.compose.ui.text.TextStyle

sealed class ButtonStyle {
    @Composable
    @ReadOnlyComposable
    fun backgroundColor() = getColors().background.enabled()

    @Composable
    @ReadOnlyComposable
    fun backgroundDisabledColor() = getColors().background.disabled()

    @Composable
    @ReadOnlyComposable
    fun backgroundPressedColor() = getColors().background.pressed()

    @Composable
    @ReadOnlyComposable
    fun contentColor() = getColors().content.enabled()

    @Composable
    @ReadOnlyComposable
    fun contentDisabledColor() = getColors().content.disabled()

    @Composable
    @ReadOnlyComposable
    fun contentPressedColor() = getColors().content.pressed()

    @Composable
    @ReadOnlyComposable
    fun borderColor() = getColors().border.enabled()

    @Composable
    @ReadOnlyComposable
    fun borderDisabledColor() = getColors().border.disabled()

    @Composable
    @ReadOnlyComposable
    fun borderPressedColor() = getColors().border.pressed()

    /**
     * Text style is kept apart from the palette, so each subclass supplies it directly.
     */
    @Composable
    @ReadOnlyComposable
    abstract fun getTypography(): TextStyle

    /**
     * Each color accessor calls this again on every read, so all nine colors come from whatever
     * palette it returns at that moment.
     */
    @Composable
    @ReadOnlyComposable
    abstract fun getColors(): ButtonColors
}
