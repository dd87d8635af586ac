/*
 * A static setter placed in the fragment's package so it can write the package-private
 * viewModelFactory field.
 */
package numberdetail;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injects the members that NumberDetailFragment declares itself.
 */
public final class NumberDetailFragmentHelper {
    /**
     * A private constructor, so the class is never instantiated.
     */
    private NumberDetailFragmentHelper() {
    }

    public static void injectViewModelFactory(NumberDetailFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
