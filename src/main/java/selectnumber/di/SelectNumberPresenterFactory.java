package selectnumber.di;

import app.numberselector.PhoneNumberSearch;

import com.alleren.base.number.selectnumber.SelectNumberPresenter;

import sz.d_2;
import sz.i_2;

/**
 * Builds presenters from a single provider. Each call to get() creates a new presenter.
 */
@SuppressWarnings("rawtypes")
public final class SelectNumberPresenterFactory implements d_2 {

	private final i_2 provider;

	private SelectNumberPresenterFactory(i_2 provider) {
		this.provider = provider;
	}

	/**
	 * This is the only way to construct the factory, because the constructor is private.
	 */
	public static SelectNumberPresenterFactory create(i_2 provider) {
		return new SelectNumberPresenterFactory(provider);
	}

	/**
	 * This method lets a presenter be built without a provider.
	 */
	public static SelectNumberPresenter providePresenter(PhoneNumberSearch phoneNumberSearch) {
		return new SelectNumberPresenter(phoneNumberSearch);
	}

	@Override
	public SelectNumberPresenter get() {
		// Whatever the provider supplies must be a PhoneNumberSearch, or the cast throws
		// ClassCastException.
		return providePresenter((PhoneNumberSearch) provider.get());
	}
}
