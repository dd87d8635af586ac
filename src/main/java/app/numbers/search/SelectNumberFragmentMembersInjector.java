package app.numbers.search;

import app.navigation4.SelectNumberViewModelV2;

import com.alleren.base.purchasesV2.number.SelectNumberFragmentV2;

import dagger.MembersInjector;

public abstract class SelectNumberFragmentMembersInjector implements MembersInjector {

  /**
   * Assigns the given assisted factory straight to the fragment's viewModelFactory field; the
   * abstract class itself holds no state.
   */
  public static void injectFactory(SelectNumberFragmentV2 instance, SelectNumberViewModelV2.AssistedFactory factory) {
    instance.viewModelFactory = factory;
  }
}
