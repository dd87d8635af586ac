/*
 * Makes a square bitmap whose side is the source's shorter side, and paints the source through a
 * clamped shader as a circle or a rounded rectangle.
 */
package app.viewutil

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

/**
 * Convenience function to turn normal bitmap into circular one
 */
fun Bitmap.toCircularBitmap(): Bitmap {
    // A scale of 2 gives radius = size / 2. For example, a 300x200 bitmap gives a 200x200 output
    // with radius 100, so the circle touches every edge.
    return createRoundedBitmap(this, 2.0F, true)
}

private fun createRoundedBitmap(bitmap: Bitmap,
                                radiusScale: Float,
                                circle: Boolean): Bitmap {
    val size = Math.min(bitmap.width, bitmap.height)
    val output: Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val radius = size / radiusScale
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.setShader(BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP))
    if (circle) {
        val canvas = Canvas(output)
        // The shader is not translated, so the circle shows the source's top-left size-by-size
        // region.
        canvas.drawCircle(radius, radius, radius, paint)
    } else {
        val rectF = RectF(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat())
        val canvas = Canvas(output)
        canvas.drawRoundRect(rectF, radius, radius, paint)
    }
    return output
}
