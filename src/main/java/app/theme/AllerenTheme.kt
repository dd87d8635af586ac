package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.SolidColor

/**
 * App-wide theme wrapper. Provides the palette and typography, plus a solid brush
 * of the palette's foreground color.
 */
@Composable
fun AllerenTheme(content: @Composable () -> Unit) {
    // Every composition gets the default palette; WhiteColors is never chosen here.
    val colors = BlankColors
    val typography = buildStyleSheetTypography()
    // All three values are provided together, so content always sees the same palette in
    // LocalColors and in the brush.
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalTypography provides typography,
        LocalForegroundBrush provides SolidColor(colors.foreground),
        content = content
    )
}

/**
 * Entry point for reading the current theme values inside composition. Each getter reads the
 * nearest value provided for its composition local, so results depend on the caller's position in
 * the tree.
 */
object AllerenTheme {
    val colors: AllerenColors
        @Composable @ReadOnlyComposable get() = LocalColors.current

    val typography: StyleSheetTypography
        @Composable @ReadOnlyComposable get() = LocalTypography.current
}
