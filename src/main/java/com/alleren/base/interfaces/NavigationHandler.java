package com.alleren.base.interfaces;

import com.alleren.base.models.server.AccountSubscription;
import com.alleren.base.models.server.PhoneNumber;

/**
 * Navigation contract for purchase, credits, number and settings screens; it uses the server
 * PhoneNumber and AccountSubscription models, while the number-setting interfaces here import the
 * database PhoneNumber entity.
 */
public interface NavigationHandler {
    void gotoPurchaseNumbers(AccountSubscription accountSubscription);

    void gotoPurchaseCredits();

    void gotoTrialNumberDelayed();

    void gotoPurchaseNumbersDelayed();

    void closeMenu();

    void gotoNumber(PhoneNumber newSelectedNumber, PhoneNumber currentNumber);

    void goToSettings();
}
