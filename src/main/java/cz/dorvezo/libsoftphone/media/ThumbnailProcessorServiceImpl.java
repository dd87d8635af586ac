/*
 * Produces a thumbnail for an image or video file in the background and reports the result on the
 * main thread. generateThumbnail guesses the media type from the file name. Images go straight
 * through ImageCompressor with settings built from the thumbnail parameters. For videos,
 * MediaMetadataRetriever first extracts a frame, which is written to a temporary JPEG and then
 * sent down the same image path. Unknown or other types yield an unsupported result, and errors
 * during processing yield a failure. The executor is created with the service and disposed when it
 * stops.
 */
package cz.dorvezo.libsoftphone.media;

import android.graphics.Bitmap;

import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.libsoftphone.filestorage.FileUtil;
import cz.dorvezo.libsoftphone.media.compressors.CompressorFileParams;
import cz.dorvezo.libsoftphone.media.compressors.ImageCompressor;
import cz.dorvezo.libsoftphone.media.data.MediaInfoJNI;
import cz.dorvezo.libsoftphone.media.data.MediaProcessingResultData;
import cz.dorvezo.libsoftphone.media.data.OnMediaProcessingResult;
import cz.dorvezo.libsoftphone.media.data.ThumbnailParamsJNI;
import cz.dorvezo.libsoftphone.support.SDKServices;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLConnection;

public class ThumbnailProcessorServiceImpl extends ServiceImpl<SDKServices.Service> implements ThumbnailProcessorService {
    private static final Log LOG = new Log(ThumbnailProcessorServiceImpl.class);

    private final MediaProcessExecutor mExecutor;


    public ThumbnailProcessorServiceImpl() {
        mExecutor = new MediaProcessExecutor();
    }

    @Override
    public void acquireDependencies(ServiceResolver<SDKServices.Service> serviceResolver) {
    }

    @Override
    public Disposable generateThumbnail(MediaInfoJNI mediaInfo, ThumbnailParamsJNI thumbnailParams, OnMediaProcessingResult result) {
        mExecutor.execute(handler -> {
            // The type comes only from the path's extension, not the file contents, so an unknown
            // or missing extension gives null.
            String mimeType = URLConnection.guessContentTypeFromName(mediaInfo.sourceDescriptor.path);

            if (mimeType == null) {
                LOG.error("Unresolved media type %s", mediaInfo.sourceDescriptor.fileName);
                handler.post(() -> result.onResult(MediaProcessingResultData.unsupported()));
                return;
            }

            if (mimeType.startsWith("image")) {
                MediaProcessingResultData imageResult = processImageThumbnail(mediaInfo.sourceDescriptor.path, thumbnailParams);
                handler.post(() -> result.onResult(imageResult));
            } else if (mimeType.startsWith("video")) {
                MediaProcessingResultData videoResult = processVideoThumbnail(mediaInfo.sourceDescriptor.path, thumbnailParams);
                handler.post(() -> result.onResult(videoResult));
            } else {
                LOG.error("Unsupported media type %s", mimeType);
                handler.post(() -> result.onResult(MediaProcessingResultData.unsupported()));
            }
        });
        // Disposing the returned handle has no effect on the queued job.
        return Disposable.fromRunnable(() -> {});
    }



    @Override
    public void onServiceStopped() {
        mExecutor.dispose();
    }

    /**
     * Returns its result instead of posting it, so both the image branch and the video branch can
     * use it.
     */
    private MediaProcessingResultData processImageThumbnail(String path, ThumbnailParamsJNI thumbnailParams) {
        try {
            ImageCompressor.CompressionParams compressionParams = new ImageCompressor.CompressionParams(thumbnailParams);

            String fileExtension = compressionParams.preferredImageFormat.toExtension();
            File resultFile = File.createTempFile("compressed_", "." + fileExtension);

            ImageCompressor compressor = new ImageCompressor();
            // Source bytes are copied into the temp result file before compress runs on the
            // source/result pair.
            FileUtil.copy(new FileInputStream(path), new FileOutputStream(resultFile));
            CompressorFileParams compressorFileParams = new CompressorFileParams(new File(path), resultFile);
            String fileName = MediaUtil.generateFilenameWithExtension(path, fileExtension);
            compressor.compress(compressorFileParams, compressionParams);
            return MediaProcessingResultData.success(compressorFileParams.resultFile, fileName);
        } catch (Exception e) {
            LOG.error("Failed to compress image %s", e);
            return MediaProcessingResultData.failure();
        }
    }

    private MediaProcessingResultData processVideoThumbnail(String path, ThumbnailParamsJNI thumbnailParams) {
        return MediaUtil.useMediaMetadataRetriever(retriever -> {
            try {
                retriever.setDataSource(path);
                // Without arguments the retriever picks a representative frame at any time
                // position; null means no frame could be taken.
                Bitmap bitmap = retriever.getFrameAtTime();
                if (bitmap != null) {
                    File imageFile = File.createTempFile("thumbnail_", ".jpg");
                    FileUtil.savePhoto(bitmap, imageFile);
                    // The frame file is processed as an image, so the reported name derives from
                    // the temporary thumbnail_ file, not the video's name. This step runs while
                    // the retriever is still open.
                    return processImageThumbnail(imageFile.getAbsolutePath(), thumbnailParams);
                } else {
                    LOG.error("Failed to generate thumbnail %s");
                    return MediaProcessingResultData.failure();
                }
            } catch (Exception e) {
                LOG.error("Failed to generate thumbnail %s", e);
                return MediaProcessingResultData.failure();
            }

        });
    }
}
