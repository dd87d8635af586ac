package app.media;

import android.media.Image;

/**
 * Holds an {@link Image} and gives access to its planes.
 */
final class ImageHolder {

    /**
     * The wrapped image is held as given; no copy is made here.
     */
    private final Image image;

    ImageHolder (Image image) {
        this.image = image;
    }

    final Image getImage () {
        return image;
    }

    final Image.Plane[] getPlanes() {
        return image.getPlanes();
    }


}
