/*
 * Shrinks an image file in place while keeping selected EXIF tags. compress reads only the image
 * bounds and saves the tags first, then decodes a downsampled bitmap and overwrites the file as
 * quality-80 JPEG. Last, it writes the saved tags back, on success and when decoding throws
 * IllegalArgumentException alike.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.exif.ExifEditor
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.roundToInt

class ImageCompressor : ImageProcessor {

    /**
     * Rounds each side's ratio to the requested size and takes the smaller. For 4000x3000 against
     * 2000x2000, the ratios are 2.0 and 1.5, both rounding to 2, so the result is 2. For
     * 2500x1000, the ratios 1.25 and 0.5 both round to 1, so the image is not downsampled.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val heightRatio = (height.toFloat() / reqHeight.toFloat()).roundToInt()
            val widthRatio = (width.toFloat() / reqWidth.toFloat()).roundToInt()
            inSampleSize = minOf(heightRatio, widthRatio)
        }
        return inSampleSize
    }

    /**
     * Missing tags map to null. An IOException returns an empty map, so nothing is written back
     * later.
     */
    private fun readExifTags(f: File): Map<String, String?> {
        val tags = listOf(
            "DateTime",
            "DateTimeDigitized",
            "ExposureTime",
            "Flash",
            "FocalLength",
            "GPSAltitude",
            "GPSAltitudeRef",
            "GPSDateStamp",
            "GPSLatitude",
            "GPSLatitudeRef",
            "GPSLongitude",
            "GPSLongitudeRef",
            "GPSProcessingMethod",
            "GPSTimeStamp",
            "Make",
            "Model",
            "Orientation",
            "SubSecTime",
            "WhiteBalance"
        )
        try {
            FileInputStream(f).use { stream ->
                val exif = ExifEditor(stream)
                return tags.associateWith { exif.getAttribute(it) }
            }
        } catch (e: IOException) {
            // An unreadable file yields no tags.
            return emptyMap()
        }
    }

    /**
     * Null values are skipped, so tags absent from the source are not created.
     */
    private fun writeExifTags(f: File, tags: Map<String, String?>) {
        try {
            val exif = ExifEditor(f.absolutePath)
            for ((tag, value) in tags) {
                if (value != null) {
                    exif.setAttribute(tag, value)
                }
            }
            exif.save()
        } catch (e: IOException) {
            // Tags that cannot be written are skipped.
        }
    }

    override fun compress(file: File) {
        val optionsInfo = BitmapFactory.Options()
        optionsInfo.inJustDecodeBounds = true
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight, without
        // decoding pixels.
        BitmapFactory.decodeFile(file.absolutePath, optionsInfo)
        // Tags are read before the file is overwritten, since the re-encoded JPEG is written from
        // pixels alone.
        val exifTags = readExifTags(file)
        try {
            val width = 2000
            val height = 2000
            val options = BitmapFactory.Options()
            options.inSampleSize = calculateInSampleSize(optionsInfo, width, height)
            val image = BitmapFactory.decodeFile(file.absolutePath, options)
            // If decoding yields null, the file is left unchanged, but the tags are still written
            // back below.
            if (image != null) {
                FileOutputStream(file).use { out ->
                    image.compress(Bitmap.CompressFormat.JPEG, 80, out)
                }
                image.recycle()
            }
        } catch (e: IllegalArgumentException) {
            // The saved tags are written back even when decoding fails.
            writeExifTags(file, exifTags)
            return
        }
        writeExifTags(file, exifTags)
    }
}
