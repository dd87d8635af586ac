/*
 * Adapts CameraAnalyzerFactory to the CameraPreview.PreviewFactory interface by forwarding create
 * to createPreview.
 */
package app.capture;

import androidx.camera.view.PreviewView;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CameraPreviewFactoryImpl implements CameraPreview.PreviewFactory {

    private final CameraAnalyzerFactory factory;

    CameraPreviewFactoryImpl(CameraAnalyzerFactory factory) {
        this.factory = factory;
    }

    /**
     * Wraps a single new instance in InstanceFactory, so every get on the returned provider yields
     * that same object.
     */
    public static Provider provide(CameraAnalyzerFactory factory) {
        return InstanceFactory.create(new CameraPreviewFactoryImpl(factory));
    }

    @Override
    public CameraPreview create(ContactData contactData, PreviewView view, CaptureListener listener) {
        return factory.createPreview(contactData, view, listener);
    }
}
