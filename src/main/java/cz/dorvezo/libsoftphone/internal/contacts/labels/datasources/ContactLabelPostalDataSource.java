/*
 * Supplies postal-address labels: three rows map HOME, WORK and OTHER to StructuredPostal type
 * constants and "postalType…" resource names. Display text falls back to
 * StructuredPostal.getTypeLabel.
 */
package cz.dorvezo.libsoftphone.internal.contacts.labels.datasources;

import android.content.res.Resources;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.internal.contacts.labels.ContactLabelDataSource;

import java.util.Arrays;
import java.util.List;

public class ContactLabelPostalDataSource implements ContactLabelDataSource {

	/**
	 * The order decides which row a lookup hits first, and the labels repeat those of the email
	 * and SIP tables. They are kept apart only by their prefixes.
	 */
	private static final List<TypeMapping> TYPE_MAPPINGS = Arrays.asList(
			TypeMapping.builder()
					.persistableLabel("HOME")
					.androidType(ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
					.androidResourceName("postalTypeHome")
					.build(),
			TypeMapping.builder()
					.persistableLabel("WORK")
					.androidType(ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK)
					.androidResourceName("postalTypeWork")
					.build(),
			TypeMapping.builder()
					.persistableLabel("OTHER")
					.androidType(ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER)
					.androidResourceName("postalTypeOther")
					.build());

	@NonNull
	@Override
	public String getResourcePrefix() {
		// Example: HOME gives "dorvezo_contact_postal_label_home". This is also the prefix that
		// fromPersistableLabel strips.
		return "dorvezo_contact_postal_label_";
	}

	@Override
	@NonNull
	public List<TypeMapping> getTypeMappings() {
		return TYPE_MAPPINGS;
	}

	@Override
	public String localizeInAndroid(Resources resources, int androidType) {
		// This runs only for the three mapped types, because ContactLabelLocalization checks the
		// table first.
		return ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(resources, androidType, "").toString();
	}
}
