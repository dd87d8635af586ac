package cz.dorvezo.libsoftphone.internal.contacts.labels;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.res.Resourceflector;

import java.util.Locale;
import java.util.Objects;

/**
 * Wrapper class that helps to display predefined set of Contact label.
 */
public final class ContactLabelLocalization {
	private final ContactLabelDataSource mDataSource;
	private final String mPersistableLabel;

	public ContactLabelLocalization(ContactLabelDataSource dataSource,
									String persistableLabel) {
		Objects.requireNonNull(dataSource, "dataSource");
		Objects.requireNonNull(persistableLabel, "persistableLabel");

		mDataSource = dataSource;
		mPersistableLabel = persistableLabel;
	}

	/**
	 * Localizes label through the Android system.
	 *
	 * @param resources Android resources.
	 * @return Localized label.
	 */
	@SuppressWarnings("ConstantConditions")
	private String localizeInAndroid(@NonNull Resources resources) {
		// Null when the label is custom or unknown; in that case the Android step is skipped.
		Integer androidType = getAndroidType();
		return androidType == null ? null : mDataSource.localizeInAndroid(resources, androidType);
	}

	public Integer getAndroidType() {
		for (ContactLabelDataSource.TypeMapping mapping : mDataSource.getTypeMappings()) {
			// Exact, case-sensitive match, so "home" does not match HOME.
			if (mapping.persistableLabel.equals(mPersistableLabel)) {
				return mapping.androidType;
			}
		}
		return null;
	}

	/**
	 * Gets ID as it is literally in string resources.
	 *
	 * @return ID as it is literally in string resources.
	 */
	@NonNull
	public String getResourceId() {
		// Example: HOME with the phone prefix gives "dorvezo_contact_label_home". Locale.ROOT
		// keeps the case mapping independent of the device language.
		return mDataSource.getResourcePrefix() + mPersistableLabel.toLowerCase(Locale.ROOT);
	}

	/**
	 * Falls back in order: app string resource, Android system label, then the raw persistable
	 * label. The result is never null.
	 */
	@NonNull
	public String localize(Context context) {
		// Without a context, no resources can be read, so the raw label is returned.
		if (context == null) {
			return mPersistableLabel;
		}

		String result = Resourceflector.getString(context, getResourceId());

		if (result != null) {
			return result;
		}

		result = localizeInAndroid(context.getResources());

		// The Android label can be an empty string, which still counts as a result here and stops
		// the fallback.
		if (result != null) {
			return result;
		}

		return mPersistableLabel;
	}

	@NonNull
	public String toPersistableLabel() {
		return mPersistableLabel;
	}
}
