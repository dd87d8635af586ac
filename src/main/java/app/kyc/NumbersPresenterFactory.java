package app.kyc;

import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;

import sz.d_2;
import sz.i_2;

/**
 * Injection factory with two providers; each get() fetches both afresh and builds a new view
 * model.
 */
public final class NumbersPresenterFactory implements d_2 {
    private final i_2 numbersProvider;
    private final i_2 dbNotifierProvider;

    private NumbersPresenterFactory(
            i_2 numbersProvider, i_2 dbNotifierProvider) {
        this.numbersProvider = numbersProvider;
        this.dbNotifierProvider = dbNotifierProvider;
    }

    public static NumbersPresenterFactory create(
            i_2 numbersProvider, i_2 dbNotifierProvider) {
        return new NumbersPresenterFactory(numbersProvider, dbNotifierProvider);
    }

    public static InquiryViewModel newInstance(InquiryRepository numbers, NumbersDBNotifier dbNotifier) {
        return new InquiryViewModel(numbers, dbNotifier);
    }

    @Override
    public InquiryViewModel get() {
        // The argument order must match the constructor: repository first, then the notifier. Both
        // casts fail at runtime if a provider is bound to the wrong type.
        return newInstance((InquiryRepository) numbersProvider.get(), (NumbersDBNotifier) dbNotifierProvider.get());
    }
}
