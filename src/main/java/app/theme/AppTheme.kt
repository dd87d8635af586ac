/*
 * Defines the Compose theme of the app: color palettes, text styles in the Outfit font, and fixed
 * dimensions and shapes. AppTheme(content) provides fresh AppColors, AppTypography and
 * AppActionColors through static composition locals. The AppTheme object's getters then read those
 * values anywhere below the provider. Each local also has a default built by the same
 * constructors, so a read outside AppTheme(content) still returns the standard values instead of
 * failing. AppDimens, AppShapes and the Color extension values are plain constants that never pass
 * through the composition locals, so providing a different palette does not change them.
 */
package app.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alleren.release.R

/** The colors of the app's Compose screens. */
@Immutable
data class AppColors(
    val primary: Color = Color(0xFFE7704B),
    val onPrimary: Color = Color.White,
    val accent: Color = Color(0xFFE7704B),
    val tertiary: Color = Color(0xFF835D64),
    val background: Color = Color.White,
    val onBackground: Color = Color(0xFF351A1F),
    val surface: Color = Color(0xFFEEE7E8),
    val onSurface: Color = Color(0xFF351A1F),
    val onSurfaceVariant: Color = Color(0xFF835D64),
    val error: Color = Color(0xFFD32F2F),
    val outline: Color = Color(0xFFDCD1D3),
    val border: Color = Color(0xFFDCD1D3),
    val text: Color = Color(0xFF351A1F),
    val textColor: Color = Color(0xFF351A1F),
    val textPrimary: Color = Color(0xFF351A1F),
    val textSecondary: Color = Color(0xFF835D64),
    val textHigh: Color = Color(0xFF351A1F),
    val textAccent: Color = Color(0xFFE7704B),
    val titleText: Color = Color(0xFF351A1F),
    val link: Color = Color(0xFFE7704B),
    val linkActive: Color = Color(0xFFA6503A),
    val ripple: Color = Color(0x40351A1F),
    val itemBackground: Color = Color(0xFFF8F4F4),
    val footerBackground: Color = Color.White,
    val gradient: Color = Color.White,
    val sheetBackground: Color = Color.White,
    val sheetContent: Color = Color(0xFF351A1F),
    val sheetText: Color = Color(0xFF835D64),
    val inputBackground: Color = Color(0xFFF8F4F4),
    val inputBackgroundFocused: Color = Color.White,
    val inputBorder: Color = Color(0xFFDCD1D3),
    val inputBorderFocused: Color = Color(0xFF351A1F),
    val iconTint: Color = Color(0xFF351A1F),
    val iconSecondary: Color = Color(0xFFA78B91),
    val iconBackground: Color = Color(0xFFF6DCD3),
    val iconPillBackground: Color = Color(0xFFEEE7E8),
    val buttonBorder: Color = Color(0xFF351A1F),
    val buttonBorderDisabled: Color = Color(0xFFCAB9BD),
    val buttonContentDisabled: Color = Color(0xFFA78B91),
    val buttonRipple: Color = Color(0x40351A1F),
    val filledButtonContent: Color = Color.White,
    val primaryButtonFill: Color = Color(0xFFE7704B),
    val primaryButtonFillPressed: Color = Color(0xFFC95C3B),
    val primaryButtonFillDisabled: Color = Color(0x80E7704B),
    val secondaryButtonFill: Color = Color.Transparent,
    val secondaryButtonFillPressed: Color = Color(0xFFEEE7E8),
    val secondaryButtonFillDisabled: Color = Color.Transparent,
    val secondaryButtonBorder: Color = Color(0xFF351A1F),
    val tertiaryButtonFill: Color = Color(0xFF351A1F),
    val tertiaryButtonFillPressed: Color = Color(0xFF57232D),
    val tertiaryButtonFillDisabled: Color = Color(0x59351A1F),
    val tertiaryButtonContent: Color = Color.White,
    val quaternaryButtonFill: Color = Color(0xFFEEE7E8),
    val quaternaryButtonFillPressed: Color = Color(0xFFDCD1D3),
    val quaternaryButtonFillDisabled: Color = Color(0x80EEE7E8),
    val quaternaryButtonContent: Color = Color(0xFF351A1F),
    val quaternaryButtonContentPressed: Color = Color(0xFF57232D),
)

/** Action colors (AppTheme.action). */
@Immutable
data class AppActionColors(val colorPrimary: Color = Color(0xFFE7704B))

