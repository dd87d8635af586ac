package app.res

import android.view.View

class ScreenViews(
  /** Maps each rendered component to the resulting [View]. */
  val viewBindings: ComponentViewBindings,
  /** The view holding the laid-out components. */
  val contentView: View,
  /** An optional extra view that accompanies the content view. */
  val extraView: View?,
)
