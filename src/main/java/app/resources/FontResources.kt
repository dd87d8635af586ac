/*
 * Declares three font resources as lazily delegated extension properties on ResourceFonts, each
 * with a "font:" id and one unqualified resource item pointing to a single font file. The delegate
 * is stored at top level, so every receiver shares one instance, built on first read.
 */
package app.resources

import org.jetbrains.compose.resources.FontResource as FontValue
import org.jetbrains.compose.resources.ResourceItem as LocaleResourceFile

public val ResourceFonts.OutfitRegular: FontValue by lazy { 
    FontValue("font:outfit_regular", setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/font/outfit_regular.ttf", -1L, -1L)))
}

public val ResourceFonts.OutfitSemiBold: FontValue by lazy { 
    FontValue("font:outfit_semi_bold", setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/font/outfit_semi_bold.ttf", -1L, -1L)))
}

/**
 * Only this entry uses an .otf path; its id still omits the extension.
 */
public val ResourceFonts.PpRightSerifWideMedium: FontValue by lazy { 
    FontValue("font:pp_right_serif_wide_medium", setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/font/pp_right_serif_wide_medium.otf", -1L, -1L)))
}
