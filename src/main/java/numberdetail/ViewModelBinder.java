package numberdetail;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * This method injects a ViewModel factory into the fragment field "observer", and the field must
 * not be private for this to compile.
 */
public abstract class ViewModelBinder implements MembersInjector<NumberDetailFragment> {
  public static void bindObserver(NumberDetailFragment instance,
      ViewModelProvider.Factory observerFactory) {
    instance.observer = observerFactory;
  }
}
