/*
 * Dagger factory for InquiryViewModel. create keeps two providers, and get draws an
 * InquiryRepository from the first and a NumbersDBNotifier from the second, then passes both to
 * newInstance, which calls the constructor.
 */
package app.kyc;

import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NumbersPresenterFactory implements Factory {
    private final Provider numbersProvider;
    private final Provider dbNotifierProvider;

    private NumbersPresenterFactory(
            Provider numbersProvider, Provider dbNotifierProvider) {
        this.numbersProvider = numbersProvider;
        this.dbNotifierProvider = dbNotifierProvider;
    }

    public static NumbersPresenterFactory create(
            Provider numbersProvider, Provider dbNotifierProvider) {
        return new NumbersPresenterFactory(numbersProvider, dbNotifierProvider);
    }

    /**
     * Builds the view model straight from ready instances, without going through any provider.
     */
    public static InquiryViewModel newInstance(InquiryRepository numbers, NumbersDBNotifier dbNotifier) {
        return new InquiryViewModel(numbers, dbNotifier);
    }

    @Override
    public InquiryViewModel get() {
        // Both casts are unchecked, so a wrong provider type shows up as a ClassCastException on
        // get rather than on create.
        return newInstance((InquiryRepository) numbersProvider.get(), (NumbersDBNotifier) dbNotifierProvider.get());
    }
}
