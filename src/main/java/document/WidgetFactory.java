/*
 * Creates Widget instances by combining three injected dependencies with six per-call arguments:
 * createWidget asks the HttpClient, Context and StepConfig sources once each, then passes them
 * with the caller's values to newInstance, which calls the Widget constructor in that same order.
 * Nothing is cached, so every call builds a new Widget and asks the sources again.
 */
package document;

import android.content.Context;

import client.HttpClient;

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles;

import config.StepConfig;

import java.util.List;

import sz.i_2;

public final class WidgetFactory {
    /**
     * These i_2 fields are read with get() and cast in createWidget.
     */
    private final i_2 httpClientProvider;
    private final i_2 contextProvider;
    private final i_2 configProvider;

    public WidgetFactory(i_2 httpClientProvider, i_2 contextProvider, i_2 configProvider) {
        this.httpClientProvider = httpClientProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static WidgetFactory create(i_2 httpClientProvider, i_2 contextProvider, i_2 configProvider) {
        return new WidgetFactory(httpClientProvider, contextProvider, configProvider);
    }

    public static Widget newInstance(HttpClient httpClient, Context context, StepConfig config, String str, WidgetParams params, EventTracker eventTracker, List list, StepStyles.UiStepStyle uiStepStyle, Integer num) {
        return new Widget(httpClient, context, config, str, params, eventTracker, list, uiStepStyle, num);
    }

    /**
     * The six caller arguments are passed on unchanged, null included.
     */
    public Widget createWidget(String str, WidgetParams params, EventTracker eventTracker, List list, StepStyles.UiStepStyle uiStepStyle, Integer num) {
        return newInstance((HttpClient) this.httpClientProvider.get(), (Context) this.contextProvider.get(), (StepConfig) this.configProvider.get(), str, params, eventTracker, list, uiStepStyle, num);
    }
}
