/*
 * Singleton component factory whose create fetches the ServiceRegistry from the container and
 * returns a new ForgotPasswordEvent wrapping it on every call.
 */
package facedetection;

import components.ComponentContainer;
import components.ComponentFactory;
import core.ServiceRegistry;

public final class FaceDetectorFactory implements ComponentFactory {
  public static final FaceDetectorFactory INSTANCE = new FaceDetectorFactory();

  private FaceDetectorFactory() {}

  @Override
  public final Object create(ComponentContainer container) {
    return new ForgotPasswordEvent((ServiceRegistry) container.get(ServiceRegistry.class));
  }
}
