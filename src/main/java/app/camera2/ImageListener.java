package app.camera2;

import android.media.Image;

/**
 * Receives images as they become available.
 */
public interface ImageListener {
    /**
     * Called whenever a new image is available.
     *
     * @param image the available image
     * @param rotation the rotation of the image
     */
    public abstract void onImageAvailable(Image image, int rotation);
}
