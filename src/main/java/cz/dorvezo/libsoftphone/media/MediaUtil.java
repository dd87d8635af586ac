/*
 * Shared media helpers: deriving an output file name from a source path, and running code with a
 * MediaMetadataRetriever that is released afterwards.
 */
package cz.dorvezo.libsoftphone.media;

import android.media.MediaMetadataRetriever;
import android.os.Build;

import cz.dorvezo.ali.Log;

import java.util.function.Function;

public class MediaUtil {
    private static final Log LOG = new Log(MediaUtil.class);

    private MediaUtil() {}

    /**
     * Drops the last extension, then any directory part, e.g. /sdcard/pic.png with webp gives
     * pic.webp. A dot at index 0, as in .hidden, isn't treated as an extension, so that case gives
     * .hidden.webp.
     */
    public static String generateFilenameWithExtension(String sourceFilePath, String outputFileExtension) {
        final int lastDotIdx = sourceFilePath.lastIndexOf(".");
        final String fileNameWithoutExtension = lastDotIdx > 0 ? sourceFilePath.substring(0, lastDotIdx) : sourceFilePath;
        final int filePathLastIdx = fileNameWithoutExtension.lastIndexOf("/");

        return filePathLastIdx == -1 ?
                fileNameWithoutExtension + "." + outputFileExtension :
                fileNameWithoutExtension.substring(filePathLastIdx + 1) + "." + outputFileExtension;
    }


    /**
     * The body's result or exception passes through after the retriever is released, and errors
     * from releasing are logged, not thrown. release() is used below API 29 and close() from API
     * 29 on.
     */
    public static <T> T useMediaMetadataRetriever(Function<MediaMetadataRetriever, T> body) {
        MediaMetadataRetriever retriever = null;

        try {
            retriever = new MediaMetadataRetriever();
            return body.apply(retriever);
        } finally {
            if (retriever != null) {
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        retriever.release();
                    } else {
                        retriever.close();
                    }
                } catch (Exception e) {
                    LOG.error("Failed to release MediaMetadataRetriever: %s", e);
                }
            }
        }
    }
}
