/*
 * Static entry points, one for each kind of contact detail, each wrapping a new data source in a
 * ContactLabelLocalizationFactory. Callers choose the kind here, then convert Android types or
 * stored strings through the returned factory.
 */
package cz.dorvezo.libsoftphone.internal.contacts.labels;

import cz.dorvezo.libsoftphone.internal.contacts.labels.datasources.ContactLabelEmailDataSource;
import cz.dorvezo.libsoftphone.internal.contacts.labels.datasources.ContactLabelPhoneDataSource;
import cz.dorvezo.libsoftphone.internal.contacts.labels.datasources.ContactLabelPostalDataSource;
import cz.dorvezo.libsoftphone.internal.contacts.labels.datasources.ContactLabelSipDataSource;
import cz.dorvezo.libsoftphone.internal.contacts.labels.datasources.ContactLabelWebsiteDataSource;

public final class ContactLabelFactory {
	/**
	 * The private constructor keeps this a holder of static methods only.
	 */
	private ContactLabelFactory() {
		//Nothing to do
	}

	/**
	 * Each call builds a new factory and a new data source, but the mapping list each source
	 * returns is a static constant, so the tables are not duplicated.
	 */
	public static ContactLabelLocalizationFactory createEmailLocalizationFactory() {
		return new ContactLabelLocalizationFactory(new ContactLabelEmailDataSource());
	}

	public static ContactLabelLocalizationFactory createPhoneLocalizationFactory() {
		return new ContactLabelLocalizationFactory(new ContactLabelPhoneDataSource());
	}

	public static ContactLabelLocalizationFactory createPostalLocalizationFactory() {
		return new ContactLabelLocalizationFactory(new ContactLabelPostalDataSource());
	}

	public static ContactLabelLocalizationFactory createSipLocalizationFactory() {
		return new ContactLabelLocalizationFactory(new ContactLabelSipDataSource());
	}

	public static ContactLabelLocalizationFactory createWebsiteLocalizationFactory() {
		return new ContactLabelLocalizationFactory(new ContactLabelWebsiteDataSource());
	}
}
