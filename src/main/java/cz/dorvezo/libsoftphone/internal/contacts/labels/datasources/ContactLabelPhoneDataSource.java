/*
 * Supplies phone-number labels: twenty rows map labels to Phone type constants and "phoneType…"
 * resource names. Factories use the table to turn Android types or stored strings into labels, and
 * localization uses the prefix and Phone.getTypeLabel to show them.
 */
package cz.dorvezo.libsoftphone.internal.contacts.labels.datasources;

import android.content.res.Resources;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.internal.contacts.labels.ContactLabelDataSource;

import java.util.Arrays;
import java.util.List;

public class ContactLabelPhoneDataSource implements ContactLabelDataSource {

	/**
	 * Each label is its constant's name without TYPE_, so TYPE_FAX_WORK gives FAX_WORK with
	 * resource name "phoneTypeFaxWork". Multi-word labels give resource ids such as
	 * "dorvezo_contact_label_fax_work". When such an id is stored, fromPersistableLabel fails the
	 * label and resource-name lookups, strips the prefix and gets FAX_WORK again. TYPE_CUSTOM has
	 * no row, so custom numbers keep their uppercased raw text in fromAndroidContactType.
	 */
	private static final List<TypeMapping> TYPE_MAPPINGS = Arrays.asList(
			TypeMapping.builder().persistableLabel("HOME").androidType(
					ContactsContract.CommonDataKinds.Phone.TYPE_HOME).androidResourceName("phoneTypeHome").build(),
			TypeMapping.builder().persistableLabel("MOBILE").androidType(
					ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).androidResourceName("phoneTypeMobile").build(),
			TypeMapping.builder().persistableLabel("WORK").androidType(
					ContactsContract.CommonDataKinds.Phone.TYPE_WORK).androidResourceName("phoneTypeWork").build(),
			TypeMapping.builder().persistableLabel("FAX_WORK").androidType(
							ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK)
					.androidResourceName("phoneTypeFaxWork").build(),
			TypeMapping.builder().persistableLabel("FAX_HOME").androidType(
							ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME)
					.androidResourceName("phoneTypeFaxHome").build(),
			TypeMapping.builder().persistableLabel("PAGER").androidType(
					ContactsContract.CommonDataKinds.Phone.TYPE_PAGER).androidResourceName("phoneTypePager").build(),
			TypeMapping.builder().persistableLabel("OTHER").androidType(
					ContactsContract.CommonDataKinds.Phone.TYPE_OTHER).androidResourceName("phoneTypeOther").build(),
			TypeMapping.builder().persistableLabel("CALLBACK").androidType(
							ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK)
					.androidResourceName("phoneTypeCallback").build(),
			TypeMapping.builder().persistableLabel("CAR").androidType(
					ContactsContract.CommonDataKinds.Phone.TYPE_CAR).androidResourceName("phoneTypeCar").build(),
			TypeMapping.builder().persistableLabel("COMPANY_MAIN").androidType(
							ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN)
					.androidResourceName("phoneTypeCompanyMain").build(),
			TypeMapping.builder().persistableLabel("ISDN").androidType(
					ContactsContract.CommonDataKinds.Phone.TYPE_ISDN).androidResourceName("phoneTypeIsdn").build(),
			TypeMapping.builder().persistableLabel("MAIN").androidType(
					ContactsContract.CommonDataKinds.Phone.TYPE_MAIN).androidResourceName("phoneTypeMain").build(),
			TypeMapping.builder().persistableLabel("OTHER_FAX").androidType(
							ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX)
					.androidResourceName("phoneTypeOtherFax").build(),
			TypeMapping.builder().persistableLabel("RADIO").androidType(
					ContactsContract.CommonDataKinds.Phone.TYPE_RADIO).androidResourceName("phoneTypeRadio").build(),
			TypeMapping.builder().persistableLabel("TELEX").androidType(
					ContactsContract.CommonDataKinds.Phone.TYPE_TELEX).androidResourceName("phoneTypeTelex").build(),
			TypeMapping.builder().persistableLabel("TTY_TDD").androidType(
							ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD)
					.androidResourceName("phoneTypeTtyTdd").build(),
			TypeMapping.builder().persistableLabel("WORK_MOBILE").androidType(
							ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE)
					.androidResourceName("phoneTypeWorkMobile").build(),
			TypeMapping.builder().persistableLabel("WORK_PAGER").androidType(
							ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER)
					.androidResourceName("phoneTypeWorkPager").build(),
			TypeMapping.builder().persistableLabel("ASSISTANT").androidType(
							ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT)
					.androidResourceName("phoneTypeAssistant").build(),
			TypeMapping.builder().persistableLabel("MMS").androidType(
					ContactsContract.CommonDataKinds.Phone.TYPE_MMS).androidResourceName("phoneTypeMms").build());

	@NonNull
	@Override
	public String getResourcePrefix() {
		// Shorter than the other families' prefixes. Example: MOBILE gives
		// "dorvezo_contact_label_mobile", and fromPersistableLabel strips this prefix back to
		// MOBILE.
		return "dorvezo_contact_label_";
	}

	@Override
	@NonNull
	public List<TypeMapping> getTypeMappings() {
		// Every instance returns the same static list; callers only iterate it.
		return TYPE_MAPPINGS;
	}

	@Override
	public String localizeInAndroid(Resources resources, int androidType) {
		// This is reached only after getAndroidType has found a row, so androidType is one of the
		// twenty listed constants. The empty custom label leaves the text to the platform's
		// strings for that type.
		return ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, androidType, "").toString();
	}
}
