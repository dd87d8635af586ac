/*
 * Supplies website labels: seven rows map Website type constants to labels but set no resource
 * name. Display text comes from a fixed table of lowercase words instead of platform strings.
 */
package cz.dorvezo.libsoftphone.internal.contacts.labels.datasources;

import android.content.res.Resources;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.internal.contacts.labels.ContactLabelDataSource;

import java.util.Arrays;
import java.util.List;

public class ContactLabelWebsiteDataSource implements ContactLabelDataSource {

	/**
	 * These rows have no androidResourceName, so the resource-name lookup never matches here.
	 * Stored values resolve only by label, by the "dorvezo_contact_website_label_" prefix, or as
	 * given.
	 */
	private static final List<TypeMapping> TYPE_MAPPINGS = Arrays.asList(
			TypeMapping.builder()
					.persistableLabel("HOMEPAGE")
					.androidType(ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE)
					.build(),
			TypeMapping.builder()
					.persistableLabel("BLOG")
					.androidType(ContactsContract.CommonDataKinds.Website.TYPE_BLOG)
					.build(),
			TypeMapping.builder()
					.persistableLabel("PROFILE")
					.androidType(ContactsContract.CommonDataKinds.Website.TYPE_PROFILE)
					.build(),
			TypeMapping.builder()
					.persistableLabel("HOME")
					.androidType(ContactsContract.CommonDataKinds.Website.TYPE_HOME)
					.build(),
			TypeMapping.builder()
					.persistableLabel("WORK")
					.androidType(ContactsContract.CommonDataKinds.Website.TYPE_WORK)
					.build(),
			TypeMapping.builder()
					.persistableLabel("FTP")
					.androidType(ContactsContract.CommonDataKinds.Website.TYPE_FTP)
					.build(),
			TypeMapping.builder()
					.persistableLabel("OTHER")
					.androidType(ContactsContract.CommonDataKinds.Website.TYPE_OTHER)
					.build());

	@NonNull
	@Override
	public String getResourcePrefix() {
		// Example: BLOG gives "dorvezo_contact_website_label_blog".
		return "dorvezo_contact_website_label_";
	}

	@Override
	@NonNull
	public List<TypeMapping> getTypeMappings() {
		return TYPE_MAPPINGS;
	}

	@Override
	public String localizeInAndroid(Resources resources, int androidType) {
		// The returned words are fixed lowercase English and do not use resources, so they read
		// the same in every device language.
		switch (androidType) {
			// TYPE_CUSTOM has no row in the table, so ContactLabelLocalization only reaches the
			// seven mapped cases below.
			case ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM:
				return "custom";
			case ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE:
				return "homepage";
			case ContactsContract.CommonDataKinds.Website.TYPE_BLOG:
				return "blog";
			case ContactsContract.CommonDataKinds.Website.TYPE_PROFILE:
				return "profile";
			case ContactsContract.CommonDataKinds.Website.TYPE_HOME:
				return "home";
			case ContactsContract.CommonDataKinds.Website.TYPE_WORK:
				return "work";
			case ContactsContract.CommonDataKinds.Website.TYPE_FTP:
				return "ftp";
			case ContactsContract.CommonDataKinds.Website.TYPE_OTHER:
				return "other";
			default:
				// Returning null makes ContactLabelLocalization.localize show the persistable
				// label itself.
				return null;
		}
	}
}
