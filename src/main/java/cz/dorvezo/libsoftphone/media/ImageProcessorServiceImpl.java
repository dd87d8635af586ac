/*
 * Compresses an image off the main thread and delivers the outcome on the main thread.
 * compressImage queues work on a MediaProcessExecutor. That work copies the source into a
 * temporary file whose suffix comes from the preferred output format, then runs ImageCompressor on
 * the source/result pair. It posts a success carrying the temp file and a display name, or a
 * failure on any exception. Stopping the service disposes the executor, after which the shut-down
 * pool rejects new jobs.
 */
package cz.dorvezo.libsoftphone.media;

import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.libsoftphone.filestorage.FileUtil;
import cz.dorvezo.libsoftphone.media.compressors.CompressorFileParams;
import cz.dorvezo.libsoftphone.media.compressors.ImageCompressor;
import cz.dorvezo.libsoftphone.media.data.ImageProcessingParamsJNI;
import cz.dorvezo.libsoftphone.media.data.MediaInfoJNI;
import cz.dorvezo.libsoftphone.media.data.MediaProcessingResultData;
import cz.dorvezo.libsoftphone.media.data.OnMediaProcessingResult;
import cz.dorvezo.libsoftphone.support.SDKServices;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageProcessorServiceImpl extends ServiceImpl<SDKServices.Service> implements ImageProcessorService {
    private static final Log LOG = new Log(ImageProcessorServiceImpl.class);

    /**
     * One executor per service instance, shared by all compressImage calls of this service.
     */
    private final MediaProcessExecutor mExecutor = new MediaProcessExecutor();

    @Override
    public void acquireDependencies(ServiceResolver<SDKServices.Service> serviceResolver) {
    }

    @Override
    public Disposable compressImage(MediaInfoJNI mediaInfo, ImageProcessingParamsJNI imageProcessingParams, OnMediaProcessingResult result) {
        mExecutor.execute(handler -> {
            try {
                ImageCompressor.CompressionParams compressionParams = new ImageCompressor.CompressionParams(imageProcessingParams);

                final String fileExtension = compressionParams.preferredImageFormat.toExtension();
                // The result file is pre-filled with a copy of the source before compress runs.
                File resultFile = File.createTempFile("compressed_", "." + fileExtension);
                ImageCompressor compressor = new ImageCompressor();
                FileUtil.copy(new FileInputStream(mediaInfo.sourceDescriptor.path), new FileOutputStream(resultFile));
                CompressorFileParams compressorFileParams = new CompressorFileParams(new File(mediaInfo.sourceDescriptor.path), resultFile);
                // The display name keeps the source's base name with the new extension, e.g.
                // /sdcard/a/photo.png with extension jpg gives photo.jpg.
                String fileName = MediaUtil.generateFilenameWithExtension(mediaInfo.sourceDescriptor.path, fileExtension);
                compressor.compress(compressorFileParams, compressionParams);

                handler.post(() -> result.onResult(MediaProcessingResultData.success(resultFile, fileName)));
            } catch (Exception e) {
                LOG.error("Failed to compress image %s", e);
                handler.post(() -> result.onResult(MediaProcessingResultData.failure()));
            }

        });
        // Disposing the returned handle does nothing; the queued task still runs and reports.
        return Disposable.fromRunnable(() -> {});
    }

    @Override
    public void onServiceStopped() {
        mExecutor.dispose();
    }
}
