/*
 * Builds CameraPreview instances from a camera source and a frame analyzer taken from two
 * providers, plus the contact data, preview view and listener passed in on each call.
 * createPreview calls get on both providers every time, then hands everything to the static
 * provide, which only calls the CameraPreview constructor.
 */
package app.capture;

import androidx.camera.view.PreviewView;

import analysis.FrameAnalyzer;
import camera.CameraSource;
import dagger.internal.Provider;

public final class CameraAnalyzerFactory {

    private final Provider cameraSourceProvider;

    private final Provider frameAnalyzerProvider;

    public CameraAnalyzerFactory(Provider cameraSourceProvider, Provider frameAnalyzerProvider) {
        this.cameraSourceProvider = cameraSourceProvider;
        this.frameAnalyzerProvider = frameAnalyzerProvider;
    }

    public static CameraAnalyzerFactory create(Provider cameraSourceProvider,
                                               Provider frameAnalyzerProvider) {
        return new CameraAnalyzerFactory(cameraSourceProvider, frameAnalyzerProvider);
    }

    public static CameraPreview provide(CameraSource cameraSource,
                                        FrameAnalyzer frameAnalyzer,
                                        ContactData contactData,
                                        PreviewView view,
                                        CaptureListener listener) {
        return new CameraPreview(cameraSource, frameAnalyzer, contactData, view, listener);
    }

    public CameraPreview createPreview(ContactData contactData, PreviewView view, CaptureListener listener) {
        // The providers are raw, so their results are cast here. A provider that yields another
        // type fails at this point with ClassCastException.
        return provide(
                (CameraSource)cameraSourceProvider.get(),
                (FrameAnalyzer)frameAnalyzerProvider.get(),
                contactData,
                view,
                listener);
    }
}
