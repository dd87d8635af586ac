/*
 * Builds CameraPresenter objects by combining three injected values (context, camera controller
 * and camera events) with six arguments supplied per call. The constructor and create only store
 * the providers. get reads each provider at call time, casts the raw result to its expected type
 * and passes everything to newInstance. newInstance calls the presenter constructor in a fixed
 * argument order.
 */
package app.camera2;

import android.content.Context;

import app.camera.CameraController;
import app.cameraevents.CameraEvents;
import app.capture.CaptureConfig;
import app.transfer.TransferMode;

import com.jalrador.sdk2.camera.camera2.Camera2PreviewView;

import dagger.internal.Provider;

public final class ThreeProviderFactory {
  private final Provider contextProvider;

  private final Provider cameraControllerProvider;

  private final Provider cameraEventsProvider;

  public ThreeProviderFactory(
      Provider contextProvider,
      Provider cameraControllerProvider,
      Provider cameraEventsProvider) {
    this.contextProvider = contextProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.cameraEventsProvider = cameraEventsProvider;
  }

  public static ThreeProviderFactory create(
      Provider contextProvider,
      Provider cameraControllerProvider,
      Provider cameraEventsProvider) {
    return new ThreeProviderFactory(contextProvider, cameraControllerProvider, cameraEventsProvider);
  }

  public static CameraPresenter newInstance(
      Context context,
      CameraController cameraController,
      CameraEvents cameraEvents,
      CameraOptions cameraOptions,
      Camera2PreviewView previewView,
      ImageListener imageListener,
      TransferMode transferMode,
      CaptureConfig captureConfig,
      boolean autoCapture) {
    return new CameraPresenter(
        context,
        cameraController,
        cameraEvents,
        cameraOptions,
        previewView,
        imageListener,
        transferMode,
        captureConfig,
        autoCapture);
  }

  public CameraPresenter get(
      CameraOptions cameraOptions,
      Camera2PreviewView previewView,
      ImageListener imageListener,
      TransferMode transferMode,
      CaptureConfig captureConfig,
      boolean autoCapture) {
    // The providers are queried on every call, so each presenter gets whatever they return at that
    // moment. A provider yielding an object of the wrong type fails here with a
    // ClassCastException.
    return newInstance(
        (Context) contextProvider.get(),
        (CameraController) cameraControllerProvider.get(),
        (CameraEvents) cameraEventsProvider.get(),
        cameraOptions,
        previewView,
        imageListener,
        transferMode,
        captureConfig,
        autoCapture);
  }
}
