/*
 * Immutable value types that describe an image or color asset to load, with one request each for
 * light and dark appearance. Each RequestType variant names a source: a URL, base64 data with its
 * format, a themed asset name, or a ColorRequest. The first three carry a Common block holding a
 * fit mode, background and tint colors, and a sub-image rectangle; color requests carry none.
 * Constructors and getters carry the JNI annotation, and none of them validate their input.
 */
package cz.dorvezo.libsoftphone.data;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;

/**
 * @see AssetRequest.RequestType
 */
@SuppressWarnings("unused")
public class AssetRequest {

    /**
     * Either side may be any RequestType variant. No null checks are made, so nulls pass straight
     * through to the getters.
     */
    @JNI
    public AssetRequest(RequestType light, RequestType dark) {
        this.light = light;
        this.dark = dark;
    }

    private final RequestType light;
    private final RequestType dark;

    @JNI public RequestType getLight() {
        return light;
    }
    @JNI public RequestType getDark() {
        return dark;
    }

    @JNI
    public enum Fit {
        Contain,
        Cover,
        Fill
    }

    @JNI
    public enum Base64ImageType {
        PNG,
        JPEG
    }

    /**
     * Marker interface with no methods, so variants are told apart only by their concrete class.
     */
    @JNI
    public interface RequestType {}

    public static class UrlAssetRequest implements AssetRequest.RequestType {
        /**
         * The NonNull annotations are not enforced here, and values are stored as given.
         */
        @JNI public UrlAssetRequest(@NonNull String url, @NonNull Common common) {
            this.url = url;
            this.common = common;
        }

        @NonNull private final String url;

        @NonNull private final Common common;

        @JNI public @NonNull Common getCommon() {
            return common;
        }

        @JNI public @NonNull String getUrl() {
            return url;
        }
    }

    public static class Base64AssetRequest implements AssetRequest.RequestType {
        /**
         * type records whether the base64 data is PNG or JPEG.
         */
        @JNI public Base64AssetRequest(@NonNull String base64, @NonNull Base64ImageType type, @NonNull Common common) {
            this.base64 = base64;
            this.type = type;
            this.common = common;
        }

        @NonNull private final String base64;
        @NonNull private final Base64ImageType type;
        @NonNull private final Common common;

        @JNI public @NonNull String getBase64() {
            return base64;
        }
        @JNI public @NonNull Common getCommon() { return common; }
        /**
         * The getter is named getImageType, while the field it returns is type.
         */
        @JNI public Base64ImageType getImageType() { return type; }
    }

    public static class ThemedAssetRequest implements AssetRequest.RequestType {
        @JNI public ThemedAssetRequest(@NonNull String assetName, @NonNull Common common) {
            this.assetName = assetName;
            this.common = common;
        }

        @NonNull private final String assetName;
        @NonNull private final Common common;

        @JNI public @NonNull String getAssetName() {
            return assetName;
        }

        @JNI public @NonNull Common getCommon() {
            return common;
        }
    }

    public static class ColorAssetRequest implements AssetRequest.RequestType {
        /**
         * Only the ColorRequest is stored; there is no Common block for fit, tint or sub-image.
         */
        @JNI public ColorAssetRequest(@NonNull ColorRequest color) {
            this.color = color;
        }

        @NonNull private final ColorRequest color;

        @JNI public @NonNull ColorRequest getColor() {
            return color;
        }
    }

    public static class SubImage {
        /**
         * A rectangle in integer coordinates: x and y give its origin, width and height its size.
         * There are no range checks, so zero or negative sizes are kept.
         */
        @JNI public SubImage(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        private final int x;
        private final int y;
        private final int width;
        private final int height;

        @JNI public int getX() {
            return x;
        }

        @JNI public int getY() {
            return y;
        }

        @JNI public int getWidth() {
            return width;
        }

        @JNI public int getHeight() {
            return height;
        }
    }

    public static class Common {
        /**
         * Every argument is stored unchecked. background and tint are independent ColorRequests,
         * and subImage selects a region of the source.
         */
        @JNI public Common(Fit fit, ColorRequest background, SubImage subImage, ColorRequest tint) {
            this.fit = fit;
            this.background = background;
            this.subImage = subImage;
            this.tint = tint;
        }

        private final Fit fit;
        private final ColorRequest background;
        private final SubImage subImage;
        private final ColorRequest tint;

        @JNI public ColorRequest getBackground() {
            return background;
        }

        @JNI public Fit getFit() {
            return fit;
        }

        @JNI public SubImage getSubImage() {
            return subImage;
        }

        @JNI public ColorRequest getTint() {
            return tint;
        }
    }
}
