/*
 * Shrinks an image file to fit a resolution limit and a byte-size limit, then writes the
 * re-encoded result to a target file. compress checks the media type derived from the file
 * extension. compressImageFile then runs an optional downscale pass followed by an optional
 * quality-reduction pass. Each pass hands on a CompressImageData holding the current bitmap and
 * its encoded bytes in memory, and closes the holder it replaces. The final holder's bytes are
 * written out, and CompressionParams carries the limits and picks JPEG or WebP encoding from a
 * priority list.
 */
package cz.dorvezo.libsoftphone.media.compressors;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.filestorage.FileUtil;
import cz.dorvezo.libsoftphone.internal.MediaType;
import cz.dorvezo.libsoftphone.media.BitmapRotator;
import cz.dorvezo.libsoftphone.media.data.ImageCompressionFormat;
import cz.dorvezo.libsoftphone.media.data.ImageProcessingParamsJNI;
import cz.dorvezo.libsoftphone.media.data.ThumbnailParamsJNI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressor {

    private void compressImageFile(CompressorFileParams compressionFile, CompressionParams compressionParams) throws IOException {
        CompressImageData compressResult = null;
        // Starts from the on-disk size. It is replaced by the in-memory encoding size only when
        // the resolution pass actually produced new bytes, so an image already within limits is
        // measured by its original file.
        long fileSize = compressionFile.sourceFile.length();
        try {
            CompressImageData baseData = new CompressImageData(compressionFile.sourceFile, compressionParams);
            // A null or non-positive maxResolution skips downscaling, which is what happens for
            // JNI params that lack width or height.
            if (baseData.params.maxResolution != null && baseData.params.maxResolution > 0) {
                compressResult = compressImageResolution(baseData);
                if (compressResult.imageStream != null) {
                    fileSize = compressResult.imageStream.size();
                }
            } else {
                compressResult = baseData;
            }

            // The size pass runs only when the current size exceeds the limit, e.g. a 300000-byte
            // result with maxSizeBytes 204800.
            if (compressResult.params.maxSizeBytes != null && compressResult.params.maxSizeBytes < fileSize) {
                compressResult = compressImageFileSize(compressResult);
            }
            saveCompressionResult(compressionFile.resultFile, compressResult);

        } finally {
            // Only the last holder is closed here; each pass closes the holder it replaced.
            if (compressResult != null) {
                compressResult.close();
            }
        }
    }

    /**
     * Re-encodes the current bitmap at descending quality until the output is smaller than
     * maxSizeBytes, and returns a new holder carrying the final bytes.
     */
    private CompressImageData compressImageFileSize(CompressImageData compressData) throws IOException {
        Bitmap baseBitmap = getImageBitmapForFileSizeCompression(compressData);

        int maxFileSize = compressData.params.maxSizeBytes;
        // Seeded equal to the limit so the loop body runs at least once.
        int currentFileSize = maxFileSize;
        // Offset by 10 because the loop decrements before each encode, so the first attempt uses
        // the configured quality.
        int quality = compressData.params.quality + 10;
        CompressFormat format = getPreferredCompressFormat(compressData.params);

        // Closing recycles the old holder's bitmap, which is why a copy was taken first.
        compressData.close();
        compressData = new CompressImageData(compressData.imageFile, compressData.params, baseBitmap, new ByteArrayOutputStream());

        if (compressData.imageStream == null || compressData.imageBitmap == null) {
            throw new IllegalStateException("Could not create output stream for image at: " + compressData.imageFile);
        }

        while (currentFileSize >= maxFileSize) {
            compressData.imageStream.flush();
            // reset discards the previous attempt, so each size measurement covers one encode
            // only.
            compressData.imageStream.reset();
            quality -= 10;
            compressData.imageBitmap.compress(format, quality, compressData.imageStream);
            currentFileSize = compressData.imageStream.toByteArray().length;

            // Starting from quality 100 the attempts are 100, 90, and so on down to 20; an attempt
            // that reaches 10 or lower throws IOException after encoding.
            if (quality <= 10) {
                throw new IOException("Unsupported file size: " + currentFileSize);
            }
        }

        return compressData;
    }

    /**
     * Decodes the source and, if it exceeds the limits, scales it down and re-encodes it through
     * doCompressionByResolution. Otherwise it returns the holder unchanged, still without bytes.
     */
    private CompressImageData compressImageResolution(CompressImageData compressData) throws IOException {
        InputStream sourceStream = new FileInputStream(compressData.imageFile);
        Options baseOptions = new Options();
        Bitmap sourceBitmap = BitmapFactory.decodeStream(sourceStream, null, baseOptions);
        if (sourceBitmap == null) {
            throw new IllegalStateException("Could not decode image at: " + compressData.imageFile);
        }
        // The decode fills outWidth and outHeight with the source dimensions.
        double maxResolutionInImage = Math.max(baseOptions.outWidth, baseOptions.outHeight);
        double minResolutionInImage = Math.min(baseOptions.outWidth, baseOptions.outHeight);
        double imageRatio = maxResolutionInImage / minResolutionInImage;
        CompressionParams compParams = compressData.params;

        // The long side may reach maxResolution times baseRatio and the short side maxResolution;
        // with 1000 and 1.5, a 1400x900 image is returned unchanged.
        if (maxResolutionInImage <= compParams.maxResolution * compParams.baseRatio &&
                minResolutionInImage <= compParams.maxResolution) {

            return compressData;
        }

        double scaleFactor = computeScaleFactor(imageRatio, maxResolutionInImage, compParams);

        // Dividing both sides by one factor keeps the aspect ratio; the int casts truncate.
        Bitmap reducedBitmap = Bitmap.createScaledBitmap(
                sourceBitmap,
                (int) (baseOptions.outWidth / scaleFactor),
                (int) (baseOptions.outHeight / scaleFactor),
                true);

        compressData.close();
        sourceStream.close();
        return doCompressionByResolution(compressData, reducedBitmap);
    }

    /**
     * Returns the divisor that brings the long side to its allowed length. With maxResolution 1000
     * and baseRatio 1.5, a 4000x2000 image (ratio 2.0) gets 4000/1500, about 2.67, and becomes
     * 1500x750. A 3000x2400 image (ratio 1.25) gets 3000/1000 = 3 and becomes 1000x800.
     */
    private double computeScaleFactor(double ratio, double maxResolutionInImage, CompressionParams compParams) {
        return maxResolutionInImage / ((ratio < compParams.baseRatio) ?
                compParams.maxResolution: // ratio below the base ratio: the longest side is limited to max resolution
                // otherwise the longest side may reach max resolution times the base ratio
                compParams.maxResolution * compParams.baseRatio);
    }

    /**
     * Passes the scaled bitmap, with a fresh stream of the source file, to BitmapRotator. It then
     * encodes the returned bitmap into memory using the preferred format and the configured
     * quality, defaulting to 100. Any IOException surfaces as IllegalStateException, so callers
     * see only unchecked failures from this step.
     */
    @NonNull
    private CompressImageData doCompressionByResolution(CompressImageData baseData, Bitmap reducedBitmap) {
        try {
            // A new stream is opened because decoding already consumed the caller's stream.
            InputStream sourceStream2 = new FileInputStream(baseData.imageFile);
            reducedBitmap = BitmapRotator.getRotatedBitmap(sourceStream2, reducedBitmap);
            ByteArrayOutputStream newStream = new ByteArrayOutputStream();

            CompressFormat format = getPreferredCompressFormat(baseData.params);
            int quality = 100;
            if (baseData.params.quality != null) {
                quality = baseData.params.quality;
            }

            if (reducedBitmap == null) {
                throw new IllegalStateException("Could not rotate image at: " + baseData.imageFile);
            }

            if (!reducedBitmap.compress(format, quality, newStream)) {
                throw new IllegalStateException("Failed not compress image at: " + baseData.imageFile);
            }

            return new CompressImageData(baseData.imageFile, baseData.params, reducedBitmap, newStream);
        } catch (IOException e) {
            throw new IllegalStateException("Could not rotate image at: " + baseData.imageFile);
        }
    }

    /**
     * Returns a mutable copy in the same config, or null; the copy survives when the holder owning
     * the original is closed and recycles it.
     */
    private Bitmap getImageBitmapCopy(Bitmap original) {
        if (original == null) return null;

        return original.copy(original.getConfig(), true);
    }

    /**
     * Uses a copy of the holder's bitmap when the resolution pass made one. Otherwise it decodes
     * the source file and passes the result through BitmapRotator.
     */
    @NonNull
    private Bitmap getImageBitmapForFileSizeCompression(@NonNull CompressImageData compressData) throws IOException {
        Bitmap baseBitmap = getImageBitmapCopy(compressData.imageBitmap);

        if (baseBitmap == null) {
            // Two streams are opened because decoding consumes one and BitmapRotator reads the
            // file separately.
            try (InputStream sourceStream3 = new FileInputStream(compressData.imageFile);
                 InputStream rotationStream = new FileInputStream(compressData.imageFile)) {
                Bitmap sourceBitmap = BitmapFactory.decodeStream(sourceStream3);
                baseBitmap = BitmapRotator.getRotatedBitmap(rotationStream, sourceBitmap);
            }
        }

        // A failed decode or rotation ends here as an unchecked RuntimeException.
        if (baseBitmap == null) {
            throw new RuntimeException("Failed to get bitmap for image: " + compressData.imageFile);
        }
        return baseBitmap;
    }

    /**
     * WebP is chosen only when explicitly preferred, and everything else encodes as JPEG. On API
     * 30 (R) and above the lossy WebP constant is used; below it the older WEBP constant is the
     * only WebP choice.
     */
    private CompressFormat getPreferredCompressFormat(CompressionParams compParams) {
        CompressFormat format;
        if (compParams.preferredImageFormat == CompressionParams.PreferredImageFormat.WEBP) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                format = CompressFormat.WEBP_LOSSY;
            } else {
                format = CompressFormat.WEBP;
            }
        } else {
            format = CompressFormat.JPEG;
        }
        return format;
    }

    /**
     * Copies the encoded bytes to the target. A null stream means no pass re-encoded the image, so
     * the target is not written at all.
     */
    private void saveCompressionResult(@NonNull File targetFile, CompressImageData compressData) throws IOException {
        if (compressData.imageStream == null) {
            return;
        }
        try (FileOutputStream outputStream = new FileOutputStream(targetFile)) {
            outputStream.write(compressData.imageStream.toByteArray());
        }
    }

    /**
     * The type check applies only when the name has an extension, so a file without one is
     * compressed without any check.
     */
    public void compress(CompressorFileParams compressorFileParams, CompressionParams compressionParams) throws IOException {
        String filename = compressorFileParams.sourceFile.getName();

        if (!TextUtils.isEmpty(FileUtil.getFileExtension(filename)) && MediaType.fromMimeType(FileUtil.getMimeType(filename)) != MediaType.IMAGE) {
            throw new IllegalArgumentException("Input file is not an image!");
        }

        compressImageFile(compressorFileParams, compressionParams);
    }

    /**
     * Limits for one compression run. A null maxSizeBytes or maxResolution disables the matching
     * pass, and baseRatio is the allowed long-to-short side ratio applied to maxResolution.
     */
    public static class CompressionParams {
        public Integer maxSizeBytes;
        public Integer maxResolution;
        public Double baseRatio;
        public Integer quality;
        public PreferredImageFormat preferredImageFormat;

        /**
         * Fixes baseRatio at 1.5 and quality at 100; preferredImageFormat comes from a
         * comma-separated priority list.
         */
        public CompressionParams(Integer maxSizeBytes, Integer maxResolution, String preferredImageFormat) {
            this.maxSizeBytes = maxSizeBytes;
            this.maxResolution = maxResolution;
            this.baseRatio = 1.5d;
            this.quality = 100;
            this.preferredImageFormat = PreferredImageFormat.fromPriorityString(preferredImageFormat);
        }

        /**
         * Derives limits from the requested width and height: maxResolution is the shorter side
         * and baseRatio the long-to-short ratio, e.g. 1920x1080 gives 1080 and about 1.78.
         * Kilobytes become bytes, e.g. 200 becomes 204800. Without both dimensions the resolution
         * pass is skipped.
         */
        public CompressionParams(ThumbnailParamsJNI params) {
            maxSizeBytes = params.maxSizeKb != null ? params.maxSizeKb * 1024 : null;
            if (params.width != null && params.height != null) {
                maxResolution = Math.min(params.width, params.height);
                baseRatio = (double) Math.max(params.width, params.height) / (double) maxResolution;
            }
            quality = params.imageQuality;
            preferredImageFormat = PreferredImageFormat.fromJniFormatArray(params.formats);
        }
        /**
         * Same derivation as the thumbnail constructor, applied to image-processing params.
         */
        public CompressionParams(ImageProcessingParamsJNI params) {
            maxSizeBytes = params.maxSizeKb != null ? params.maxSizeKb * 1024 : null;
            if (params.width != null && params.height != null) {
                maxResolution = Math.min(params.width, params.height);
                baseRatio = (double) Math.max(params.width, params.height) / (double) maxResolution;
            }
            quality = params.imageQuality;
            preferredImageFormat = PreferredImageFormat.fromJniFormatArray(params.formats);
        }

        public enum PreferredImageFormat {
            JPEG,
            WEBP;

            static PreferredImageFormat fromJniFormatArray(ImageCompressionFormat[] formatsArray) {
                return fromJNIList(formatsArray);
            }

            static PreferredImageFormat fromPriorityString(String priorityListString) {
                return fromPriorityListString(priorityListString);
            }

            private static PreferredImageFormat fromJNIEnum(ImageCompressionFormat jniFormat) {
                switch (jniFormat) {
                    case JPEG:
                        return JPEG;
                    case WEBP:
                        return WEBP;
                    default:
                        throw new IllegalArgumentException("Unsupported image format: " + jniFormat);
                }
            }

            /**
             * The first entry wins and an empty array yields JPEG; a value other than JPEG or WEBP
             * throws IllegalArgumentException.
             */
            private static PreferredImageFormat fromJNIList(ImageCompressionFormat[] formatEnums) {
                if (formatEnums.length > 0) {
                    return fromJNIEnum(formatEnums[0]);
                }
                return JPEG;
            }

            /**
             * Only the first comma-separated entry is used, matched case-insensitively after
             * trimming, so "WebP, jpeg" gives WEBP. Null or empty gives JPEG, and an unknown first
             * entry throws IllegalArgumentException.
             */
            private static PreferredImageFormat fromPriorityListString(String priorityListString) {
                if (priorityListString == null || priorityListString.isEmpty()) {
                    return PreferredImageFormat.JPEG;
                }
                String[] formats = priorityListString.split(",");
                if (formats.length > 0) {
                    return fromString(formats[0]);
                }
                return JPEG;
            }

            private static PreferredImageFormat fromString(String format) {
                switch (format.toLowerCase().trim()) {
                    case "jpeg": return JPEG;
                    case "webp": return WEBP;
                    default:
                        throw new IllegalArgumentException("Unsupported image format: " + format);
                }
            }

            /**
             * Maps each format to a file extension, with JPEG using the three-letter form jpg.
             */
            public String toExtension() {
                switch (this) {
                    case JPEG:
                        return "jpg";
                    case WEBP:
                        return "webp";
                    default:
                        throw new IllegalArgumentException("Unsupported image format: " + this);
                }
            }
        }
    }

    /**
     * Holds one pass's state: the source file, the params, and optionally the decoded bitmap and
     * its encoded bytes. A holder with both left null means no re-encoding has happened yet. It
     * owns the bitmap and stream, and close recycles and closes them, so a bitmap needed
     * afterwards must be copied first.
     */
    private static class CompressImageData implements AutoCloseable {
        @NonNull
        public CompressionParams params;
        @NonNull
        public File imageFile;
        public Bitmap imageBitmap;
        public ByteArrayOutputStream imageStream;

        public CompressImageData(
                @NonNull File imageFile,
                @NonNull CompressionParams compressionParams
        ) {
            this.imageFile = imageFile;
            this.params = compressionParams;
            imageBitmap = null;
            imageStream = null;
        }

        public CompressImageData(
                @NonNull File imageFile,
                @NonNull CompressionParams compressionParams,
                Bitmap image,
                ByteArrayOutputStream stream
        ) {
            this.imageFile = imageFile;
            this.params = compressionParams;
            imageBitmap = image;
            imageStream = stream;
        }

        @Override
        public void close() throws IOException {
            if (imageBitmap != null) {
                imageBitmap.recycle();
            }
            if (imageStream != null) {
                imageStream.close();
            }
        }
    }

}
