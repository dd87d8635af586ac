/*
 * Defines the video-compression service contract, with a nested fallback implementation that
 * reports every request as unsupported.
 */
package cz.dorvezo.libsoftphone.media;

import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.libsoftphone.media.data.MediaInfoJNI;
import cz.dorvezo.libsoftphone.media.data.MediaProcessingResultData;
import cz.dorvezo.libsoftphone.media.data.OnMediaProcessingResult;
import cz.dorvezo.libsoftphone.media.data.VideoProcessingParamsJNI;
import cz.dorvezo.libsoftphone.support.SDKServices;

public interface VideoProcessorService extends SDKServices.Service {
    Disposable compressVideo(MediaInfoJNI mediaInfo, VideoProcessingParamsJNI videoProcessingParams, OnMediaProcessingResult result);


    /**
     * Needs no dependencies and does no work. It answers synchronously on the caller's thread
     * rather than through a main-thread handler.
     */
    class Unsupported extends ServiceImpl<SDKServices.Service> implements VideoProcessorService {

        @Override
        public void acquireDependencies(ServiceResolver<SDKServices.Service> serviceResolver) {}

        @Override
        public Disposable compressVideo(MediaInfoJNI mediaInfo, VideoProcessingParamsJNI params, OnMediaProcessingResult result) {
            result.onResult(MediaProcessingResultData.unsupported());
            // The returned handle is a no-op because nothing is pending.
            return Disposable.fromRunnable(() -> {});
        }

    }
}
