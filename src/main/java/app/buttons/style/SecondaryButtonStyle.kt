/*
 * Supplies the secondary button's colors and label style from AppTheme. It matches the primary
 * style except for the secondary fills and secondaryButtonBorder: the content color is identical
 * in all three states, and the border disappears only when the button is disabled. Both getters
 * only read the theme during composition and emit no UI.
 */
package app.buttons.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.AppTheme
import ui.button.ButtonColorState
import ui.button.ButtonColors

/** The secondary button: colors from the theme; Color.Unspecified draws no border. */
data object SecondaryButtonStyle : ButtonStyle() {
    @Composable
    @ReadOnlyComposable
    override fun getColors(): ButtonColors {
        val colors = AppTheme.colors
        return ButtonColors(
            background = ButtonColorState(colors.secondaryButtonFill, colors.secondaryButtonFillDisabled, colors.secondaryButtonFillPressed),
            content = ButtonColorState(colors.filledButtonContent, colors.filledButtonContent, colors.filledButtonContent),
            border = ButtonColorState(colors.secondaryButtonBorder, Color.Unspecified, colors.secondaryButtonBorder),
        )
    }

    @Composable
    @ReadOnlyComposable
    override fun getTypography(): TextStyle = AppTheme.typography.label
}
