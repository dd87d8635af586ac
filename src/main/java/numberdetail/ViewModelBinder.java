package numberdetail;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * This method injects a ViewModel factory into the fragment field "viewModelFactory", and the field must
 * not be private for this to compile.
 */
public abstract class ViewModelBinder implements MembersInjector<NumberDetailFragment> {
  public static void injectViewModelFactory(NumberDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
