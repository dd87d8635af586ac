/*
 * Static setter that stores a given ViewModelProvider.Factory into a NumberSelectorFragment's
 * viewModelFactory field, overwriting any earlier value.
 */
package app.numberselector;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.home.numberselector.NumberSelectorFragment;

import dagger.MembersInjector;

public abstract class NumberSelectorFragmentInjector implements MembersInjector {
  public static void injectViewModelFactory(NumberSelectorFragment instance,
      ViewModelProvider.Factory object) {
    instance.viewModelFactory = object;
  }
}
