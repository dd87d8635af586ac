/*
 * Adapts a PackageListViewModelFactory to ViewModelProvider.Factory, building every model from the
 * parameters fixed at construction.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import packages.ChoosePackageParametersV2

/**
 * Creates a [PackageListViewModel] for the given parameters.
 */
class ChoosePackageViewModelFactory internal constructor(
    private val factory: PackageListViewModel.PackageListViewModelFactory,
    private val parameters: ChoosePackageParametersV2
) : ViewModelProvider.Factory {

    /**
     * modelClass and extras are ignored and the result is cast unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T = factory.create(parameters) as T
}
