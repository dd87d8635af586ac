package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The colors of the shared screens' palette; every field has the default palette's value. */
@Immutable
data class AllerenColors(
    val foreground: Color = Color(0xFF351A1F),
    val background: Color = Color(0xFFF6DCD3),
    val onBackground: Color = Color(0xFF351A1F),
    val textPrimary: Color = Color(0xFF351A1F),
    val textSecondary: Color = Color(0xFF835D64),
    val textDisabled: Color = Color(0xFFA78B91),
    val headerText: Color = Color(0xFF351A1F),
)
