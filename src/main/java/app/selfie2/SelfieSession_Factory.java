/*
 * Builds SelfieSession instances from a mix of per-call values and provided ones. The constructor
 * stores six providers. provide takes ten caller arguments, pulls and casts one value from each
 * provider, and passes everything to newInstance, which calls the SelfieSession constructor in its
 * parameter order. SelfieSessionFactoryDelegate calls provide.
 */
package app.selfie2;

import android.content.Context;

import com.jalrador.sdk2.inquiry.selfie.network.SelfieService;

import java.util.List;

import app.camera.CameraController;

import cameraconfig.CameraConfig;

import app.capture.CameraProperties;

import selfie.SelfieType;

import tracking.SelfieTracker;

import upload.UploadConfig;

import dagger.internal.Provider;

public final class SelfieSession_Factory {
  private final Provider contextProvider;
  private final Provider serviceProvider;
  private final Provider uploadConfigProvider;
  private final Provider cameraConfigProvider;
  private final Provider trackerProvider;
  /**
   * Supplies the object passed as the SelfieSession argument named analytics, cast to
   * CameraController.
   */
  private final Provider analyticsProvider;

  public SelfieSession_Factory(
          Provider contextProvider,
          Provider serviceProvider,
          Provider uploadConfigProvider,
          Provider cameraConfigProvider,
          Provider trackerProvider,
          Provider analyticsProvider
  ) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.uploadConfigProvider = uploadConfigProvider;
    this.cameraConfigProvider = cameraConfigProvider;
    this.trackerProvider = trackerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static equivalent of the public constructor.
   */
  public static SelfieSession_Factory create(
          Provider contextProvider,
          Provider serviceProvider,
          Provider uploadConfigProvider,
          Provider cameraConfigProvider,
          Provider trackerProvider,
          Provider analyticsProvider
  ) {
    return new SelfieSession_Factory(
            contextProvider,
            serviceProvider,
            uploadConfigProvider,
            cameraConfigProvider,
            trackerProvider,
            analyticsProvider
    );
  }

  public SelfieSession provide(
          String inquiryId,
          String sessionToken,
          SelfieType t,
          List fallbackTypes,
          String baseUrl,
          String locale,
          String themeSetId,
          String errorTranslationOverrideJson,
          CameraProperties cameraMode,
          long efficiencyMode
  ) {
    // Providers are queried on every call, so each session gets whatever they return at that
    // moment. The caller's arguments are interleaved with the provided values in newInstance's
    // order, not provide's order.
    return newInstance(
            (Context) contextProvider.get(),
            inquiryId,
            sessionToken,
            t,
            fallbackTypes,
            (SelfieService) serviceProvider.get(),
            baseUrl,
            locale,
            themeSetId,
            (UploadConfig) uploadConfigProvider.get(),
            (CameraConfig) cameraConfigProvider.get(),
            (SelfieTracker) trackerProvider.get(),
            errorTranslationOverrideJson,
            cameraMode,
            (CameraController) analyticsProvider.get(),
            efficiencyMode
    );
  }

  /**
   * Parameter order mirrors the SelfieSession constructor. Ten values come from provide's
   * arguments and six from providers.
   */
  public static SelfieSession newInstance(
          Context context,
          String inquiryId,
          String sessionToken,
          SelfieType t,
          List fallbackTypes,
          SelfieService service,
          String baseUrl,
          String locale,
          String themeSetId,
          UploadConfig uploadConfig,
          CameraConfig cameraConfig,
          SelfieTracker tracker,
          String errorTranslationOverrideJson,
          CameraProperties cameraMode,
          CameraController analytics,
          long efficiencyMode
  ) {
    return new SelfieSession(
            context,
            inquiryId,
            sessionToken,
            t,
            fallbackTypes,
            service,
            baseUrl,
            locale,
            themeSetId,
            uploadConfig,
            cameraConfig,
            tracker,
            errorTranslationOverrideJson,
            cameraMode,
            analytics,
            efficiencyMode
    );
  }
}
