/*
 * Holds a blocked-number record and its matched contact together for display. Both fields are
 * final and set only in the constructor. Neither is checked, so callers must also allow for a null
 * record.
 */
package com.alleren.base.repository;

import com.alleren.base.repository.contacts.Contact;
import com.alleren.base.repository.database.entities.BlockedNumber;

/**
 * A blocked number as the blocked-numbers list shows it, with the contact that has that number
 * (null when none does).
 */
public class BlockedNumberVO {
    private final Contact contact;
    private final BlockedNumber blockedNumber;

    public BlockedNumberVO(Contact contact, BlockedNumber blockedNumber) {
        this.contact = contact;
        this.blockedNumber = blockedNumber;
    }

    public Contact getContact() {
        return contact;
    }

    public BlockedNumber getBlockedNumber() {
        return blockedNumber;
    }
}
