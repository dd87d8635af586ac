package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.SolidColor
import d2.m_2

/**
 * App-wide theme wrapper. Provides the palette and typography, plus a solid brush
 * of the palette's foreground color.
 */
@Composable
fun AllerenTheme(content: @Composable () -> Unit) {
    // Every composition gets the default palette; WhiteColors is never chosen here.
    val colors = BlankColors
    val typography = blankTypography()
    // All three values are provided together, so content always sees the same palette in
    // LocalColors and in the brush.
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalTypography provides typography,
        m_2.c() provides SolidColor(colors.foreground),
        content = content
    )
}
