/*
 * Turns camera frames into bitmaps and frame wrappers. An image's planes become an NV21 buffer,
 * which is JPEG-compressed at quality 80, decoded and rotated. A CameraX ImageProxy's media image
 * is wrapped together with its rotation degrees. The wrapper builds the ML Kit InputImage and the
 * bitmap only when they are first requested.
 */
package app.capture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

private fun decodeYuvBuffer(
    buffer: ByteBuffer,
    formField: FormFieldView
): Bitmap? {
    // Rewinds so the whole buffer is copied into the array, not just what remains after earlier
    // reads.
    return buffer.apply {
        rewind()
    }.let {
        val data =
            ByteArray(it.limit()).also { byteArray ->
                it.get(byteArray, 0, byteArray.size)
            }

        // Any exception, including the non-null assertion failing when decoding yields null, makes
        // the result null.
        try {
            YuvImage(data, ImageFormat.NV21, formField.width, formField.height, null).run {
                ByteArrayOutputStream().use { outStream ->
                    compressToJpeg(
                        Rect(
                            0,
                            0,
                            formField.width,
                            formField.height
                        ),
                        80,
                        outStream
                    )
                    rotateBitmap(
                        BitmapFactory.decodeByteArray(
                            outStream.toByteArray(),
                            0,
                            outStream.size()
                        )!!, formField.rotation
                    )
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}

private fun rotateBitmap(bitmap: Bitmap, rotation: Int): Bitmap = Matrix().let {
    it.postRotate(rotation.toFloat())
    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, it, true).run {
        // When createBitmap returns a new bitmap, the source is recycled; when it returns the same
        // object, that object is still the result and stays usable.
        if (this != bitmap) {
            bitmap.recycle()
        }
        this
    }
}

/**
 * Converts a media image of YUV_420_888 data to a bitmap rotated by [rotation].
 * Returns null when the image has no planes or the conversion fails.
 */
fun Image.toBitmap(
    rotation: Int
): Bitmap? {
    val formField = FormFieldView(width, height, rotation)
    return planes?.let {
        val nv21Buffer = ImageConverter.toNv21Buffer(it, width, height)
        decodeYuvBuffer(nv21Buffer, formField)
    }
}

fun Image.wrapMediaImage(
    rotation: Int
): FrameData {
    val image = this
    return object : FrameData {
        /**
         * Rotation and size are captured at wrap time, so the getters do not read the image again.
         */
        private val rotationValue = rotation
        private val imageWidth = image.width
        private val imageHeight = image.height
        override fun getImage(): Image = image

        /**
         * Each lazy value is computed once, on first access, and never computed if it is not
         * requested.
         */
        private val planeInfoValue: InputImage by lazy {
            InputImage.fromMediaImage(image, rotation)
        }

        override fun getPlaneInfo(): InputImage = planeInfoValue

        private val bitmapValue: Bitmap? by lazy {
            image.toBitmap(rotation)
        }

        override fun getBitmap(): Bitmap? = bitmapValue

        override fun getWidth(): Int = imageWidth

        override fun getHeight(): Int = imageHeight

        override fun getRotation(): Int = rotationValue
    }
}

fun ImageProxy.wrapImageProxy(): FrameData? =
    try {
        // Gives null when the proxy has no media image, or when reading it throws
        // IllegalStateException or NullPointerException.
        image?.let { mediaImage ->
            mediaImage.wrapMediaImage(
                imageInfo.rotationDegrees
            )
        }
    } catch (e: IllegalStateException) {
        null
    } catch (e: NullPointerException) {
        null
    }
