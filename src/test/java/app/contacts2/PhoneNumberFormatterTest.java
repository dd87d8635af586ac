/*
 * normalizeNumber takes raw contact text and a Locale whose country is used to read national
 * numbers; it returns E.164, null, or the input unchanged.
 */
package app.contacts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;
import org.junit.Test;

/** Contact numbers are normalised to E.164 against the locale's country; unusable ones are kept as typed. */
public class PhoneNumberFormatterTest {

    @Test
    public void numbersAreNormalisedToE164AgainstTheLocaleCountry() {
        assertEquals("+16502530000", PhoneNumberFormatter.normalizeNumber("(650) 253-0000", Locale.US));
        // Under Locale.UK these digits still resolve to a +1 number.
        assertEquals("+16502530000", PhoneNumberFormatter.normalizeNumber("16502530000", Locale.UK));
        // A 00 before 44 yields a +44 number even with Locale.US.
        assertEquals("+442079460118", PhoneNumberFormatter.normalizeNumber("0044 20 7946 0118", Locale.US));
        assertEquals("+442079460018", PhoneNumberFormatter.normalizeNumber("0044 20 7946 0018", Locale.US));
    }

    @Test
    public void shortNumbersGiveNullAndInvalidOnesAreKeptAsTyped() {
        // Five digits give null, while seven digits and plain words come back exactly as typed.
        assertNull(PhoneNumberFormatter.normalizeNumber("12345", Locale.US));
        assertEquals("1234567", PhoneNumberFormatter.normalizeNumber("1234567", Locale.US));
        assertEquals("call me now", PhoneNumberFormatter.normalizeNumber("call me now", Locale.US));
    }
}
