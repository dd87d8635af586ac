/*
 * Supplies the quaternary button's colors and label style from AppTheme. Fill and content come
 * from the quaternary colors, with the shared buttonContentDisabled for disabled content. Every
 * border state is Color.Unspecified, so unlike the other styles this button has no border in any
 * state. Both getters only read the theme during composition.
 */
package app.buttons.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.AppTheme
import ui.button.ButtonColorState
import ui.button.ButtonColors

/** The quaternary button: colors from the theme; Color.Unspecified draws no border. */
data object QuaternaryButtonStyle : ButtonStyle() {
    @Composable
    @ReadOnlyComposable
    override fun getColors(): ButtonColors {
        val colors = AppTheme.colors
        return ButtonColors(
            background = ButtonColorState(colors.quaternaryButtonFill, colors.quaternaryButtonFillDisabled, colors.quaternaryButtonFillPressed),
            content = ButtonColorState(colors.quaternaryButtonContent, colors.buttonContentDisabled, colors.quaternaryButtonContentPressed),
            border = ButtonColorState(Color.Unspecified, Color.Unspecified, Color.Unspecified),
        )
    }

    @Composable
    @ReadOnlyComposable
    override fun getTypography(): TextStyle = AppTheme.typography.label
}
