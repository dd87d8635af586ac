/*
 * Adapts a WidgetFactory to the Widget.Factory interface, forwarding each createStep call with all
 * six arguments unchanged to createWidget.
 */
package document;

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles;

import java.util.List;

import sz.e_2;
import sz.i_2;

public final class WidgetFactoryProvider implements Widget.Factory {
    private final WidgetFactory factory;

    WidgetFactoryProvider(WidgetFactory widgetFactory) {
        this.factory = widgetFactory;
    }

    public static i_2 create(WidgetFactory widgetFactory) {
        // Wraps a new adapter with e_2.a and returns the result typed as i_2, not as this class.
        return e_2.a(new WidgetFactoryProvider(widgetFactory));
    }

    @Override
    public Widget createStep(String str, WidgetParams params, EventTracker eventTracker, List list, StepStyles.UiStepStyle uiStepStyle, Integer num) {
        return this.factory.createWidget(str, params, eventTracker, list, uiStepStyle, num);
    }
}
