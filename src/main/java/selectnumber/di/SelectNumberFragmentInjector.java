package selectnumber.di;

import androidx.lifecycle.m1_2;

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
	public static void injectFactory(SelectYourNumberFragment instance, m1_2.c_2 factory) {
    instance.viewModelFactory = factory;
	}
}
