/*
 * An indeterminate spinner that uses the app's red spinner drawable and sizes itself from a fixed
 * dimension resource.
 */
package com.alleren.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.alleren.release.R

class LoadingSpinner
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {
  // Read on first measure and then reused.
  private val spinnerSize by lazy {
    resources.getDimension(R.dimen.loadingSpinnerSize).toInt()
  }

  init {
    this.indeterminateDrawable = ContextCompat.getDrawable(context, R.drawable.progress_spinner_red)

    this.isIndeterminate = true
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Uses the preferred size unless the parent forces a size or caps it lower; for example, a
    // 48px spinner under an at-most 30px spec measures 30.
    val w = resolveSize(spinnerSize, widthMeasureSpec)
    val h = resolveSize(spinnerSize, heightMeasureSpec)

    setMeasuredDimension(w, h)
  }
}
