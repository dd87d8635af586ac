/*
 * Draws a ring-shaped progress indicator: a full background circle, with a foreground arc that
 * starts at the top and sweeps clockwise in proportion to progress over max. Colors come from XML
 * attributes, fall back to app colors and can be changed later through the two setters. Every
 * accepted change to progress, max or a color triggers a redraw.
 */
package com.alleren.base.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.alleren.release.R

class CircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs) { // Strokes
    // Dimens
    private var strokeWidth = 25f
    /**
     * Half the stroke width, because a stroke is centred on its path; insetting the oval by this
     * much keeps the full stroke inside the view bounds.
     */
    private var inset: Float

    /**
     * Paints
     */
    private val foregroundPaint: Paint = Paint()
    private val backgroundPaint: Paint = Paint()

    // Progress
    var max: Int = 100
        set(value) {
            // Negative values and values below the current progress are ignored and the old max is
            // kept. For example, with progress 40, setting max to 30 does nothing, so progress
            // never exceeds max.
            if (value >= 0) {
                if (value >= progress) {
                    field = value
                    invalidate()
                }
            }
        }

    var progress = 0
        set(p) {
            // Out-of-range values are dropped silently; with max 100, setting 150 leaves progress
            // unchanged.
            if (p in 0..max) {
                field = p
                invalidate()
            }
        }

    // Colors
    @ColorInt
    private var foregroundColor = 0

    @ColorInt
    private var backgroundColor = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawArc(inset, inset, width - inset, height - inset, 0f, 360f, false, backgroundPaint)

        // Skipping a zero max avoids dividing by zero in the sweep calculation below.
        if (progress != 0 && max != 0) {
            // Sweep in degrees; with max 100 and progress 25 this is 3.6 × 25 = 90, a quarter
            // circle.
            val progressOfLoad = 360f / max * progress

            // A start of -90° puts the arc at twelve o'clock, since 0° is three o'clock, and the
            // positive sweep runs clockwise.
            canvas.drawArc(inset, inset, width - inset, height - inset, -90f, progressOfLoad, false,
                           foregroundPaint)
        }
    }

    init {

        // Get attribute values
        val attribs = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar)
        // Each color falls back to an app color.
        foregroundColor = attribs.getColor(R.styleable.CircularProgressBar_progressBarForegroundColor, ContextCompat.getColor(context, R.color.primary))
        backgroundColor = attribs.getColor(R.styleable.CircularProgressBar_progressBarBackgroundColor, ContextCompat.getColor(context, R.color.dark_background))
        attribs.recycle()

        // Initialize
        inset = strokeWidth / 2f

        // Foreground paint
        foregroundPaint.apply {
            color = foregroundColor
            style = Paint.Style.STROKE
            // The qualified this is needed because inside apply, strokeWidth would refer to the
            // Paint's own property.
            strokeWidth = this@CircularProgressBar.strokeWidth
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }

        // Background paint
        backgroundPaint.apply {
            color = backgroundColor
            style = Paint.Style.STROKE
            strokeWidth = this@CircularProgressBar.strokeWidth
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }
    }

    fun setForegroundBarColor(color: Int) {
        foregroundPaint.color = color

        invalidate()
    }

    fun setBackgroundBarColor(color: Int) {
        backgroundPaint.color = color

        invalidate()
    }
}
