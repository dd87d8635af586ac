/*
 * Builds a SelectNumberPresenter for Dagger from one raw provider. create stores the provider, and
 * each get fetches a PhoneNumberSearch from it, casts it and passes it to providePresenter, which
 * calls the presenter constructor.
 */
package selectnumber.di;

import app.numberselector.PhoneNumberSearch;

import com.alleren.base.number.selectnumber.SelectNumberPresenter;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("rawtypes")
public final class SelectNumberPresenterFactory implements Factory {

	private final Provider provider;

	private SelectNumberPresenterFactory(Provider provider) {
		this.provider = provider;
	}

	public static SelectNumberPresenterFactory create(Provider provider) {
		return new SelectNumberPresenterFactory(provider);
	}

	public static SelectNumberPresenter providePresenter(PhoneNumberSearch phoneNumberSearch) {
		return new SelectNumberPresenter(phoneNumberSearch);
	}

	@Override
	public SelectNumberPresenter get() {
		// If the provider returns something other than a PhoneNumberSearch, this cast fails with
		// ClassCastException.
		return providePresenter((PhoneNumberSearch) provider.get());
	}
}
