/*
 * Supplies a function object that inflates the bottom-sheet step layout binding, so it can be
 * handed where an inflater lambda is expected.
 */
package app.res

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.GenericUiStepBottomSheetBinding

internal object BottomSheetBindingInflater : (
  LayoutInflater,
  ViewGroup?,
  Boolean,
) -> GenericUiStepBottomSheetBinding {
  /**
   * Passes all three arguments straight to the generated binding's inflate.
   */
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GenericUiStepBottomSheetBinding =
    GenericUiStepBottomSheetBinding.inflate(
      inflater,
      parent,
      attachToParent,
    )
}
