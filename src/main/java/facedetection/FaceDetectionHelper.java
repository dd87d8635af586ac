/*
 * Converts a FaceDetectorConfig into FaceDetectorOptions, picks a module name and starts an
 * on-device face-detection load. Each integer mode in the config maps 1 and 2 to specific enum
 * values and anything else to an UNKNOWN value. getModuleName depends on isDynamicModuleLoaded,
 * which computes its answer from the service registry's config and caches it in a shared
 * AtomicReference for later calls.
 */
package facedetection;

import java.util.concurrent.atomic.AtomicReference;

import core.ServiceRegistry;
import face.FaceDetectorConfig;
import mlkit.ClassificationMode;
import mlkit.ContourMode;
import mlkit.FaceDetectorOptions;
import mlkit.FaceDetectorOptionsBuilder;
import mlkit.LandmarkMode;
import mlkit.LoadTrigger;
import mlkit.ModuleLoadListener;
import mlkit.ModuleLoader;
import mlkit.PerformanceMode;

/** Helper class for FaceDetection modules. */
public abstract class FaceDetectionHelper {
    /**
     * Null until the first isDynamicModuleLoaded call, then holds the cached Boolean.
     */
    static final AtomicReference moduleAvailability = new AtomicReference();

    public static FaceDetectorOptions toFaceDetectorOptions(FaceDetectorConfig faceDetectorConfig) {
        FaceDetectorOptionsBuilder faceDetectorOptionsBuilder = new FaceDetectorOptionsBuilder();
        // Example: landmark mode 2 gives ALL_LANDMARKS, 1 gives NO_LANDMARKS, and 0 or any other
        // value gives UNKNOWN_LANDMARKS; the three switches below follow the same 1, 2, other
        // pattern.
        switch (faceDetectorConfig.getLandmarkMode()) {
            case 1:
                faceDetectorOptionsBuilder.setLandmarkMode(LandmarkMode.NO_LANDMARKS);
                break;
            case 2:
                faceDetectorOptionsBuilder.setLandmarkMode(LandmarkMode.ALL_LANDMARKS);
                break;
            default:
                faceDetectorOptionsBuilder.setLandmarkMode(LandmarkMode.UNKNOWN_LANDMARKS);
                break;
        }
        switch (faceDetectorConfig.getClassificationMode()) {
            case 1:
                faceDetectorOptionsBuilder.setClassificationMode(ClassificationMode.NO_CLASSIFICATIONS);
                break;
            case 2:
                faceDetectorOptionsBuilder.setClassificationMode(ClassificationMode.ALL_CLASSIFICATIONS);
                break;
            default:
                faceDetectorOptionsBuilder.setClassificationMode(ClassificationMode.UNKNOWN_CLASSIFICATIONS);
                break;
        }
        switch (faceDetectorConfig.getPerformanceMode()) {
            case 1:
                faceDetectorOptionsBuilder.setPerformanceMode(PerformanceMode.FAST);
                break;
            case 2:
                faceDetectorOptionsBuilder.setPerformanceMode(PerformanceMode.ACCURATE);
                break;
            default:
                faceDetectorOptionsBuilder.setPerformanceMode(PerformanceMode.UNKNOWN_PERFORMANCE);
                break;
        }
        switch (faceDetectorConfig.getContourMode()) {
            case 1:
                faceDetectorOptionsBuilder.setContourMode(ContourMode.NO_CONTOURS);
                break;
            case 2:
                faceDetectorOptionsBuilder.setContourMode(ContourMode.ALL_CONTOURS);
                break;
            default:
                faceDetectorOptionsBuilder.setContourMode(ContourMode.UNKNOWN_CONTOURS);
                break;
        }
        // Minimum face size and the tracking flag are copied as given, with no range check here.
        faceDetectorOptionsBuilder.setMinFaceSize(faceDetectorConfig.getMinFaceSize());
        faceDetectorOptionsBuilder.enableTracking(faceDetectorConfig.isTrackingEnabled());
        return faceDetectorOptionsBuilder.build();
    }

    public static String getModuleName() {
        // Relies on the cached flag, so once that flag is stored the returned name does not
        // change.
        return isDynamicModuleLoaded() ? "face-detection" : "play-services-mlkit-face-detection";
    }

    public static void requestOnDeviceLoad(ModuleLoader moduleLoader, boolean z, ModuleLoadListener moduleLoadListener) {
        // The listener is wrapped together with z in an OnDeviceLoadCallback, and the load is
        // tagged with the ON_DEVICE_FACE_LOAD trigger.
        moduleLoader.load(new OnDeviceLoadCallback(z, moduleLoadListener), LoadTrigger.ON_DEVICE_FACE_LOAD);
    }

    static boolean isDynamicModuleLoaded() {
        Boolean bool = (Boolean) moduleAvailability.get();
        // Get and set are separate steps, so threads racing on the first call may each compute the
        // value, and the last set is what later calls read.
        if (bool == null) {
            bool = Boolean.valueOf(
                    AccessLevelBuilder.isAllowed(ServiceRegistry.getInstance().getConfig()));
            moduleAvailability.set(bool);
        }
        return bool.booleanValue();
    }
}
