package app.res

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles.UiStepStyle

/**
 * The data necessary to render an Inquiry Component screen.
 */
interface ComponentScreen: Parcelable {
  val components: List<Parcelable>?
  val componentConfigs: List<Parcelable>
  val styles: UiStepStyle?

  /**
   * A utility class to construct a list of keys mapped to callbacks.
   */
  class Builder {
    // Keyed by component name, so adding a second callback for the same name replaces the first.
    private val callbacks = mutableMapOf<String, (Nothing) -> Unit>()

    /**
     * Adds a [component] -> [cb] pair to this instance. Does nothing if [component] is null.
     */
    fun addCallback(
      component: String?,
      cb: (Nothing) -> Unit,
    ) = apply {
      // A null name is skipped silently, which lets callers pass optional component names without
      // checking.
      if (component == null) return@apply
      callbacks[component] = cb
    }

    /**
     * Returns a list of all the callbacks added to this instance.
     */
    internal fun toList() = callbacks.toList()
  }
}
