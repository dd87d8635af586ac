/*
 * Supplies one shared button style whose colors and ripple are read from the app theme during
 * composition. Both colors and rippleEffect open a composer group first, emit a trace start and
 * end only while tracing is in progress, and close the group last, so each call needs a live
 * Composer. Equality depends on class alone, which keeps it consistent with the constant hash
 * code.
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

public final class PrimaryButtonStyle extends ButtonStyle {
    /**
     * This is the only instance, because the constructor is private, though equals would treat any
     * instance of this class as equal.
     */
    public static final PrimaryButtonStyle instance = new PrimaryButtonStyle();

    private PrimaryButtonStyle() {
        super(null);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        return object instanceof PrimaryButtonStyle;
    }

    @Override
    public ButtonColors colors(Composer composer, int i) {
        composer.startGroup(-1048070812);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(-1048070812, i, -1, "com.alleren.shared.components.button.style.PrimaryButtonStyle.colors (PrimaryButtonStyle.kt:13)");
        }
        // Fill, content and border states come from theme getters, with fills passed in the order
        // plain, Disabled, Pressed. Content uses filledButtonContent in all three slots, so it
        // never changes with state, and the border's middle slot is ColorValue.Companion.none().
        ButtonColors buttonColors = new ButtonColors(new ButtonColorState(AppTheme.INSTANCE.getColors(composer, 6).primaryButtonFill(), AppTheme.INSTANCE.getColors(composer, 6).primaryButtonFillDisabled(), AppTheme.INSTANCE.getColors(composer, 6).primaryButtonFillPressed(), null), new ButtonColorState(AppTheme.INSTANCE.getColors(composer, 6).filledButtonContent(), AppTheme.INSTANCE.getColors(composer, 6).filledButtonContent(), AppTheme.INSTANCE.getColors(composer, 6).filledButtonContent(), null), new ButtonColorState(AppTheme.INSTANCE.getColors(composer, 6).buttonBorder(), ColorValue.Companion.none(), AppTheme.INSTANCE.getColors(composer, 6).buttonBorder(), null));
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        composer.endGroup();
        return buttonColors;
    }

    @Override
    public int hashCode() {
        return -702791001;
    }

    @Override
    public RippleEffect rippleEffect(Composer composer, int i) {
        composer.startGroup(1601704863);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(1601704863, i, -1, "com.alleren.shared.components.button.style.PrimaryButtonStyle.rippleEffect (PrimaryButtonStyle.kt:32)");
        }
        // Only the ripple color comes from the theme, shared with the secondary and tertiary
        // styles; the other arguments are fixed.
        RippleEffect effect = Ripples.create(false, 0.0F, AppTheme.INSTANCE.getColors(composer, 6).buttonRipple(), 3, null);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        composer.endGroup();
        return effect;
    }

    @Override
    public String toString() {
        return "PrimaryButtonStyle";
    }
}
