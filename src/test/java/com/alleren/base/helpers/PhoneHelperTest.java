/*
 * Tests run with Locale.US as the default, restored afterwards, and it acts as the device country
 * for clean, and for format and parse when no country is given. clean turns typed text into E.164
 * or null, format gives the international display form, and parse reads input against a given
 * region.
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
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone numbers typed or stored are cleaned to E.164, shown in international format, or refused. */
@RunWith(RobolectricTestRunner.class)
public class PhoneHelperTest {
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
    public void cleanGivesE164ReadingLocalNumbersInTheDeviceCountry() {
        assertEquals("+16502530000", PhoneHelper.clean("(650) 253-0000"));
        // A 00 before country code 44 is read as an international number.
        assertEquals("+442079460018", PhoneHelper.clean("0044 20 7946 0018"));
        // Too short, null, and a seven-digit local number all give null.
        assertNull(PhoneHelper.clean("12345"));
        assertNull(PhoneHelper.clean(null));
        assertNull(PhoneHelper.clean("1234567"));
    }

    @Test
    public void formatGivesInternationalFormatForTheGivenOrDeviceCountry() {
        // With GB given, a national number with a leading 0 formats as +44; with null, the
        // device's US country is used, so the same UK number gives null.
        assertEquals("+44 20 7946 0018", PhoneHelper.format("020 7946 0018", "GB"));
        assertEquals("+1 650-253-0000", PhoneHelper.format("6502530000", null));
        assertNull(PhoneHelper.format("020 7946 0018", null));
    }

    @Test
    public void parseAlsoAcceptsACountryCodeWithoutPlus() {
        // A national GB number gains +44, while 16502530000 under GB resolves to +1 as if a plus
        // were there.
        assertEquals("+442079460018", PhoneHelper.parse("2079460018", "GB"));
        assertEquals("+16502530000", PhoneHelper.parse("16502530000", "GB"));
        assertNull(PhoneHelper.parse("123456", "US"));
        // Too-short input gives null, with or without a country.
        assertNull(PhoneHelper.parse("123", null));
    }

    @Test
    public void pinNumbersStartWithCapitalH() {
        // Only a capital H counts; lowercase and empty strings are not PIN numbers.
        assertTrue(PhoneHelper.isNumberPinNumber("H1234"));
        assertFalse(PhoneHelper.isNumberPinNumber("h1234"));
        assertFalse(PhoneHelper.isNumberPinNumber(""));
    }
}
