/*
 * Holds one static helper that assigns a ViewModelProvider.Factory to the fragment's
 * viewModelFactory field, replacing any earlier value.
 */
package app.numbers.countries;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.purchasesV2.countries.SelectCountryFragmentV2;

import dagger.MembersInjector;

public abstract class CountryFragmentBinder implements MembersInjector {

    public static void setFactory(SelectCountryFragmentV2 fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
