/*
 * Shows a horizontal row of round dots, one per indicator, and highlights the dot at a chosen
 * position. Setting indicatorCount rebuilds all dot views, each with its own state-list background
 * that paints the selected or unselected color based on the view's selected state. setSelected
 * then flips that state on the children. Colors and the starting count are read from XML in the
 * init block.
 */
package com.alleren.base.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import kotlin.math.max
import app.ui.binding.IndicatorDotBinding
import com.alleren.release.R

class DotIndicatorView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
  private var unselectedColor = 0
  private var selectedColor = 0

  var indicatorCount = 0
    set(value) {
      // Negative counts are clamped to 0.
      field = max(value, 0)
      // The new dots all start unselected, so callers need to call setSelected again after
      // changing the count.
      rebuildDots()
    }

  private fun rebuildDots() {
    // With 0 or 1 indicators the row is left empty, so a single page shows no dot.
    if (indicatorCount <= 1) {
      removeAllViews()

      return
    }

    removeAllViews()

    for (i in 0 until indicatorCount) {
      addView(createDotView())
    }
  }

  private fun createDotView(): View {
    val binding: IndicatorDotBinding =
      IndicatorDotBinding.inflate(LayoutInflater.from(context), this, false)

    binding.root.background = drawable

    return binding.root
  }

  /**
   * Builds a new drawable on every access, so no two dots share one drawable instance.
   */
  private val drawable: StateListDrawable
    get() {
      val drawable = StateListDrawable()

      val selectedDrawable = ShapeDrawable()

      selectedDrawable.shape = OvalShape()

      // SRC mode paints the oval in exactly the given color.
      selectedDrawable.colorFilter = PorterDuffColorFilter(selectedColor, PorterDuff.Mode.SRC)

      drawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)

      val unselectedDrawable = ShapeDrawable()

      unselectedDrawable.shape = OvalShape()

      unselectedDrawable.colorFilter =
        PorterDuffColorFilter(unselectedColor, PorterDuff.Mode.SRC)

      // The empty state set matches any state and StateListDrawable uses the first match, so this
      // entry must come after the selected one.
      drawable.addState(intArrayOf(), unselectedDrawable)

      return drawable
    }

  fun setSelected(position: Int) {
    // Out-of-range positions are ignored and the current selection stays as it was.
    if (position < 0 || position >= indicatorCount) {
      return
    }

    for (i in 0 until childCount) {
      getChildAt(i).isSelected = i == position
    }
  }

  init {
    orientation = HORIZONTAL

    context.theme.obtainStyledAttributes(attrs, R.styleable.DotIndicatorView, 0, 0).run {
      try {
        unselectedColor = getColor(R.styleable.DotIndicatorView_dotUnselectedColor, Color.GRAY)
        selectedColor = getColor(R.styleable.DotIndicatorView_dotSelectedColor, Color.WHITE)
        indicatorCount = getColor(R.styleable.DotIndicatorView_dotIndicatorCount, 0)
      } finally {
        recycle()
      }
    }
  }
}
