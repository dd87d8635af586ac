/*
 * Supplies SIP address labels: three rows map HOME, WORK and OTHER to SipAddress type constants
 * and "sipAddressType…" resource names. Display text falls back to SipAddress.getTypeLabel.
 */
package cz.dorvezo.libsoftphone.internal.contacts.labels.datasources;

import android.content.res.Resources;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.internal.contacts.labels.ContactLabelDataSource;

import java.util.Arrays;
import java.util.List;

public class ContactLabelSipDataSource implements ContactLabelDataSource {

	/**
	 * Shared, fixed-size table. A stored "sipAddressTypeWork", with or without a leading "@",
	 * resolves to WORK through the resource-name lookup.
	 */
	private static final List<TypeMapping> TYPE_MAPPINGS = Arrays.asList(
			TypeMapping.builder()
					.persistableLabel("HOME")
					.androidType(ContactsContract.CommonDataKinds.SipAddress.TYPE_HOME)
					.androidResourceName("sipAddressTypeHome")
					.build(),
			TypeMapping.builder()
					.persistableLabel("WORK")
					.androidType(ContactsContract.CommonDataKinds.SipAddress.TYPE_WORK)
					.androidResourceName("sipAddressTypeWork")
					.build(),
			TypeMapping.builder()
					.persistableLabel("OTHER")
					.androidType(ContactsContract.CommonDataKinds.SipAddress.TYPE_OTHER)
					.androidResourceName("sipAddressTypeOther")
					.build());

	@NonNull
	@Override
	public String getResourcePrefix() {
		// Example: OTHER gives "dorvezo_contact_sip_label_other".
		return "dorvezo_contact_sip_label_";
	}

	@Override
	@NonNull
	public List<TypeMapping> getTypeMappings() {
		return TYPE_MAPPINGS;
	}

	@Override
	public String localizeInAndroid(Resources resources, int androidType) {
		// This is called only after a table match, so androidType is one of the three constants
		// above.
		return ContactsContract.CommonDataKinds.SipAddress.getTypeLabel(resources, androidType, "").toString();
	}
}
