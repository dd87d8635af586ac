/*
 * Every test runs with Locale.US as the default, set before and restored after, so national
 * numbers are read as US ones. It covers the emergency check, the shape check for number-like
 * input, the possible and valid checks built on the phonenumbers library, and the strict variant
 * that throws on unparsable text.
 */
package app.ui.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.i18n.phonenumbers.NumberParseException;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Dialer checks: emergency numbers, number-like input, and valid versus merely possible numbers. */
public class PhoneNumbersTest {
    private Locale saved;

    @Before
    public void useUsLocale() {
        // Saved so later tests in the same JVM get their default locale back.
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void emergencyNumbersAre911And933WithOrWithoutPlus() {
        assertTrue(PhoneNumbers.isEmergencyNumber("911"));
        // Spaces around the number and a leading plus are allowed, but a space between the digits
        // is not, and 112 doesn't count.
        assertTrue(PhoneNumbers.isEmergencyNumber(" +933 "));
        assertFalse(PhoneNumbers.isEmergencyNumber("9 11"));
        assertFalse(PhoneNumbers.isEmergencyNumber("112"));
    }

    @Test
    public void numberLikeInputIsDigitsSpacesBracketsHyphensAndOneLeadingPlus() {
        assertTrue(PhoneNumbers.isPhoneNumberLike("+1 (650) 253-0000"));
        // A plus anywhere but first, letters, or empty input all fail.
        assertFalse(PhoneNumbers.isPhoneNumberLike("1+650"));
        assertFalse(PhoneNumbers.isPhoneNumberLike("call me"));
        assertFalse(PhoneNumbers.isPhoneNumberLike(""));
    }

    @Test
    public void validNumbersArePossibleButNotEveryPossibleNumberIsValid() throws Exception {
        assertTrue(PhoneNumbers.isValidNumber("650 253 0000"));
        assertTrue(PhoneNumbers.isValidNumberStrict("650 253 0000"));
        // Ten digits have a possible length, yet this number is not valid.
        assertTrue(PhoneNumbers.isPossibleNumber("123 456 7890"));
        assertFalse(PhoneNumbers.isValidNumber("123 456 7890"));
        // Nine digits are too short even to be possible.
        assertFalse(PhoneNumbers.isPossibleNumber("650 253 000"));
        // Unparsable text gives false here, while the strict variant throws, as the last test
        // expects.
        assertFalse(PhoneNumbers.isValidNumber("call me"));
    }

    @Test(expected = NumberParseException.class)
    public void strictCheckLetsParseFailuresThrough() throws Exception {
        PhoneNumbers.isValidNumberStrict("call me");
    }
}
