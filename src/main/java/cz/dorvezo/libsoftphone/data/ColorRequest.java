/*
 * Two ways to name a color: by an identifier string or by a hex string. Each class stores its
 * value in a public, non-final field, so the value can change after construction regardless of the
 * getter.
 */
package cz.dorvezo.libsoftphone.data;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;

/**
 * @see IdColorRequest
 * @see HexColorRequest
 *
 */
@JNI
public interface ColorRequest {
    class IdColorRequest implements ColorRequest {
        @JNI
        public IdColorRequest(@NonNull String colorId) {
            this.colorId = colorId;
        }

        /**
         * Because the field is public and mutable, NonNull is not enforced on later writes.
         */
        @NonNull
        public String colorId;

        @JNI
        public @NonNull String getColorId() {
            return colorId;
        }
    }

    class HexColorRequest implements ColorRequest {

        @JNI
        public HexColorRequest(@NonNull String hexColor) {
            this.hexColor = hexColor;
        }

        @NonNull
        public String hexColor;

        @JNI
        public @NonNull String getHexColor() {
            return hexColor;
        }
    }
}
