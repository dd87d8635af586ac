/*
 * Member-injection helper that writes the given view model factory straight into the bottom
 * sheet's field.
 */
package app.permission;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class BottomSheetBinder implements MembersInjector {
    public static void injectViewModelFactory(PermissionBottomSheet fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
