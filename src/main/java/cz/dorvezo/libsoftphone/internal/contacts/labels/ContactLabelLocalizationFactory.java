/*
 * Turns raw input into ContactLabelLocalization values for one data source. fromAndroidContactType
 * handles values read from Android contacts, and fromPersistableLabel handles strings the app
 * stored earlier. Neither returns null, and both fall back to UNKNOWN when no usable text is
 * given.
 */
package cz.dorvezo.libsoftphone.internal.contacts.labels;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.Objects;

/**
 * Factory class for making {@link ContactLabelLocalization}s.
 */
public final class ContactLabelLocalizationFactory {
	/**
	 * No row in the shown tables uses this label, so its display text can only come from an app
	 * string resource or is the word itself.
	 */
	private static final String UNKNOWN = "UNKNOWN";
	private final ContactLabelDataSource mDataSource;

	public ContactLabelLocalizationFactory(ContactLabelDataSource dataSource) {
		mDataSource = dataSource;
	}

	/**
	 * Maps a stored Android resource name such as "phoneTypeMobile" back to its row's label,
	 * MOBILE.
	 */
	private ContactLabelLocalization reverseLookupThroughAndroidResourceIds(String androidResourceId) {
		for (ContactLabelDataSource.TypeMapping mapping : mDataSource.getTypeMappings()) {
			if (Objects.equals(mapping.androidResourceName, androidResourceId)) {
				return new ContactLabelLocalization(mDataSource, mapping.persistableLabel);
			}
		}

		return null;
	}

	/**
	 * Wraps raw itself, which equals the matched row's label.
	 */
	private ContactLabelLocalization reverseLookupThroughKnownNames(String raw) {
		for (ContactLabelDataSource.TypeMapping mapping : mDataSource.getTypeMappings()) {
			if (Objects.equals(mapping.persistableLabel, raw)) {
				return new ContactLabelLocalization(mDataSource, raw);
			}
		}

		return null;
	}

	@NonNull
	public ContactLabelLocalization fromAndroidContactType(int androidType, CharSequence rawLabel) {

		// A type match wins over the raw label: Phone TYPE_MOBILE with raw "Cell" gives MOBILE.
		// TYPE_CUSTOM has no row, so its raw label is used.
		for (ContactLabelDataSource.TypeMapping mapping : mDataSource.getTypeMappings()) {
			if (mapping.androidType == androidType) {
				return new ContactLabelLocalization(mDataSource, mapping.persistableLabel);
			}
		}

		// Custom text is uppercased with Locale.ROOT, so "My Office" becomes "MY OFFICE" in the
		// same case as the table labels.
		if (!TextUtils.isEmpty(rawLabel)) {
			return new ContactLabelLocalization(
					mDataSource,
					rawLabel.toString().toUpperCase(Locale.ROOT)
			);
		}

		return new ContactLabelLocalization(mDataSource, UNKNOWN);
	}

	@NonNull
	public ContactLabelLocalization fromPersistableLabel(String persistedLabel) {
		if (TextUtils.isEmpty(persistedLabel)) {
			return new ContactLabelLocalization(mDataSource, UNKNOWN);
		}

		// One leading "@" is dropped, so "@phoneTypeWork" becomes "phoneTypeWork" and the
		// resource-name lookup then yields WORK.
		if (persistedLabel.startsWith("@")) {
			persistedLabel = persistedLabel.substring(1);
		}

		// Known labels are tried first, then resource names, then the prefix, so "HOME" is never
		// read as anything else.
		ContactLabelLocalization localizable = reverseLookupThroughKnownNames(persistedLabel);

		if (localizable != null) {
			return localizable;
		}

		localizable = reverseLookupThroughAndroidResourceIds(persistedLabel);

		if (localizable != null) {
			return localizable;
		}

		String prefix = mDataSource.getResourcePrefix();

		// Accepts a full resource id. Example: "dorvezo_contact_label_car" becomes CAR.
		if (persistedLabel.startsWith(prefix)) {
			return new ContactLabelLocalization(
					mDataSource,
					persistedLabel.substring(prefix.length()).toUpperCase(Locale.ROOT)
			);
		}

		// Anything else is kept as given, including its case, unlike the uppercasing in
		// fromAndroidContactType.
		return new ContactLabelLocalization(mDataSource, persistedLabel);
	}
}
