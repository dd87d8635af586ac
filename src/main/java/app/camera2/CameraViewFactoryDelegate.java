/*
 * Implements the camera presenter's view factory by forwarding every create call, with its
 * arguments unchanged, to a ThreeProviderFactory, which adds the context, controller and events
 * itself. provideFactory wraps one new delegate in a dagger InstanceFactory, so that same delegate
 * is returned for every request.
 */
package app.camera2;

import app.capture.CaptureConfig;
import app.transfer.TransferMode;

import com.jalrador.sdk2.camera.camera2.Camera2PreviewView;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CameraViewFactoryDelegate
    implements CameraPresenter.CameraViewFactory {
  private final ThreeProviderFactory factory;

  CameraViewFactoryDelegate(ThreeProviderFactory factory) {
    this.factory = factory;
  }

  public static Provider provideFactory(ThreeProviderFactory factory) {
    return InstanceFactory.create(new CameraViewFactoryDelegate(factory));
  }

  @Override
  public CameraPresenter create(
      CameraOptions cameraOptions,
      Camera2PreviewView previewView,
      ImageListener imageListener,
      TransferMode transferMode,
      CaptureConfig captureConfig,
      boolean autoCapture) {
    return factory.get(
        cameraOptions, previewView, imageListener, transferMode, captureConfig, autoCapture);
  }
}
