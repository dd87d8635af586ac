/*
 * Draws a horizontal row of equal-width segments separated by a fixed gap, each filled from the
 * left in proportion to its percent value and completed with the background color. Spacing and
 * both colors are read once from styled attributes at construction, falling back to resource
 * defaults when unset. Assigning a new array to bars schedules a redraw, and onDraw recomputes
 * every segment's geometry from the current width.
 */
package com.alleren.base.number.settings.balanceheader

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.alleren.release.R


class BalanceProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Percent of each segment.
     */
    var bars: DoubleArray = doubleArrayOf()
        set(value) {
            field = value
            // postInvalidate may be called from any thread, so bars can be set off the UI thread
            // and onDraw still runs with the new array.
            postInvalidate()
        }

    private val barSpacing: Float
    private val fillColor: Int
    private val backgroundColor: Int
    private val fillPaint = Paint()
    private val backgroundPaint = Paint()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BalanceProgressView)
        val defaultBarSpacing = resources.getDimension(R.dimen.spacingSmall)
        barSpacing = typedArray.getDimension(R.styleable.BalanceProgressView_balance_progress_bar_spacing, defaultBarSpacing)
        fillColor = typedArray.getColor(R.styleable.BalanceProgressView_balance_progress_bar_fill_color, ContextCompat.getColor(context, R.color.primary))
        backgroundColor = typedArray.getColor(R.styleable.BalanceProgressView_balance_progress_bar_background_color, ContextCompat.getColor(context, R.color.balance_bar_background))
        // All attributes are copied into fields first, so recycling here does not affect the
        // values used while drawing.
        typedArray.recycle()

        fillPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = fillColor
        }
        backgroundPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = backgroundColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // In the layout editor the whole view is painted with the fill color so it shows up
        // without data; any bars are still drawn on top.
        if(isInEditMode) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fillPaint)
        }
        bars.let {
            if (it.isEmpty()) {
                return
            }

            // Gaps only sit between segments, so n segments need n-1 gaps; e.g. width 300, 3 bars,
            // spacing 8 gives (300-16)/3 ≈ 94.67 per segment.
            val eachBarWidth = (width - (barSpacing * (it.size - 1))) / it.size

            it.forEachIndexed { idx, percent ->
                val xStart = idx * barSpacing + idx * eachBarWidth
                // Only an exact 100.0 takes the single-rectangle path; every other value draws a
                // fill part and a background part.
                if (percent == 100.0) {
                    canvas.drawRect(xStart, 0f, xStart + eachBarWidth, height.toFloat(), fillPaint)
                } else {
                    // Percent is scaled to the segment width; e.g. 25 on a 94.67 segment gives
                    // about 23.67 of fill and 71 of background.
                    val xBarWidth = (eachBarWidth * 0.01f) * percent.toFloat()

                    val xValue = xStart + xBarWidth
                    val xBackgroundWidth = eachBarWidth - (xBarWidth)

                    canvas.drawRect(xStart, 0f, xValue, height.toFloat(), fillPaint)
                    canvas.drawRect(xValue, 0f, xValue + xBackgroundWidth, height.toFloat(), backgroundPaint)
                }
            }
        }
    }
}
