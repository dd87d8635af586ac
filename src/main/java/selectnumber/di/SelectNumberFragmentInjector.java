package selectnumber.di;

import androidx.lifecycle.m1_2;

import com.alleren.base.number.selectnumber.SelectYourNumberFragment;

import pz.b_2;

/**
 * Raw types are used because b_2 is implemented without type arguments.
 */
@SuppressWarnings("rawtypes")
public abstract class SelectNumberFragmentInjector implements b_2 {
	/**
	 * Sets the field directly, so the fragment's viewModelFactory field must stay accessible from
	 * this package.
	 */
	public static void injectFactory(SelectYourNumberFragment instance, m1_2.c_2 factory) {
    instance.viewModelFactory = factory;
	}
}
