package com.alleren.base.interfaces;

import com.alleren.base.repository.database.entities.PhoneNumber;

/**
 * Open and exit hooks for call management of a database PhoneNumber entity.
 */
public interface NumberCallManagementInterface {

    void goToCallManagement(PhoneNumber phoneNumber);

    void exitCallManagementSetting();
}
