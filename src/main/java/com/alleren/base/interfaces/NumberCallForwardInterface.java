package com.alleren.base.interfaces;

import com.alleren.base.repository.database.entities.PhoneNumber;

/**
 * Call-forward hooks; saving passes the forward number as a string plus a simultaneous-forwarding
 * flag.
 */
public interface NumberCallForwardInterface {

    void goToNumberCallForward(PhoneNumber phoneNumber);

    void saveNumberCallForward(String callForwardNumber, boolean useSimultaneousForwarding);

    void exitNumberCallForward();
}
