/*
 * Read-only view of one camera frame as an image, bitmap, size, rotation and ML Kit InputImage.
 */
package app.capture;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.common.InputImage;

public interface FrameData {

    Image getImage();

    int getRotation();

    Bitmap getBitmap();

    int getWidth();

    int getHeight();

    InputImage getPlaneInfo();

}