/** The text styles of the app's Compose screens, in the Outfit family. */
@Immutable
data class AppTypography(
    val title: TextStyle,
    val titleSm: TextStyle,
    val subtitle: TextStyle,
    val subhead2: TextStyle,
    val body: TextStyle,
    val bodyLarge: TextStyle,
    val bodyMedium: TextStyle,
    val bodyMediumSemiBold: TextStyle,
    val bodySmall: TextStyle,
    val label: TextStyle,
    val labelMedium: TextStyle,
    val labelSmall: TextStyle,
    val caption: TextStyle,
    val price: TextStyle,
    val linkText: TextStyle,
    val emoji: TextStyle,
)

/**
 * Only the regular and semi-bold weights have font files here. Every style built by style() asks
 * for one of these two weights, so a style with any other weight would have to be resolved from
 * these same two files.
 */
val OutfitFontFamily = FontFamily(
    Font(R.font.outfit_regular, FontWeight.Normal),
    Font(R.font.outfit_semi_bold, FontWeight.SemiBold),
)

/**
 * A lineHeight of zero or below keeps TextStyle.Default's line height, which is unspecified,
 * instead of setting one. For example, style(22, FontWeight.SemiBold, 28) gives 22sp text on 28sp
 * lines, while style(22, FontWeight.SemiBold) leaves the line height at the default. Every call in
 * appTypography passes a positive value.
 */
private fun style(size: Int, weight: FontWeight, lineHeight: Int = 0) = TextStyle(
    fontFamily = OutfitFontFamily,
    fontWeight = weight,
    fontSize = size.sp,
    lineHeight = if (lineHeight > 0) lineHeight.sp else TextStyle.Default.lineHeight,
)

/**
 * Builds a new AppTypography on every call. Both the local's default and AppTheme(content) call
 * it, so the two give equal styles. linkText is the 16sp semi-bold style with an underline added.
 * emoji sets only a 20sp size, so it keeps the default font family instead of Outfit.
 */
fun appTypography() = AppTypography(
    title = style(22, FontWeight.SemiBold, 28),
    titleSm = style(18, FontWeight.SemiBold, 24),
    subtitle = style(16, FontWeight.SemiBold, 22),
    subhead2 = style(14, FontWeight.Normal, 20),
    body = style(16, FontWeight.Normal, 22),
    bodyLarge = style(18, FontWeight.Normal, 24),
    bodyMedium = style(16, FontWeight.Normal, 22),
    bodyMediumSemiBold = style(16, FontWeight.SemiBold, 22),
    bodySmall = style(14, FontWeight.Normal, 20),
    label = style(14, FontWeight.SemiBold, 18),
    labelMedium = style(12, FontWeight.SemiBold, 16),
    labelSmall = style(11, FontWeight.Normal, 14),
    caption = style(12, FontWeight.Normal, 16),
    price = style(20, FontWeight.SemiBold, 26),
    linkText = style(16, FontWeight.SemiBold, 22).copy(textDecoration = TextDecoration.Underline),
    emoji = TextStyle(fontSize = 20.sp),
)

/**
 * Static locals do not track individual reads: providing a different value recomposes all content
 * below the provider. That suits values that AppTheme(content) always provides as the same
 * defaults. The lambda's value is used only when no provider is above the reader.
 */
val LocalAppColors = staticCompositionLocalOf { AppColors() }
val LocalAppTypography = staticCompositionLocalOf { appTypography() }
val LocalAppActionColors = staticCompositionLocalOf { AppActionColors() }

/** Reads the current theme values inside composition. */
object AppTheme {
    val colors: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current

    val action: AppActionColors
        @Composable @ReadOnlyComposable get() = LocalAppActionColors.current
}

