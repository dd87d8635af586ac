/*
 * Implements LocaleService by handing locale tracking to the shared LocaleObserver singleton, the
 * clock format to Android's DateFormat, and translation lookup to NativeTranslations.
 */
package cz.dorvezo.libsoftphone.support.service;

import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.libsoftphone.data.TranslationRequest;
import cz.dorvezo.libsoftphone.support.LocaleObserver;
import cz.dorvezo.libsoftphone.support.SDKServices;
import cz.dorvezo.libsoftphone.translations.NativeTranslations;

import java.util.List;
import java.util.Locale;

public class LocaleServiceImpl extends ServiceImpl<SDKServices.Service> implements LocaleService {
	@Override
	public void acquireDependencies(ServiceResolver<SDKServices.Service> serviceResolver) {

	}

	@Override
	public void appLocaleChanged(List<Locale> locales) {
		// The list goes to the same singleton observer that getCurrentLocales() reads from.
		LocaleObserver.getInstance().setAppLocale(locales);
	}

	@Override
	public LiveData getCurrentLocales() {
		return LocaleObserver.getInstance().getCurrentLocales();
	}

	@Override
	public boolean is24HourFormat() {
		// Passes the service itself as the Context, so the answer follows the device's 12/24-hour
		// setting.
		return DateFormat.is24HourFormat(this);
	}

	@NonNull
	@Override
	public String resolveTranslationRequest(@NonNull TranslationRequest translationRequest) {
		final String resolved = NativeTranslations.resolveTranslationRequest(translationRequest);
		// A null result from the native lookup becomes an empty string, so the @NonNull contract
		// holds.
		if (null != resolved) {
			return resolved;
		} else {
			return "";
		}
	}
}
