package selectnumber.di;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.number.selectnumber.SelectYourNumberFragment;

import dagger.MembersInjector;

/**
 * Raw types are used because MembersInjector is implemented without type arguments.
 */
@SuppressWarnings("rawtypes")
public abstract class SelectNumberFragmentInjector implements MembersInjector {
	/**
	 * Sets the field directly, so the fragment's viewModelFactory field must stay accessible from
	 * this package.
	 */
	public static void injectFactory(SelectYourNumberFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
	}
}
