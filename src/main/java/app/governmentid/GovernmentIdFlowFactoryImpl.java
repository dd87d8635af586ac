/*
 * Adapts GovernmentIdFlowFactory to the GovernmentIdFlow.Factory interface by forwarding create to
 * createFlow with the same seven arguments in the same order.
 */
package app.governmentid;

import app.capture.CameraProperties;

import providers.DependencyProvider;
import providers.InstanceFactory;

public final class GovernmentIdFlowFactoryImpl implements GovernmentIdFlow.Factory {
    private final GovernmentIdFlowFactory factory;

    GovernmentIdFlowFactoryImpl(GovernmentIdFlowFactory factory) {
        this.factory = factory;
    }

    public static DependencyProvider provide(GovernmentIdFlowFactory factory) {
        // Wraps a single adapter in an InstanceFactory, so the returned provider hands out that
        // same adapter object on every get() rather than building new ones.
        return InstanceFactory.create(new GovernmentIdFlowFactoryImpl(factory));
    }

    @Override
    public GovernmentIdFlow create(String inquiryId, String sessionToken, String templateId, String environmentId, GovernmentIdRequestArguments requestArguments, String countryCode, CameraProperties cameraProperties) {
        return factory.createFlow(inquiryId, sessionToken, templateId, environmentId, requestArguments, countryCode, cameraProperties);
    }
}
