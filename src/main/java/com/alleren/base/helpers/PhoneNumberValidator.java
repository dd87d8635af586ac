/*
 * Checks phone numbers and converts them to E.164 with libphonenumber, trying the caller's default
 * country first and then the device locale's country. formatPhoneNumber validates with
 * isValidPhoneNumber, then repeats the same two parses to produce the formatted result.
 */
package com.alleren.base.helpers;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

public class PhoneNumberValidator {

	private final static PhoneNumberUtil _phoneNumberUtil = PhoneNumberUtil.getInstance();

	public static boolean isValidPhoneNumber(String number, String defaultCountry){
		try {

			// A null number throws here, which the outer catch turns into false.
			if ( number.length() <= 5 ) {
				// Invalid phone
				return false;
			}

			if (defaultCountry != null) {
				try {
					Phonenumber.PhoneNumber phoneNumberProto = _phoneNumberUtil.parse(number, defaultCountry);
					if (_phoneNumberUtil.isValidNumber(phoneNumberProto)){
						return true;
					}
				} catch (Exception e) {}
			}


			Phonenumber.PhoneNumber phoneNumberProto = _phoneNumberUtil.parse(number, Locale.getDefault().getCountry());
			if (_phoneNumberUtil.isValidNumber(phoneNumberProto)){
				return true;
			}
		}
		catch (Exception e) {
			return false;
		}

		return false;
	}

	public static String formatPhoneNumber(String number, String defaultCountry){
		if ( !isValidPhoneNumber(number, defaultCountry) ) {
			return null;
		}

		String formattedNumber = null;
		if ( defaultCountry != null ) {
			try {
				Phonenumber.PhoneNumber phoneNumberProto = _phoneNumberUtil.parse(number, defaultCountry);
				if (_phoneNumberUtil.isValidNumber(phoneNumberProto)) {
					formattedNumber = _phoneNumberUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
				}
			} catch (Exception e) {}
		}

		// Used when defaultCountry is null or its parse fails validation; because validation
		// already passed, the locale parse is then the valid one.
		if ( formattedNumber == null ) {
			try {
				formattedNumber = _phoneNumberUtil.format(_phoneNumberUtil.parse(number, Locale.getDefault().getCountry()), PhoneNumberUtil.PhoneNumberFormat.E164);
			} catch (Exception e) {}
		}

		return formattedNumber;
	}
}
