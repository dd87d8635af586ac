/*
 * Exposes the theme's colors and typography to composable code through a single shared INSTANCE.
 * Each getter reads a composition local through the caller's Composer and casts the value it gets
 * back. For typography that local is StyleSheetTypographyKt.getLocalTypography(), whose fallback
 * is built by defaultTypography. Both getters wrap the read in trace start and end calls, each
 * guarded by ComposerTracing.isTraceInProgress(), and pass their changed argument only to the
 * trace.
 */
package app.theme;

import runtime.Composer;
import runtime.ComposerTracing;

public final class AllerenTheme {
    public static final int $stable;
    public static final AllerenTheme INSTANCE;

    static {
        $stable = 0;
        INSTANCE = new AllerenTheme();
    }

    private AllerenTheme() {}

    /**
     * Must be called during composition, because it reads through the composer. The cast assumes
     * whatever was provided for the local colors is a AllerenColors.
     */
    public final AllerenColors getColors(Composer composer, int changed) {
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(845786527, changed, -1,
                    "com.alleren.shared.resources.AllerenTheme.<get-colors> (AllerenTheme.kt:25)");
        }
        AllerenColors colors = (AllerenColors) composer.consume(AllerenColorsKt.getLocalColors());
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        return colors;
    }

    public final StyleSheetTypography getTypography(Composer composer, int changed) {
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(848110206, changed, -1,
                    "com.alleren.shared.resources.AllerenTheme.<get-typography> (AllerenTheme.kt:29)");
        }
        // If the value provided for the local is not a StyleSheetTypography, this cast throws
        // ClassCastException.
        StyleSheetTypography typography =
                (StyleSheetTypography) composer.consume(StyleSheetTypographyKt.getLocalTypography());
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        return typography;
    }
}
