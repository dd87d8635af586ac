/*
 * Supplies one shared button style that follows the primary style's structure but uses the theme's
 * secondary fill and border colors. colors and rippleEffect each open a composer group, emit a
 * trace start and end only while tracing is in progress, and close the group before returning, so
 * both need a live Composer. equals accepts any instance of the class and hashCode is a constant,
 * so the two agree.
 */
package app.buttons.style;

import app.theme.AppTheme;

import effects.RippleEffect;

import paint.ColorValue;

import ripple.Ripples;

import runtime.Composer;
import runtime.ComposerTracing;

import ui.button.ButtonColorState;
import ui.button.ButtonColors;

public final class SecondaryButtonStyle extends ButtonStyle {
    public static final SecondaryButtonStyle instance = new SecondaryButtonStyle();

    private SecondaryButtonStyle() {
        super(null);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        return object instanceof SecondaryButtonStyle;
    }

    @Override
    public ButtonColors colors(Composer composer, int i) {
        composer.startGroup(-252467832);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(-252467832, i, -1, "com.alleren.shared.components.button.style.SecondaryButtonStyle.colors (SecondaryButtonStyle.kt:13)");
        }
        // Content is filledButtonContent in every slot, so it does not vary with state. The border
        // takes secondaryButtonBorder except in the middle slot, where it is none, matching where
        // the fill uses its Disabled getter.
        ButtonColors buttonColors = new ButtonColors(new ButtonColorState(AppTheme.INSTANCE.getColors(composer, 6).secondaryButtonFill(), AppTheme.INSTANCE.getColors(composer, 6).secondaryButtonFillDisabled(), AppTheme.INSTANCE.getColors(composer, 6).secondaryButtonFillPressed(), null), new ButtonColorState(AppTheme.INSTANCE.getColors(composer, 6).filledButtonContent(), AppTheme.INSTANCE.getColors(composer, 6).filledButtonContent(), AppTheme.INSTANCE.getColors(composer, 6).filledButtonContent(), null), new ButtonColorState(AppTheme.INSTANCE.getColors(composer, 6).secondaryButtonBorder(), ColorValue.Companion.none(), AppTheme.INSTANCE.getColors(composer, 6).secondaryButtonBorder(), null));
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        composer.endGroup();
        return buttonColors;
    }

    @Override
    public int hashCode() {
        return 827076981;
    }

    @Override
    public RippleEffect rippleEffect(Composer composer, int i) {
        composer.startGroup(1187278403);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(1187278403, i, -1, "com.alleren.shared.components.button.style.SecondaryButtonStyle.rippleEffect (SecondaryButtonStyle.kt:32)");
        }
        // The ripple shares the theme's buttonRipple color with the primary and tertiary styles;
        // only that color argument is read from the theme.
        RippleEffect effect = Ripples.create(false, 0.0F, AppTheme.INSTANCE.getColors(composer, 6).buttonRipple(), 3, null);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        composer.endGroup();
        return effect;
    }

    @Override
    public String toString() {
        return "SecondaryButtonStyle";
    }
}
