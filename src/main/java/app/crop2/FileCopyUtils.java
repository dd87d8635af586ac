package app.crop2;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public abstract class FileCopyUtils {

    /**
     * Copy the src file to the dst file.
     *
     * @param context Context used to resolve the URIs
     * @param src The source file
     * @param dst The destination file
     * @throws IOException If copying fails
     */
    public static void copyFile(Context context, Uri src, Uri dst) throws IOException {
        // Copying a file onto itself could truncate it, so equal URIs return early.
        if (src.equals(dst)) {
            return;
        }

        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getContentResolver().openInputStream(src);
            os = context.getContentResolver().openOutputStream(dst);

            // Channel transfer only works on file streams, so content URIs without a backing file
            // are rejected.
            if (!(is instanceof FileInputStream) || !(os instanceof FileOutputStream)) {
                throw new IllegalArgumentException("The input or output URI don't represent a file. " +
                        "uCrop requires then to represent files in order to work properly.");
            }

            FileChannel inChannel = ((FileInputStream) is).getChannel();
            FileChannel outChannel = ((FileOutputStream) os).getChannel();
            // transferTo can move fewer bytes than requested, and this single call does not loop
            // to copy the rest.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            // A failure while closing the input stream throws before the output stream is closed.
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }
}
