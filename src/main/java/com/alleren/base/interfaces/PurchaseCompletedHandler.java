package com.alleren.base.interfaces;

import com.alleren.base.models.server.PhoneNumber;

/**
 * Post-purchase navigation hooks; the number-related ones take the server PhoneNumber model, while
 * the credits and home hooks take no arguments.
 */
public interface PurchaseCompletedHandler {
    void goToBuyNumberPackageDone(PhoneNumber phoneNumber);

    void goToBuyCreditsDone();

    void goToNumber(PhoneNumber phoneNumber);

    void gotoBuyNumberExtensionPackageDone(PhoneNumber phoneNumber);

    void goToHome();
}
