package com.alleren.base.interfaces;

import com.alleren.base.repository.database.entities.PhoneNumber;

/**
 * Selections a side menu reports to its parent: numbers, credits, account settings, or a
 * PhoneNumber entity, plus a refresh request.
 */
public interface SideMenuParent {
    void selectNumbers();

    void selectCredits();

    void selectAccountSettings();

    void selectPhoneNumber(PhoneNumber phoneNumber);

    void refreshMenu();
}
