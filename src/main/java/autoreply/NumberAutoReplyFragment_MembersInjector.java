/*
 * Its one static method writes the given factory straight into the fragment's viewModelFactory
 * field, so that field cannot be private. The abstract class holds no state of its own.
 */
package autoreply;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.number.settings.NumberAutoReplyFragment;

import dagger.MembersInjector;

/**
 * Dagger field injection for NumberAutoReplyFragment.
 */
public abstract class NumberAutoReplyFragment_MembersInjector implements MembersInjector<NumberAutoReplyFragment> {
  public static void injectViewModelFactory(NumberAutoReplyFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
