/*
 * Sets up the theme's color plumbing: a static composition local for the AllerenColors palette, a
 * companion brush local, and fixed ARGB colors added to Color.Companion. Each color extension is a
 * getter that builds a new Color on every read. Readers with no provider get a default
 * AllerenColors() and a brush of its foreground.
 */
package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/**
 * Static local: replacing the provided palette recomposes the whole subtree under the provider.
 */
val LocalColors: ProvidableCompositionLocal<AllerenColors> = staticCompositionLocalOf { AllerenColors() }

/** A solid brush of the palette's foreground color, provided together with the palette. */
val LocalForegroundBrush: ProvidableCompositionLocal<Brush> = staticCompositionLocalOf { SolidColor(AllerenColors().foreground) }

/**
 * ARGB: alpha 0x66 of 0xFF gives roughly 40% opaque black.
 */
val Color.Companion.shadeC get() = Color(0x66000000)

val Color.Companion.shadeD get() = Color(0xFFF6DCD3)

/**
 * Same RGB as shadeD at alpha 0x40.
 */
val Color.Companion.shadeE get() = Color(0x40F6DCD3)

val Color.Companion.shadeF get() = Color(0xFF2C2E33)

val Color.Companion.shadeH get() = Color(0xFF8CE99A)

val Color.Companion.shadeI get() = Color(0xFFEEE7E8)

val Color.Companion.shadeJ get() = Color(0xFFDCD1D3)

val Color.Companion.shadeK get() = Color(0xFFCAB9BD)

val Color.Companion.shadeL get() = Color(0xFFA78B91)

val Color.Companion.shadeM get() = Color(0xFF835D64)

val Color.Companion.shadeN get() = Color(0xFF693A43)

val Color.Companion.shadeO get() = Color(0xFF602E38)

val Color.Companion.shadeP get() = Color(0xFF57232D)

val Color.Companion.shadeQ get() = Color(0xFF742D2C)

val Color.Companion.shadeR get() = Color(0xFF351A1F)

val Color.Companion.shadeS get() = Color(0xFF103737)

/**
 * Same RGB as shadeR at alpha 0x59.
 */
val Color.Companion.shadeT get() = Color(0x59351A1F)

val Color.Companion.shadeU get() = Color(0xFFF1D081)

val Color.Companion.shadeV get() = Color(0xFFA6CDCD)

val Color.Companion.shadeX get() = Color(0xFF4E1722)

/**
 * Same RGB as shadeX at alpha 0xD9.
 */
val Color.Companion.shadeY get() = Color(0xD94E1722)

val Color.Companion.shadeZ get() = Color(0xFFE7704B)

/**
 * This and swatchB reuse shadeZ's RGB at alphas 0x80 and 0xCC.
 */
val Color.Companion.swatchA get() = Color(0x80E7704B)

val Color.Companion.swatchB get() = Color(0xCCE7704B)

val Color.Companion.swatchC get() = Color(0xFFFF8787)

val Color.Companion.swatchD get() = Color(0xFF9A9A9A)

val Color.Companion.swatchE get() = Color(0x1AFFFFFF)

val Color.Companion.swatchF get() = Color(0x4DFFFFFF)

val Color.Companion.swatchG get() = Color(0x80FFFFFF)

val Color.Companion.swatchH get() = Color(0xCCFFFFFF)

val Color.Companion.swatchI get() = Color(0xE6FFFFFF)

/**
 * Overrides only textPrimary; every other field keeps its AllerenColors default.
 */
private val WhiteColors: AllerenColors = AllerenColors(
    textPrimary = Color(0xFFFFFFFF),
)

/**
 * AllerenTheme provides this constructor-default palette.
 */
val BlankColors = AllerenColors()
