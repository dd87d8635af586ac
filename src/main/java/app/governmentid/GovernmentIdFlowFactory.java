/*
 * Builds GovernmentIdFlow objects by combining per-call arguments with dependencies from six
 * stored providers. Every createFlow call queries each provider through get() and hands all values
 * to the static newFlow, which calls the constructor. Because newFlow takes all thirteen values
 * directly, it can also be used without any providers.
 */
package app.governmentid;

import android.content.Context;

import app.camera.CameraController;
import app.capture.CameraProperties;

import com.jalrador.sdk2.inquiry.governmentid.network.GovernmentIdService;

import data.FlowRepository;

import events.FlowListener;

import providers.DependencyProvider;

import storage.FlowStore;

public final class GovernmentIdFlowFactory {

    private final DependencyProvider contextProvider;

    private final DependencyProvider serviceProvider;

    private final DependencyProvider listenerProvider;

    private final DependencyProvider repositoryProvider;

    private final DependencyProvider storeProvider;

    private final DependencyProvider analyticsProvider;

    /**
     * No provider is checked for null here; a null provider fails only later, when createFlow
     * calls get() on it.
     */
    public GovernmentIdFlowFactory(DependencyProvider contextProvider, DependencyProvider serviceProvider, DependencyProvider listenerProvider, DependencyProvider repositoryProvider, DependencyProvider storeProvider, DependencyProvider analyticsProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
        this.listenerProvider = listenerProvider;
        this.repositoryProvider = repositoryProvider;
        this.storeProvider = storeProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static GovernmentIdFlowFactory create(DependencyProvider contextProvider, DependencyProvider serviceProvider, DependencyProvider listenerProvider, DependencyProvider repositoryProvider, DependencyProvider storeProvider, DependencyProvider analyticsProvider) {
        return new GovernmentIdFlowFactory(contextProvider, serviceProvider, listenerProvider, repositoryProvider, storeProvider, analyticsProvider);
    }

    /**
     * Argument order matters: inquiryId, sessionToken, templateId and environmentId are all
     * strings, so swapping any of them still compiles but passes the wrong values into the flow.
     */
    public static GovernmentIdFlow newFlow(Context context, String inquiryId, String sessionToken, String templateId, String environmentId, GovernmentIdService service, GovernmentIdRequestArguments requestArguments, FlowListener listener, FlowRepository repository, FlowStore store, String countryCode, CameraProperties cameraProperties, CameraController analytics) {
        return new GovernmentIdFlow(context, inquiryId, sessionToken, templateId, environmentId, service, requestArguments, listener, repository, store, countryCode, cameraProperties, analytics);
    }

    public GovernmentIdFlow createFlow(String inquiryId, String sessionToken, String templateId, String environmentId, GovernmentIdRequestArguments requestArguments, String countryCode, CameraProperties cameraProperties) {
        // Provider results are cast to the types newFlow expects, so a provider yielding another
        // type fails here with ClassCastException, not at construction. The analytics provider is
        // cast to CameraController and fills newFlow's last parameter.
        return newFlow((Context) contextProvider.get(), inquiryId, sessionToken, templateId, environmentId, (GovernmentIdService) serviceProvider.get(), requestArguments, (FlowListener) listenerProvider.get(), (FlowRepository) repositoryProvider.get(), (FlowStore) storeProvider.get(), countryCode, cameraProperties, (CameraController) analyticsProvider.get());
    }
}
