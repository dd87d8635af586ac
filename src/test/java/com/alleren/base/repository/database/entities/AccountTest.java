/*
 * Checks two rules of the Account entity. The creation day string falls back to the timestamp when
 * createdAt is unset, and a null first-sync flag reads as not done. The default time zone is
 * switched to UTC before each test and restored after, because the day strings depend on it.
 */
package com.alleren.base.repository.database.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Account entity rules: the shown creation day and the first-sync flag that defaults to not done. */
public class AccountTest {
    /**
     * Holds the JVM default zone so that restoreZone can put it back for other tests.
     */
    private TimeZone saved;

    @Before
    public void useUtc() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void creationDayUsesCreatedAtOrElseTheTimestamp() {
        Account account = new Account();
        // 86,400,000 ms is exactly one day after the epoch, which is 1970-01-02 in UTC.
        account.setTimestamp(86_400_000L);
        assertEquals("1970-01-02", account.getCreatedAtDateString());
        // Once createdAt is set it takes precedence over the timestamp: 1,700,000,000,000 ms falls
        // on 2023-11-14 in UTC.
        account.setCreatedAt(1_700_000_000_000L);
        assertEquals("2023-11-14", account.getCreatedAtDateString());
    }

    @Test
    public void unknownFirstSyncCountsAsNotDone() {
        Account account = new Account();
        account.setCompletedFirstSync(null);
        assertNull(account.getCompletedFirstSync());
        // The getter returns null before this call and Boolean.FALSE after it, so
        // isCompletedFirstSync replaces the null. The order of these asserts matters.
        assertFalse(account.isCompletedFirstSync());
        assertEquals(Boolean.FALSE, account.getCompletedFirstSync());
    }
}
