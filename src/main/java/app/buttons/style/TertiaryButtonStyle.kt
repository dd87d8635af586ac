/*
 * Supplies the tertiary button's colors and label style from AppTheme. It is the only style here
 * whose border keeps a color when disabled, buttonBorderDisabled, and whose content greys out
 * through buttonContentDisabled while staying unchanged when pressed. Both getters only read the
 * theme during composition and emit no UI.
 */
package app.buttons.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.AppTheme
import ui.button.ButtonColorState
import ui.button.ButtonColors

/** The tertiary button: colors from the theme; Color.Unspecified draws no border. */
data object TertiaryButtonStyle : ButtonStyle() {
    @Composable
    @ReadOnlyComposable
    override fun getColors(): ButtonColors {
        val colors = AppTheme.colors
        return ButtonColors(
            background = ButtonColorState(colors.tertiaryButtonFill, colors.tertiaryButtonFillDisabled, colors.tertiaryButtonFillPressed),
            content = ButtonColorState(colors.tertiaryButtonContent, colors.buttonContentDisabled, colors.tertiaryButtonContent),
            border = ButtonColorState(colors.buttonBorder, colors.buttonBorderDisabled, colors.buttonBorder),
        )
    }

    @Composable
    @ReadOnlyComposable
    override fun getTypography(): TextStyle = AppTheme.typography.label
}
