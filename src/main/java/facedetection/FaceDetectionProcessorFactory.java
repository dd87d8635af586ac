/*
 * Singleton component factory: each create call looks up a ForgotPasswordEvent and an
 * AccountRepository in the container and returns a new BalanceBarViewObjectFactory built from
 * them.
 */
package facedetection;

import components.ComponentContainer;
import components.ComponentFactory;
import core.AccountRepository;

public final class FaceDetectionProcessorFactory implements ComponentFactory {
  public static final FaceDetectionProcessorFactory INSTANCE = new FaceDetectionProcessorFactory();

  private FaceDetectionProcessorFactory() {}

  @Override
  public final Object create(ComponentContainer container) {
    return new BalanceBarViewObjectFactory((ForgotPasswordEvent) container.get(ForgotPasswordEvent.class), (AccountRepository) container.get(AccountRepository.class));
  }
}
