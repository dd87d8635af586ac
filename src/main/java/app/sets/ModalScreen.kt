package app.sets

import com.squareup.workflow1.ui.Compatible
import com.squareup.workflow1.ui.modal.HasModals

/**
 * A trivial implementation of [HasModals] that simply displays a base screen with some modals
 * on top.
 */
internal class ModalScreen(
  private val baseScreen: Any,
  override val modals: List<Any>,
  override val compatibilityKey: String,
) : HasModals<Any, Any>, Compatible {
  /**
   * The base screen is drawn underneath, with every entry of modals stacked above it in list
   * order.
   */
  override val beneathModals: Any = baseScreen
}
