/*
 * Adapts SelfieSession_Factory to the SelfieSessionFactory interface. Callers pass the per-session
 * arguments, and the wrapped factory supplies the provider-backed ones.
 */
package app.selfie2;

import java.util.List;

import app.capture.CameraProperties;

import selfie.SelfieType;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SelfieSessionFactoryDelegate implements SelfieSession.SelfieSessionFactory {
  private final SelfieSession_Factory factory;

  SelfieSessionFactoryDelegate(SelfieSession_Factory factory) {
    this.factory = factory;
  }

  /**
   * Wraps a new delegate in an InstanceFactory, so the returned provider hands back that same
   * delegate on every get.
   */
  public static Provider asProvider(SelfieSession_Factory factory) {
    return InstanceFactory.create(new SelfieSessionFactoryDelegate(factory));
  }

  @Override
  public SelfieSession createSession(
          String inquiryId,
          String sessionToken,
          String locale,
          String baseUrl,
          SelfieType t,
          String themeSetId,
          List fallbackTypes,
          String errorTranslationOverrideJson,
          CameraProperties cameraMode,
          long efficiencyMode
  ) {
    // Reorders the arguments into provide's order: t and fallbackTypes move ahead of baseUrl and
    // locale, and baseUrl goes before locale. Swapping two of these same-typed strings would still
    // compile but would pass the wrong values.
    return factory.provide(
            inquiryId,
            sessionToken,
            t,
            fallbackTypes,
            baseUrl,
            locale,
            themeSetId,
            errorTranslationOverrideJson,
            cameraMode,
            efficiencyMode
    );
  }
}
