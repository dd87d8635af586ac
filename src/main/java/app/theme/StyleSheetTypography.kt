package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.resources.OutfitRegular
import app.resources.OutfitSemiBold
import app.resources.PpRightSerifWideMedium
import app.resources.ResourceFonts
import org.jetbrains.compose.resources.Font
import screen.config.Platform
import screen.config.Platforms

/** The text styles the theme provides. */
data class StyleSheetTypography(
    val h1: TextStyle,
    val h3: TextStyle,
    val small: TextStyle,
    val extraSmall: TextStyle,
    val extraSmallSemiBold: TextStyle,
    val extraExtraSmall: TextStyle,
    val medium: TextStyle,
    val mediumMedium: TextStyle,
    val mediumSemiBold: TextStyle,
    val mediumBold: TextStyle,
    val largeSemiBold: TextStyle,
    val extraLarge: TextStyle,
    val extraLargeSemiBold: TextStyle,
    val extraLargeBold: TextStyle,
    val emoji: TextStyle,
)

/**
 * A static composition local: changing the provided value recomposes the whole subtree below the
 * provider. Without a provider, readers get the plain default styles with no custom font.
 */
val LocalTypography: ProvidableCompositionLocal<StyleSheetTypography> = staticCompositionLocalOf { blankTypography() }

/**
 * Two-entry Outfit family. Text asking for SemiBold resolves to the regular resource file, and
 * text asking for Bold resolves to the semi-bold file.
 */
@Composable
fun outfitFontFamily(): FontFamily = FontFamily(
    Font(ResourceFonts.OutfitRegular, FontWeight.SemiBold, FontStyle.Normal),
    Font(ResourceFonts.OutfitSemiBold, FontWeight.Bold, FontStyle.Normal),
)

/** Single-entry serif family, registered at Medium weight and normal style. */
@Composable
fun ppRightSerifFontFamily(): FontFamily = FontFamily(
    Font(ResourceFonts.PpRightSerifWideMedium, FontWeight.Medium, FontStyle.Normal),
)

private fun style(family: FontFamily, weight: FontWeight, size: TextUnit, lineHeight: TextUnit = TextUnit.Unspecified) =
    TextStyle(fontFamily = family, fontWeight = weight, fontStyle = FontStyle.Normal, fontSize = size, lineHeight = lineHeight)

/**
 * Builds the full style set each time it is called. The serif family is used only for the display
 * styles and the emoji/headline style; every other style uses the Outfit family. Line heights are
 * 1.2 (display) or 1.55 (body, headline) times the size where given.
 */
@Composable
fun buildStyleSheetTypography(): StyleSheetTypography {
    val serif = ppRightSerifFontFamily()
    val outfit = outfitFontFamily()
    val ios = Platforms.getDefaultPlatform() == Platform.IOS
    return StyleSheetTypography(
        h1 = style(serif, FontWeight.Medium, 32.sp, 38.4.sp),
        h3 = style(serif, FontWeight.Medium, 22.sp, 26.4.sp),
        small = style(outfit, FontWeight.SemiBold, 14.sp),
        extraSmall = style(outfit, FontWeight.SemiBold, 12.sp),
        extraSmallSemiBold = style(outfit, FontWeight.Bold, 12.sp),
        extraExtraSmall = style(outfit, FontWeight.SemiBold, 10.sp, 15.5.sp),
        medium = style(outfit, FontWeight.SemiBold, 16.sp, 24.8.sp),
        mediumMedium = style(outfit, FontWeight.Medium, 16.sp, 24.8.sp),
        mediumSemiBold = style(outfit, FontWeight.Bold, 16.sp),
        mediumBold = style(outfit, FontWeight.Normal, 16.sp),
        largeSemiBold = style(outfit, FontWeight.Bold, 18.sp),
        extraLarge = style(outfit, FontWeight.SemiBold, 20.sp, 31.sp),
        extraLargeSemiBold = style(outfit, FontWeight.Bold, 20.sp, 31.sp),
        extraLargeBold = style(outfit, FontWeight.Normal, 20.sp, 31.sp),
        emoji = style(serif, FontWeight.Normal, if (ios) 34.sp else 24.sp, if (ios) 44.sp else 31.sp),
    )
}

/** Every style is the plain TextStyle default with no custom font. */
fun blankTypography(): StyleSheetTypography {
    val d = TextStyle.Default
    return StyleSheetTypography(d, d, d, d, d, d, d, d, d, d, d, d, d, d, d)
}
