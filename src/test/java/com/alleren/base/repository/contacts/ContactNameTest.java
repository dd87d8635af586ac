/*
 * Checks contact initials two ways: from one full-name string and from separate first and last
 * names. It also checks the same rules in PhoneNumberFormatter.getInitials. The first letters of
 * the first and last words are used, and a missing first name yields an empty string.
 */
package com.alleren.base.repository.contacts;

import static org.junit.Assert.assertEquals;

import app.contacts2.PhoneNumberFormatter;
import org.junit.Test;

/** Contact avatars show initials: first letters of first and last name, nothing without a first name. */
public class ContactNameTest {

    @Test
    public void fullNameGivesFirstAndLastInitialSkippingMiddleNames() {
        // "Ann Marie Lee" gives "AL", so middle words are skipped.
        assertEquals("AL", new ContactName("Ann Marie Lee").getInitials());
        assertEquals("A", new ContactName("Ann").getInitials());
        // A leading space leaves the first word empty, so no initials come out even though "Lee"
        // is there.
        assertEquals("", new ContactName(" Lee").getInitials());
        assertEquals("", new ContactName(null).getInitials());
    }

    @Test
    public void separateNamesNeedAFirstName() {
        assertEquals("JS", new ContactName("John", "Smith").getInitials());
        assertEquals("J", new ContactName("John", "").getInitials());
        // A null first name gives "" even with a last name present.
        assertEquals("", new ContactName(null, "Smith").getInitials());

        assertEquals("JS", PhoneNumberFormatter.getInitials("John", "Smith"));
        assertEquals("J", PhoneNumberFormatter.getInitials("John", null));
        assertEquals("", PhoneNumberFormatter.getInitials("", "Smith"));
    }
}