/** Provides the app's colors, text styles and action colors to [content]. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Each call provides new default instances rather than values passed in, so every screen under
    // it gets the same palette and styles. Content runs inside the provider and reads them through
    // AppTheme.colors, AppTheme.typography and AppTheme.action.
    CompositionLocalProvider(
        LocalAppColors provides AppColors(),
        LocalAppTypography provides appTypography(),
        LocalAppActionColors provides AppActionColors(),
        content = content,
    )
}

/** Fixed sizes and spacings of the app's Compose screens. */
object AppDimens {
    /**
     * Many names here share a value: spaceM, MediumSpacing, M, spacing16, spacingMedium and
     * horizontal are all 16dp. Each is a separate val, so changing one leaves the others as they
     * are.
     */
    val spaceXS: Dp = 4.dp
    val spaceM: Dp = 16.dp
    val spaceL: Dp = 24.dp
    val spaceXL: Dp = 32.dp
    val SmallSpacing: Dp = 8.dp
    val MediumSpacing: Dp = 16.dp
    val ExtraLargeSpacing: Dp = 32.dp
    val M: Dp = 16.dp
    val spacing: Dp = 8.dp
    val spacing16: Dp = 16.dp
    val spacing32: Dp = 32.dp
    val spacingSmall: Dp = 8.dp
    val spacingMedium: Dp = 16.dp
    val spacingLarge: Dp = 24.dp
    val textSpacing: Dp = 4.dp
    val lineGap: Dp = 4.dp
    val largeGap: Dp = 32.dp
    val sectionGap: Dp = 24.dp
    val sectionSpacing: Dp = 24.dp
    val sectionHeaderSpacing: Dp = 12.dp
    val headerSpacing: Dp = 8.dp
    val itemSpacing: Dp = 8.dp
    val itemPadding: Dp = 16.dp
    val listSpacing: Dp = 8.dp
    val listItemSpacing: Dp = 8.dp
    val gridSpacing: Dp = 8.dp
    val iconSpacing: Dp = 8.dp
    val horizontal: Dp = 16.dp
    val vertical: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val paddingHorizontal: Dp = 16.dp
    val horizontalMargin: Dp = 16.dp
    val verticalMargin: Dp = 16.dp
    val horizontalSpacing: Dp = 8.dp
    val verticalSpacing: Dp = 8.dp
    val edgeSpacing: Dp = 16.dp
    /**
     * Screen padding is 20dp, while the general horizontal values are 16dp; the two sets do not
     * depend on each other.
     */
    val screenPadding: Dp = 20.dp
    val screenHorizontalPadding: Dp = 20.dp
    val screenTopPadding: Dp = 24.dp
    val sheetContentPadding: Dp = 24.dp
    val dragHandlePadding: Dp = 12.dp
    val buttonTopPadding: Dp = 16.dp
    val buttonBottomPadding: Dp = 24.dp
    val loadingPadding: Dp = 24.dp
    val pillPadding: Dp = 8.dp
    val borderWidth: Dp = 1.dp
    val borderThick: Dp = 2.dp
    val dividerHeight: Dp = 1.dp
    val iconSize: Dp = 24.dp
    val iconHeight: Dp = 24.dp
    val iconContainerSize: Dp = 64.dp
    val badgeSize: Dp = 20.dp
    val flagSize: Dp = 32.dp
    val chipHeight: Dp = 32.dp
    val bubbleHeight: Dp = 48.dp
    val indexBarWidth: Dp = 24.dp
    val loadingSpinnerSize: Dp = 40.dp
    val edge: Dp = 24.dp
    val edgeGradientSize: Dp = 24.dp
    val footerGradientHeight: Dp = 24.dp
    val placeholderWidth: Dp = 120.dp
    val placeholderHeight: Dp = 48.dp
    val placeholderSmallHeight: Dp = 12.dp
    val titlePlaceholderHeight: Dp = 24.dp
    val bodyPlaceholderHeight: Dp = 16.dp
    val inputHeight: Dp = 56.dp
    val contentPadding: Dp = 8.dp
    val digitSpacing: Dp = 8.dp
}

/** Shapes of the app's Compose screens. */
object AppShapes {
    val medium: Shape = RoundedCornerShape(12.dp)
    val card: Shape = RoundedCornerShape(16.dp)
    val listItem: Shape = RoundedCornerShape(12.dp)
    val rounded: Shape = RoundedCornerShape(24.dp)
    /**
     * The Int overload of RoundedCornerShape takes a percentage of the shape's shorter side. So 50
     * gives a 32dp-high chip 16dp corners, and its ends are fully round at any width.
     */
    val pill: Shape = RoundedCornerShape(50)
    val badge: Shape = RoundedCornerShape(50)
    /**
     * CircleShape also uses 50% corners, so on a square such as the 32dp flag it draws a circle.
     */
    val flag: Shape = CircleShape
    val iconContainerShape: Shape = CircleShape
}

/** Palette colors that screens read as Color.x. */
val Color.Companion.iconTint get() = Color(0xFF351A1F)

/**
 * Like the other Color extension values, this returns a fixed Color on each read instead of
 * reading LocalAppColors. Its value matches the default AppColors.iconBackground.
 */
val Color.Companion.iconBackground get() = Color(0xFFF6DCD3)

/**
 * Same value as the default primary, accent and primaryButtonFill.
 */
val Color.Companion.spinnerColor get() = Color(0xFFE7704B)

val Color.Companion.inactiveIndicator get() = Color(0xFFDCD1D3)

/**
 * Uses the primary orange value, not the default AppColors.error.
 */
val Color.Companion.errorIconTint get() = Color(0xFFE7704B)
