package cz.dorvezo.commons.util;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Utility class for methods allowing work with bytes and byte arrays instances
 *
 */
public final class ByteUtil {
    /**
     * Disabled constructor
     */
    private ByteUtil() {
    }

    /**
     * Read InputStream into byte array
     */
    @NonNull
    public static byte[] readInputStreamToByteArray(InputStream inputStream) throws IOException {
        // Closing a ByteArrayOutputStream has no effect, and the input stream is left open for the
        // caller to close.
        try (ByteArrayOutputStream baos = readInputStreamToByteArrayOutputStream(inputStream)) {
            return baos.toByteArray();
        }
    }

    /**
     * Read InputStream into ByteArrayOutputStream
     */
    @NonNull
    public static ByteArrayOutputStream readInputStreamToByteArrayOutputStream(InputStream inputStream) throws IOException {
        Objects.requireNonNull(inputStream, "InputStream is null");
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        // Reads until end of stream. This blocks as long as the stream blocks, and the whole
        // content is held in memory.
        while ((length = inputStream.read(buffer)) != -1) {
            result.write(buffer, 0, length);
        }
        return result;
    }

}
