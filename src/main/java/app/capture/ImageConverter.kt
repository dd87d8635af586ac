/*
 * Converts the three YUV_420_888 planes of a camera image into one NV21 byte array: the whole Y
 * plane, then V and U bytes alternating. When the chroma planes already share one VU-interleaved
 * buffer, the bytes are bulk-copied. Otherwise each plane is sampled byte by byte using its row
 * and pixel strides.
 */
package app.capture

import android.media.Image
import java.nio.ByteBuffer

internal object ImageConverter {
    // Checks whether the V and U planes share one interleaved VU buffer, shifted by one byte.
    private fun isInterleavedVu(
        planes: Array<Image.Plane>,
        width: Int,
        height: Int
    ): Boolean {
        // Moving V forward one byte and trimming U's last byte lines both views up over the same
        // bytes when they are interleaved. Positions and limits are restored afterwards so later
        // reads see whole planes.
        return planes[1].buffer.run {
            val vBuffer = planes[2].buffer
            val previousVPositionToCompare = vBuffer.position()
            val previousULimit = limit()
            vBuffer.position(previousVPositionToCompare + 1)
            limit(previousULimit - 1)
            (vBuffer.remaining() == ((width * height * 2) / 4 - 2) &&
                    vBuffer.compareTo(this) == 0)
                .also {
                    vBuffer.position(previousVPositionToCompare)
                    limit(previousULimit)
                }
        }
    }

    private fun copyPlane(
        plane: Image.Plane,
        width: Int,
        height: Int,
        out: ByteArray,
        offset: Int,
        pixelByteDistance: Int
    ) {
        val buffer = plane.buffer.apply {
            rewind()
        }

        // Rounds up so a shorter final row still counts; returning on zero also avoids dividing by
        // zero below.
        val numRow = (buffer.limit() + plane.rowStride - 1) / plane.rowStride
        if (numRow == 0) return

        // Chroma planes have half as many rows, so the divider is 2, and a 640-pixel width yields
        // 320 samples per row.
        val colDivider = height / numRow
        val numCol = width / colDivider

        var outputPos = offset
        var rowStart = 0
        repeat(numRow) {
            var inputPos = rowStart
            repeat(numCol) {
                out[outputPos] = buffer[inputPos]
                outputPos += pixelByteDistance
                inputPos += plane.pixelStride
            }
            rowStart += plane.rowStride
        }
    }

    fun toNv21Buffer(
        yuv420888planes: Array<Image.Plane>,
        width: Int,
        height: Int
    ): ByteBuffer {
        val frameSize = width * height
        return ByteArray(frameSize + frameSize / 4 * 2).apply {
            if (isInterleavedVu(yuv420888planes, width, height)) {
                yuv420888planes[0].buffer.rewind()
                yuv420888planes[0].buffer.get(this, 0, frameSize)

                yuv420888planes[1].buffer.let { uBuffer ->
                    yuv420888planes[2].buffer.get(this, frameSize, 1)
                    uBuffer.get(this, frameSize + 1, 2 * frameSize / 4 - 1)
                }
            } else {
                copyPlane(yuv420888planes[0], width, height, this, 0, 1)
                copyPlane(yuv420888planes[1], width, height, this, frameSize + 1, 2)
                copyPlane(yuv420888planes[2], width, height, this, frameSize, 2)
            }
        }.let {
            ByteBuffer.wrap(it)
        }
    }
}
