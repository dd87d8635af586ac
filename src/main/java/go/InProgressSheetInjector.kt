/*
 * Holds the single injection step for InProgressSheetHolder as one call made from outside the
 * class.
 */
package go

import androidx.lifecycle.ViewModelProvider

/**
 * Members injector for [InProgressSheetHolder] and its subclasses: writes the view model factory
 * straight into the field, which must be set before the sheet's view model is first read.
 */
object InProgressSheetInjector {
  @JvmStatic
  fun injectSheetHolder(instance: InProgressSheetHolder, viewModelFactory: ViewModelProvider.Factory) {
    instance.viewModelFactory = viewModelFactory
  }
}
