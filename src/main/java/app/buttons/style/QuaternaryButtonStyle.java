/*
 * Supplies one shared button style that reads its fill and content colors from the app theme and
 * draws no border in any state. colors runs inside a composer group with an optional trace event,
 * and both are closed in reverse order before it returns. rippleEffect does the same group and
 * trace bookkeeping but builds no effect, so it always returns null.
 */
package app.buttons.style;

import app.theme.AppTheme;

import paint.ColorValue;

import runtime.Composer;
import runtime.ComposerTracing;

import ui.button.ButtonColorState;
import ui.button.ButtonColors;

public final class QuaternaryButtonStyle extends ButtonStyle {
    public static final QuaternaryButtonStyle instance = new QuaternaryButtonStyle();

    private QuaternaryButtonStyle() {
        super(null);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        return object instanceof QuaternaryButtonStyle;
    }

    @Override
    public ButtonColors colors(Composer composer, int i) {
        composer.startGroup(124469098);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(124469098, i, -1, "com.alleren.shared.components.button.style.QuaternaryButtonStyle.colors (QuaternaryButtonStyle.kt:12)");
        }
        // Unlike the primary style, the content color changes with state, taking the shared
        // buttonContentDisabled color in the middle slot. All three border slots are
        // ColorValue.Companion.none().
        ButtonColors buttonColors = new ButtonColors(new ButtonColorState(AppTheme.INSTANCE.getColors(composer, 6).quaternaryButtonFill(), AppTheme.INSTANCE.getColors(composer, 6).quaternaryButtonFillDisabled(), AppTheme.INSTANCE.getColors(composer, 6).quaternaryButtonFillPressed(), null), new ButtonColorState(AppTheme.INSTANCE.getColors(composer, 6).quaternaryButtonContent(), AppTheme.INSTANCE.getColors(composer, 6).buttonContentDisabled(), AppTheme.INSTANCE.getColors(composer, 6).quaternaryButtonContentPressed(), null), new ButtonColorState(ColorValue.Companion.none(), ColorValue.Companion.none(), ColorValue.Companion.none(), null));
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        composer.endGroup();
        return buttonColors;
    }

    @Override
    public int hashCode() {
        return 2045803671;
    }

    @Override
    public Void rippleEffect(Composer composer, int i) {
        // The group is still opened and closed even though nothing is created inside it, which
        // keeps the start and end pairing the same as in colors.
        composer.startGroup(-239581562);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(-239581562, i, -1, "com.alleren.shared.components.button.style.QuaternaryButtonStyle.rippleEffect (QuaternaryButtonStyle.kt:31)");
        }
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        composer.endGroup();
        return null;
    }

    @Override
    public String toString() {
        return "QuaternaryButtonStyle";
    }
}
