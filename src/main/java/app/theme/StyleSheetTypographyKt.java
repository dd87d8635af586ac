/*
 * Builds the typography used by the theme: buildStyleSheetTypography turns the families from
 * outfitFontFamily and ppRightSerifFontFamily into fifteen TextStyles and packs them into one
 * StyleSheetTypography. LocalTypography is the static composition local that carries such a value,
 * and its default comes from defaultTypography, which fills every slot with the plain default
 * TextStyle. The builder and both family methods take the caller's Composer and hand it to
 * FontKt.font, so they are meant to run during composition, while defaultTypography needs no
 * Composer. Each composable method forwards its changed flag only to its trace event.
 */
package app.theme;

import font.FontFamily;
import font.FontFamilyKt;
import font.FontStyle;
import font.FontWeight;

import screen.config.Platform;
import screen.config.Platforms;

import app.resources.FontResources;
import app.resources.ResourceFonts;

import resource.FontKt;
import resource.FontResource;

import runtime.Composer;
import runtime.ComposerTracing;
import runtime.CompositionLocal;
import runtime.CompositionLocalKt;

import text.TextStyle;

import unit.TextUnits;

public abstract class StyleSheetTypographyKt {
    /**
     * The lambda supplies this local's default value from defaultTypography. A reader with no
     * provided typography therefore gets default TextStyles, not the fonts and sizes assembled in
     * buildStyleSheetTypography.
     */
    private static final CompositionLocal LocalTypography =
            CompositionLocalKt.staticCompositionLocalOf(() -> defaultTypography());

