/*
 * Navigation targets that a purchase screen calls once it finishes: the bought or extended number,
 * the credits done screen, or home. Number results carry the PhoneNumber involved.
 */
package com.alleren.base.purchases;

import com.alleren.base.repository.database.entities.PhoneNumber;

/**
 * Implemented by the activity that hosts the purchase screens: where to go once a number, extension or credit
 * purchase has finished.
 */
public interface PurchaseCompletedHandler {
    void goToNumber(PhoneNumber phoneNumber);

    void goToBuyNumberPackageDone(PhoneNumber phoneNumber);

    void gotoBuyNumberExtensionPackageDone(PhoneNumber phoneNumber);

    void goToHome();

    void goToBuyCreditsDone();
}
