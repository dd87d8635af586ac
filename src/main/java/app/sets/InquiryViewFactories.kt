package app.sets

import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.backstack.BackStackContainer

/**
 * Holds the container view factories that must be registered alongside screen-specific factories.
 */
internal abstract class InquiryViewFactories {
  companion object {
    /**
     * Creates a new [Set] of the [ViewFactory] implementations for the generic containers.
     */
    @JvmStatic
    fun getFactories(): Set<ViewFactory<*>> = setOf(
      // Generic containers.
      ModalDialogFactory,
      BackStackContainer,
    )
  }
}