    /**
     * Creates a fresh StyleSheetTypography on every call, asking a family method again for each of
     * the fifteen styles: 12 times outfitFontFamily and 3 times ppRightSerifFontFamily, always
     * with 0 as their changed flag. The incoming changed value reaches only traceEventStart, and
     * the start and end trace calls are each guarded separately by isTraceInProgress.
     */
    public static final StyleSheetTypography buildStyleSheetTypography(Composer composer, int changed) {
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(2059710769, changed, -1,
                    "com.alleren.shared.resources.BuildStyleSheetTypography (StyleSheetTypography.kt:69)");
        }
        // The two display styles and headlineMedium are the only styles on the serif family. That
        // family registers a single Medium-weight face, which matches the Medium weight both
        // display styles request.
        FontFamily displayLarge1Family = ppRightSerifFontFamily(composer, 0);
        FontWeight.Companion weights = FontWeight.Companion;
        FontWeight displayLarge1Weight = weights.getMedium();
        FontStyle.Companion styles = FontStyle.Companion;
        int displayLarge1Style = styles.getNormal();
        long displayLarge1Size = TextUnits.sp(32);
        // Line height here is 1.2 times the size: 32 × 1.2 = 38.4, and for displayLarge2 below, 22
        // × 1.2 = 26.4.
        long displayLarge1LineHeight = TextUnits.sp(38.4);
        // TextStyle is filled positionally: size is the 2nd argument, weight the 3rd, the boxed
        // font style the 4th, the family the 6th and line height the 18th. Styles that pass a line
        // height end with 16646097, and those that pass 0L in that slot end with 16777169.
        TextStyle displayLarge1 = new TextStyle(0L, displayLarge1Size, displayLarge1Weight,
                FontStyle.box(displayLarge1Style), null, displayLarge1Family, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, displayLarge1LineHeight, null, null, null, 0, 0, null, 16646097, null);
        FontFamily displayLarge2Family = ppRightSerifFontFamily(composer, 0);
        FontWeight displayLarge2Weight = weights.getMedium();
        int displayLarge2Style = styles.getNormal();
        long displayLarge2Size = TextUnits.sp(22);
        long displayLarge2LineHeight = TextUnits.sp(26.4);
        TextStyle displayLarge2 = new TextStyle(0L, displayLarge2Size, displayLarge2Weight,
                FontStyle.box(displayLarge2Style), null, displayLarge2Family, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, displayLarge2LineHeight, null, null, null, 0, 0, null, 16646097, null);
        // The three title styles use outfitFontFamily and set no line height. titleLarge1 is 14sp
        // SemiBold, while titleMedium and titleSmall are both 12sp and differ only in weight,
        // SemiBold against Bold.
        FontFamily titleLarge1Family = outfitFontFamily(composer, 0);
        FontWeight titleLarge1Weight = weights.getSemiBold();
        int titleLarge1Style = styles.getNormal();
        long titleLarge1Size = TextUnits.sp(14);
        TextStyle titleLarge1 = new TextStyle(0L, titleLarge1Size, titleLarge1Weight,
                FontStyle.box(titleLarge1Style), null, titleLarge1Family, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777169, null);
        FontFamily titleMediumFamily = outfitFontFamily(composer, 0);
        FontWeight titleMediumWeight = weights.getSemiBold();
        int titleMediumStyle = styles.getNormal();
        long titleMediumSize = TextUnits.sp(12);
        TextStyle titleMedium = new TextStyle(0L, titleMediumSize, titleMediumWeight,
                FontStyle.box(titleMediumStyle), null, titleMediumFamily, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777169, null);
        FontFamily titleSmallFamily = outfitFontFamily(composer, 0);
        FontWeight titleSmallWeight = weights.getBold();
        int titleSmallStyle = styles.getNormal();
        long titleSmallSize = TextUnits.sp(12);
        TextStyle titleSmall = new TextStyle(0L, titleSmallSize, titleSmallWeight,
                FontStyle.box(titleSmallStyle), null, titleSmallFamily, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777169, null);
        // labelLarge is the only style that passes null for the font style instead of boxing
        // Normal, and it ends with 16646105 rather than 16646097. Its line height is 1.55 times
        // its size: 10 × 1.55 = 15.5.
        long labelLargeSize = TextUnits.sp(10);
        long labelLargeLineHeight = TextUnits.sp(15.5);
        FontFamily labelLargeFamily = outfitFontFamily(composer, 0);
        FontWeight labelLargeWeight = weights.getSemiBold();
        TextStyle labelLarge = new TextStyle(0L, labelLargeSize, labelLargeWeight, null, null, labelLargeFamily,
                null, 0L, null, null, null, 0L, null, null, null, 0, 0, labelLargeLineHeight, null, null, null, 0,
                0, null, 16646105, null);
        FontFamily labelMediumFamily = outfitFontFamily(composer, 0);
        FontWeight labelMediumWeight = weights.getSemiBold();
        int labelMediumStyle = styles.getNormal();
        long labelMediumSize = TextUnits.sp(16);
        // 16 × 1.55 = 24.8, the same ratio labelLarge uses. labelMedium and bodyLarge1 share this
        // size and line height and differ only in weight, SemiBold against Medium.
        long labelMediumLineHeight = TextUnits.sp(24.8);
        TextStyle labelMedium = new TextStyle(0L, labelMediumSize, labelMediumWeight,
                FontStyle.box(labelMediumStyle), null, labelMediumFamily, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, labelMediumLineHeight, null, null, null, 0, 0, null, 16646097, null);
        FontFamily bodyLarge1Family = outfitFontFamily(composer, 0);
        FontWeight bodyLarge1Weight = weights.getMedium();
        int bodyLarge1Style = styles.getNormal();
        long bodyLarge1Size = TextUnits.sp(16);
        long bodyLarge1LineHeight = TextUnits.sp(24.8);
        TextStyle bodyLarge1 = new TextStyle(0L, bodyLarge1Size, bodyLarge1Weight,
                FontStyle.box(bodyLarge1Style), null, bodyLarge1Family, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, bodyLarge1LineHeight, null, null, null, 0, 0, null, 16646097, null);
        // The remaining body styles set no line height: bodyLarge2 is 16sp Bold and bodyMedium
        // 16sp Normal. bodySmall, at 18sp Bold, is larger than every other body style.
        FontFamily bodyLarge2Family = outfitFontFamily(composer, 0);
        FontWeight bodyLarge2Weight = weights.getBold();
        int bodyLarge2Style = styles.getNormal();
        long bodyLarge2Size = TextUnits.sp(16);
        TextStyle bodyLarge2 = new TextStyle(0L, bodyLarge2Size, bodyLarge2Weight,
                FontStyle.box(bodyLarge2Style), null, bodyLarge2Family, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777169, null);
        FontFamily bodyMediumFamily = outfitFontFamily(composer, 0);
        FontWeight bodyMediumWeight = weights.getNormal();
        int bodyMediumStyle = styles.getNormal();
        long bodyMediumSize = TextUnits.sp(16);
        TextStyle bodyMedium = new TextStyle(0L, bodyMediumSize, bodyMediumWeight,
                FontStyle.box(bodyMediumStyle), null, bodyMediumFamily, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777169, null);
        FontFamily bodySmallFamily = outfitFontFamily(composer, 0);
        FontWeight bodySmallWeight = weights.getBold();
        int bodySmallStyle = styles.getNormal();
        long bodySmallSize = TextUnits.sp(18);
        TextStyle bodySmall = new TextStyle(0L, bodySmallSize, bodySmallWeight,
                FontStyle.box(bodySmallStyle), null, bodySmallFamily, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777169, null);
        // The three headlineLarge styles share a 20sp size and a 31sp line height, again 1.55
        // times the size. They differ only in weight: SemiBold, Bold and Normal, in that order.
        FontFamily headlineLarge1Family = outfitFontFamily(composer, 0);
        FontWeight headlineLarge1Weight = weights.getSemiBold();
        int headlineLarge1Style = styles.getNormal();
        long headlineLarge1Size = TextUnits.sp(20);
        long headlineLarge1LineHeight = TextUnits.sp(31);
        TextStyle headlineLarge1 = new TextStyle(0L, headlineLarge1Size, headlineLarge1Weight,
                FontStyle.box(headlineLarge1Style), null, headlineLarge1Family, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, headlineLarge1LineHeight, null, null, null, 0, 0, null, 16646097, null);
        FontFamily headlineLarge2Family = outfitFontFamily(composer, 0);
        FontWeight headlineLarge2Weight = weights.getBold();
        int headlineLarge2Style = styles.getNormal();
        long headlineLarge2Size = TextUnits.sp(20);
        long headlineLarge2LineHeight = TextUnits.sp(31);
        TextStyle headlineLarge2 = new TextStyle(0L, headlineLarge2Size, headlineLarge2Weight,
                FontStyle.box(headlineLarge2Style), null, headlineLarge2Family, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, headlineLarge2LineHeight, null, null, null, 0, 0, null, 16646097, null);
        FontFamily headlineLarge3Family = outfitFontFamily(composer, 0);
        FontWeight headlineLarge3Weight = weights.getNormal();
        int headlineLarge3Style = styles.getNormal();
        long headlineLarge3Size = TextUnits.sp(20);
        long headlineLarge3LineHeight = TextUnits.sp(31);
        TextStyle headlineLarge3 = new TextStyle(0L, headlineLarge3Size, headlineLarge3Weight,
                FontStyle.box(headlineLarge3Style), null, headlineLarge3Family, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, headlineLarge3LineHeight, null, null, null, 0, 0, null, 16646097, null);
        FontFamily headlineMediumFamily = ppRightSerifFontFamily(composer, 0);
        FontWeight headlineMediumWeight = weights.getNormal();
        int headlineMediumStyle = styles.getNormal();
        Platform platform = Platforms.getCurrent();
        Platform ios = Platform.IOS;
        // On iOS the size is 34sp with a 44sp line height; elsewhere it is 24sp with 31sp. The
        // next line reads Platforms.getCurrent() again on its own, so any change to the platform
        // condition has to be made on both lines.
        long headlineMediumSize = TextUnits.sp(platform == ios ? 34 : 24);
        long headlineMediumLineHeight = TextUnits.sp(Platforms.getCurrent() == ios ? 44 : 31);
        TextStyle headlineMedium = new TextStyle(0L, headlineMediumSize, headlineMediumWeight,
                FontStyle.box(headlineMediumStyle), null, headlineMediumFamily, null, 0L, null, null, null, 0L, null,
                null, null, 0, 0, headlineMediumLineHeight, null, null, null, 0, 0, null, 16646097, null);
        // All fifteen arguments are TextStyles passed by position. A reordered or swapped pair
        // still compiles but changes which style callers get from each slot.
        StyleSheetTypography typography = new StyleSheetTypography(displayLarge1, displayLarge2, titleLarge1,
                titleMedium, titleSmall, labelLarge, labelMedium, bodyLarge1, bodyLarge2, bodyMedium, bodySmall,
                headlineLarge1, headlineLarge2, headlineLarge3, headlineMedium);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        return typography;
    }

    /**
     * Takes no Composer and loads no fonts, so it can serve as the LocalTypography default outside
     * any font loading. Every slot receives the object returned by
     * TextStyle.Companion.getDefault().
     */
    private static final StyleSheetTypography defaultTypography() {
        TextStyle.Companion companion = TextStyle.Companion;
        TextStyle displayLarge1 = companion.getDefault();
        TextStyle displayLarge2 = companion.getDefault();
        TextStyle titleLarge1 = companion.getDefault();
        TextStyle titleMedium = companion.getDefault();
        TextStyle titleSmall = companion.getDefault();
        TextStyle labelLarge = companion.getDefault();
        TextStyle labelMedium = companion.getDefault();
        TextStyle bodyLarge1 = companion.getDefault();
        TextStyle bodyLarge2 = companion.getDefault();
        TextStyle bodyMedium = companion.getDefault();
        TextStyle bodySmall = companion.getDefault();
        TextStyle headlineLarge1 = companion.getDefault();
        TextStyle headlineLarge2 = companion.getDefault();
        TextStyle headlineLarge3 = companion.getDefault();
        TextStyle headlineMedium = companion.getDefault();
        return new StyleSheetTypography(displayLarge1, displayLarge2, titleLarge1, titleMedium, labelLarge,
                titleSmall, labelMedium, bodyLarge1, bodyLarge2, bodyMedium, bodySmall, headlineLarge1,
                headlineLarge2, headlineLarge3, headlineMedium);
    }

    /**
     * Builds a two-face family from ResourceFonts.INSTANCE. The getOutfitRegular resource is
     * registered at SemiBold weight and the getOutfitSemiBold resource at Bold, both with Normal
     * style. changed feeds only the trace event, while each FontKt.font call gets the composer
     * with 48 and 8 as its trailing arguments.
     */
    public static final FontFamily outfitFontFamily(Composer composer, int changed) {
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(204834228, changed, -1,
                    "com.alleren.shared.resources.OutfitFontFamily (StyleSheetTypography.kt:24)");
        }
        ResourceFonts fonts = ResourceFonts.INSTANCE;
        FontResource regular = FontResources.getOutfitRegular(fonts);
        FontWeight.Companion weights = FontWeight.Companion;
        FontWeight regularWeight = weights.getSemiBold();
        FontStyle.Companion styles = FontStyle.Companion;
        FontFamily family = FontFamilyKt.fontFamily(
                FontKt.font(regular, regularWeight, styles.getNormal(), null, composer, 48, 8),
                FontKt.font(FontResources.getOutfitSemiBold(fonts), weights.getBold(), styles.getNormal(), null,
                        composer, 48, 8));
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        return family;
    }

    /**
     * Builds a single-face family: the getPpRightSerifWideMedium resource at Medium weight and
     * Normal style, loaded through the caller's composer the same way outfitFontFamily loads its
     * faces.
     */
    public static final FontFamily ppRightSerifFontFamily(Composer composer, int changed) {
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(-697472330, changed, -1,
                    "com.alleren.shared.resources.PPRightSerifFontFamily (StyleSheetTypography.kt:19)");
        }
        FontFamily family = FontFamilyKt.fontFamily(
                FontKt.font(FontResources.getPpRightSerifWideMedium(ResourceFonts.INSTANCE),
                        FontWeight.Companion.getMedium(), FontStyle.Companion.getNormal(), null, composer, 48, 8));
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        return family;
    }

    /**
     * Returns the one static LocalTypography instance, the key the theme's getTypography passes to
     * composer.consume to read the current typography.
     */
    public static final CompositionLocal getLocalTypography() {
        return LocalTypography;
    }
}
