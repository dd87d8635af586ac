package com.alleren.base.interfaces;

import com.alleren.base.repository.database.entities.PhoneNumber;

/**
 * Call-bridging hooks: open for a PhoneNumber entity, save a bridging number passed as a string,
 * and exit.
 */
public interface NumberCallBridgingInterface {

    void goToNumberCallBridging(PhoneNumber phoneNumber);

    void saveNumberCallBridging(String callBridgingNumber);

    void exitNumberCallBridging();
}
