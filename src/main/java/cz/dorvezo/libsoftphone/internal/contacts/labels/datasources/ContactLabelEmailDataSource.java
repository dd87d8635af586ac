/*
 * Supplies email labels: four rows map HOME, WORK, OTHER and MOBILE to Email type constants and
 * "emailType…" resource names. Fallback display text comes from Email.getTypeLabel.
 */
package cz.dorvezo.libsoftphone.internal.contacts.labels.datasources;

import android.content.res.Resources;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.internal.contacts.labels.ContactLabelDataSource;

import java.util.Arrays;
import java.util.List;

public class ContactLabelEmailDataSource implements ContactLabelDataSource {

	/**
	 * Arrays.asList yields a fixed-size list that is shared by every instance, and lookups walk it
	 * in this order.
	 */
	private static final List<TypeMapping> TYPE_MAPPINGS = Arrays.asList(
			TypeMapping.builder()
					.persistableLabel("HOME")
					.androidType(ContactsContract.CommonDataKinds.Email.TYPE_HOME)
					.androidResourceName("emailTypeHome")
					.build(),
			TypeMapping.builder()
					.persistableLabel("WORK")
					.androidType(ContactsContract.CommonDataKinds.Email.TYPE_WORK)
					.androidResourceName("emailTypeWork")
					.build(),
			TypeMapping.builder()
					.persistableLabel("OTHER")
					.androidType(ContactsContract.CommonDataKinds.Email.TYPE_OTHER)
					.androidResourceName("emailTypeOther")
					.build(),
			TypeMapping.builder().persistableLabel("MOBILE").androidType(
					ContactsContract.CommonDataKinds.Email.TYPE_MOBILE).androidResourceName("emailTypeMobile").build()
	);

	@NonNull
	@Override
	public String getResourcePrefix() {
		// Persistable labels are lowercased after this prefix. Example: WORK gives
		// "dorvezo_contact_email_label_work".
		return "dorvezo_contact_email_label_";
	}

	@Override
	@NonNull
	public List<TypeMapping> getTypeMappings() {
		return TYPE_MAPPINGS;
	}

	@Override
	public String localizeInAndroid(Resources resources, int androidType) {
		// ContactLabelLocalization calls this only for a type found in the table, so androidType
		// is one of the four rows. The empty custom label means the text comes from the platform's
		// strings for that type.
		return ContactsContract.CommonDataKinds.Email.getTypeLabel(resources, androidType, "").toString();
	}
}
