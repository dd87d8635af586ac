/*
 * Corrects a bitmap's orientation using the orientation tag read from the image's encoded bytes. A
 * stream comes either from a Uri through FileStorageManager or is passed in directly, and is
 * wrapped in AccessLevel to read the tag. rotateBitmap maps the tag value to an angle and an
 * optional mirror, and rotate applies them through a Matrix to build a new bitmap.
 */
package cz.dorvezo.libsoftphone.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.filestorage.FileStorageManager;

import java.io.IOException;
import java.io.InputStream;

import exif.AccessLevel;

public class BitmapRotator {
    private static final Log LOG = new Log(BitmapRotator.class);

    private BitmapRotator() {}

    /**
     * Returns null, not the input bitmap, when no stream can be opened for the Uri.
     */
    public static Bitmap getRotatedBitmap(Uri fileUri, Bitmap bitmap) {
        InputStream inputStream = FileStorageManager.getInstance().getInputStream(fileUri);
        if (inputStream == null) {
            return null;
        }
        return getRotatedBitmap(inputStream, bitmap);
    }

    /**
     * Rotation is applied first and the mirror after it, both as post-concatenations. VERTICAL
     * negates x about the source centre and HORIZONTAL negates y. Filtering is enabled for the
     * transformed copy.
     */
    public static Bitmap rotate(Bitmap bitmap, int rotationAngle, FlipDirection flipDirection) {
        if (bitmap == null) { return null; }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngle);

        float centerX = bitmap.getWidth() / 2.0F;
        float centerY = bitmap.getHeight() / 2.0F;

        if (flipDirection == FlipDirection.VERTICAL) {
            matrix.postScale(-1, 1, centerX, centerY);
        } else if (flipDirection == FlipDirection.HORIZONTAL) {
            matrix.postScale(1, -1, centerX, centerY);
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        int angle = 0;
        FlipDirection flipDirection = FlipDirection.NONE;

        // TRANSVERSE and TRANSPOSE set the mirror and then fall through to the next case's angle,
        // so TRANSVERSE gives 90 degrees plus HORIZONTAL and TRANSPOSE gives 270 plus HORIZONTAL.
        switch (orientation) {
            case ExifInterface.ORIENTATION_TRANSVERSE:
                flipDirection = FlipDirection.HORIZONTAL;
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                flipDirection = FlipDirection.HORIZONTAL;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            // Any other value returns the same bitmap object untransformed, including the 0 used
            // when the tag is absent.
            default:
                return bitmap;
        }

        return rotate(bitmap, angle, flipDirection);
    }

    public static Bitmap getRotatedBitmap(InputStream inputStream, Bitmap bitmap) {
        // An IOException while reading the tag is logged and returns the original bitmap
        // unrotated.
        try {
            return rotateBitmap(bitmap, new AccessLevel(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        } catch (IOException e) {
            LOG.error("Failed to get Exif orientation, because of: %s", e);
            return bitmap;
        }
    }

    public enum FlipDirection {
        NONE, VERTICAL, HORIZONTAL
    }
}
