/*
 * Static helper that writes the assisted view-model factory directly into the selection fragment's
 * viewModelFactory field.
 */
package app.numbergroup;

import com.alleren.base.purchasesV2.numberGroup.SelectNumberGroupFragment;

import dagger.MembersInjector;

import numbergroup.SelectNumberGroupViewModel;

public abstract class SelectNumberGroupFragmentMembersInjector implements MembersInjector<SelectNumberGroupFragment> {
  public static void injectFactory(SelectNumberGroupFragment instance,
      SelectNumberGroupViewModel.AssistedFactory factory) {
    instance.viewModelFactory = factory;
  }
}
