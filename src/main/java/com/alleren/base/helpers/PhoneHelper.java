package com.alleren.base.helpers;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

/**
 * Helpers around libphonenumber. Every method returns null rather than throwing when input is
 * invalid.
 */
public class PhoneHelper {
	private static final String TAG = "PhoneHelper";
	
	/**
	 * Cleans a phone number into a formatted phone number: "+15554442222"
	 * @param phone
	 * @return null if phone is invalid otherwise the cleaned number
	 */
	public static String clean(String phone) {
		try {
			// Any input of 5 characters or fewer is rejected before parsing.
			if (phone == null || phone.length() <= 5) {	// If number is null or an invalid length just return null
				return null;
			}

			// The international prefix 00 becomes +, so 0044... parses as +44.... Only the first
			// occurrence is replaced.
			if (phone.startsWith("00")) {	// Replace leading zeros with +
				phone = phone.replaceFirst("00", "+");
			}

			// Numbers without + are read as local to the device locale's country.
			String country = Locale.getDefault().getCountry();

			PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
			Phonenumber.PhoneNumber phoneNumberProto = phoneNumberUtil.parse(phone, country);
			if (!phoneNumberUtil.isValidNumber(phoneNumberProto)) {
				throw new Exception("Invalid number.");
			}

			return phoneNumberUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Returns a formatted phone number
	 * @param phone
	 * @param country 		country is an optional and can be null
	 * @return null if phone is invalid otherwise the formatted number
	 */
	public static String format(String phone, String country) {
		try {
			if (phone == null || phone.length() <= 5) {	// If number is null or an invalid length just return null
				return null;
			}

			if (phone.startsWith("00")) {	// Replace leading zeros with +
				phone = phone.replaceFirst("00", "+");
			}


			if ( country == null ) {
				country = Locale.getDefault().getCountry();
			}

			PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
			Phonenumber.PhoneNumber phoneNumberProto = phoneNumberUtil.parse(phone, country);
			if (!phoneNumberUtil.isValidNumber(phoneNumberProto)) {
				throw new Exception("Invalid number.");
			}

			return phoneNumberUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Parse the phone number and return a standard format for it.
	 * @param number
	 * @param country
	 * @return String in form "+15552223333" (northern america)
     */
	public static String parse(String number, String country) {
		if ( number == null || number.length() <= 5 ) {
			return null;
		}

		/*
		 * Check if the number starts with 00 and replace it with a +
		  */
		if ( number.startsWith("00") ) {
			number = number.replaceFirst("00", "+");
		}

		if ( country == null ) {
			country = Locale.getDefault().getCountry();
		}

		final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

		try {
			Phonenumber.PhoneNumber phoneNumberProto = phoneNumberUtil.parse(number, country);
			if (phoneNumberUtil.isValidNumber(phoneNumberProto)){
				return phoneNumberUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
			}

			// Handles digits that already contain a country code but no plus sign, for example
			// "15552223333" becoming "+15552223333".
			phoneNumberProto = phoneNumberUtil.parse("+" + number, country);
			if (phoneNumberUtil.isValidNumber(phoneNumberProto)){
				return phoneNumberUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
			}
		} catch (NumberParseException e) {}

		try {

			Phonenumber.PhoneNumber phoneNumberProto = phoneNumberUtil.parse("+" + number, country);
			if (phoneNumberUtil.isValidNumber(phoneNumberProto)){
				return phoneNumberUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
			}

		} catch (NumberParseException e) {}

		if ( !country.equals(Locale.getDefault().getCountry()) ) {
			country = Locale.getDefault().getCountry();

			try {
				Phonenumber.PhoneNumber phoneNumberProto = phoneNumberUtil.parse(number, country);
				if (phoneNumberUtil.isValidNumber(phoneNumberProto)){
					return phoneNumberUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
				}

				phoneNumberProto = phoneNumberUtil.parse("+" + number, country);
				if (phoneNumberUtil.isValidNumber(phoneNumberProto)){
					return phoneNumberUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
				}
			} catch (NumberParseException e) {}

		}

		return null;
	}

	/**
	 * True for non-empty strings starting with a capital "H". Null and empty strings are false.
	 */
	public static boolean isNumberPinNumber(String number) {
		return !TextUtils.isEmpty(number) && number.startsWith("H");
	}

}
