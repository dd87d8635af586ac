/*
 * Carries a media processing outcome to native code over JNI: a status and, on success, a file
 * descriptor with path and name. The factory methods choose the constructor, so failure and
 * unsupported results carry no descriptor.
 */
package cz.dorvezo.libsoftphone.media.data;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;

import java.io.File;

/**
 * Simple data holder class for the result of media processing which is passed to {@code libsoftphone} via JNI.
 */
public class MediaProcessingResultData {
    @JNI
    @NonNull
    public MediaProcessingResult result;
    /**
     * Null when built through the one-argument constructor, as failure() and unsupported() do, so
     * readers must check it.
     */
    @JNI
    public FileDescriptorJNI fileDescriptor;

    public MediaProcessingResultData(@NonNull MediaProcessingResult result, String path, String fileName) {
        this.result = result;

        fileDescriptor = new FileDescriptorJNI(path, fileName);
    }

    @NonNull
    public static MediaProcessingResultData failure() {
        return new MediaProcessingResultData(MediaProcessingResult.Failed);
    }

    @NonNull
    public static MediaProcessingResultData success(@NonNull File file, String fileName) {
        // A relative File is resolved to an absolute path here, before it is handed on.
        return new MediaProcessingResultData(MediaProcessingResult.Success, file.getAbsolutePath(), fileName);
    }

    @NonNull
    public static MediaProcessingResultData unsupported() {
        return new MediaProcessingResultData(MediaProcessingResult.Unsupported);
    }

    public MediaProcessingResultData(@NonNull MediaProcessingResult result)
    {
        this.result = result;
        this.fileDescriptor = null;
    }
}
