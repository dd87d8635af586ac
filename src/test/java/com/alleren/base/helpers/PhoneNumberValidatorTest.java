/*
 * Locale.US is the default during each test and acts as the device country. isValidPhoneNumber
 * tries the chosen country, then the device's; formatPhoneNumber gives E.164 only for a number
 * that passes, else null.
 */
package com.alleren.base.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A number is accepted if valid for the chosen country, or else for the device's country. */
public class PhoneNumberValidatorTest {
    private Locale saved;

    @Before
    public void useUsLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void numberIsValidForChosenCountryOrDeviceCountry() {
        assertTrue(PhoneNumberValidator.isValidPhoneNumber("020 7946 0018", "GB"));
        // With null, only the US device country is tried, where this UK national number is not
        // valid.
        assertFalse(PhoneNumberValidator.isValidPhoneNumber("020 7946 0018", null));
        // ZZ, the unknown region code, fails, and the number is still accepted through the
        // device's US country.
        assertTrue(PhoneNumberValidator.isValidPhoneNumber("650 253 0000", "ZZ"));
        assertFalse(PhoneNumberValidator.isValidPhoneNumber("12345", "US"));
        // A five-digit number and a null number are both invalid.
        assertFalse(PhoneNumberValidator.isValidPhoneNumber(null, "US"));
    }

    @Test
    public void onlyValidNumbersAreFormattedToE164() {
        assertEquals("+442079460018", PhoneNumberValidator.formatPhoneNumber("020 7946 0018", "GB"));
        // A null country formats against the device country.
        assertEquals("+16502530000", PhoneNumberValidator.formatPhoneNumber("650 253 0000", null));
        // Six digits fail validation, so the result is null.
        assertNull(PhoneNumberValidator.formatPhoneNumber("123 456", "US"));
        // valid only for the device's country: formatted for that country, not for the chosen one
        assertEquals("+16502530000", PhoneNumberValidator.formatPhoneNumber("650 253 0000", "GB"));
    }
}
