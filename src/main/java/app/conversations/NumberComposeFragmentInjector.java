/*
 * Static setters that write the view model factory and permission helper straight into
 * NumberComposeFragment's fields; each only assigns, with no null check.
 */
package app.conversations;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.number.messaging.NumberComposeFragment;

import app.permission.PermissionHelper;

import dagger.MembersInjector;

public abstract class NumberComposeFragmentInjector implements MembersInjector {
  public static void injectViewModelFactory(NumberComposeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPermissionHelper(NumberComposeFragment instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }
}
