/*
 * Supplies one shared button style whose fill, content and border colors all come from the app
 * theme. Every part has its own disabled color, while the pressed content and border reuse the
 * plain colors. colors and rippleEffect are each bracketed by a composer group and an optional
 * trace event, ended in the reverse order they were begun. equals treats any instance of the class
 * as equal.
 */
package app.buttons.style;

import app.theme.AppTheme;

import effects.RippleEffect;

import ripple.Ripples;

import runtime.Composer;
import runtime.ComposerTracing;

import ui.button.ButtonColorState;
import ui.button.ButtonColors;

public final class TertiaryButtonStyle extends ButtonStyle {
    public static final TertiaryButtonStyle instance = new TertiaryButtonStyle();

    private TertiaryButtonStyle() {
        super(null);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        return object instanceof TertiaryButtonStyle;
    }

    @Override
    public ButtonColors colors(Composer composer, int i) {
        composer.startGroup(-317490902);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(-317490902, i, -1, "com.alleren.shared.components.button.style.TertiaryButtonStyle.colors (TertiaryButtonStyle.kt:12)");
        }
        // Each state takes colors in the order plain, Disabled, Pressed, as the fill getters show.
        // Here the border's middle slot is buttonBorderDisabled instead of none as in the primary
        // style, and pressed content reuses tertiaryButtonContent.
        ButtonColors buttonColors = new ButtonColors(new ButtonColorState(AppTheme.INSTANCE.getColors(composer, 6).tertiaryButtonFill(), AppTheme.INSTANCE.getColors(composer, 6).tertiaryButtonFillDisabled(), AppTheme.INSTANCE.getColors(composer, 6).tertiaryButtonFillPressed(), null), new ButtonColorState(AppTheme.INSTANCE.getColors(composer, 6).tertiaryButtonContent(), AppTheme.INSTANCE.getColors(composer, 6).buttonContentDisabled(), AppTheme.INSTANCE.getColors(composer, 6).tertiaryButtonContent(), null), new ButtonColorState(AppTheme.INSTANCE.getColors(composer, 6).buttonBorder(), AppTheme.INSTANCE.getColors(composer, 6).buttonBorderDisabled(), AppTheme.INSTANCE.getColors(composer, 6).buttonBorder(), null));
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        composer.endGroup();
        return buttonColors;
    }

    @Override
    public int hashCode() {
        return -845221181;
    }

    @Override
    public RippleEffect rippleEffect(Composer composer, int i) {
        composer.startGroup(-798673755);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(-798673755, i, -1, "com.alleren.shared.components.button.style.TertiaryButtonStyle.rippleEffect (TertiaryButtonStyle.kt:31)");
        }
        RippleEffect effect = Ripples.create(false, 0.0F, AppTheme.INSTANCE.getColors(composer, 6).buttonRipple(), 3, null);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        composer.endGroup();
        return effect;
    }

    @Override
    public String toString() {
        return "TertiaryButtonStyle";
    }
}
