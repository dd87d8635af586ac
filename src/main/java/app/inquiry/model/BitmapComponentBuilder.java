/*
 * Exposes an ImageController and builds a NamedComponent from a Bitmap.
 */
package app.inquiry.model;

import android.graphics.Bitmap;

import controller.ImageController;

public interface BitmapComponentBuilder {
    ImageController getImageResult();
    NamedComponent withBitmap(Bitmap bitmap);
}
