package com.alleren.base.interfaces;

import com.alleren.base.repository.database.entities.PhoneNumber;

/**
 * Ringer setting hooks; opening takes a PhoneNumber entity plus an int soundType, while save and
 * exit take no arguments.
 */
public interface NumberRingerInterface {

    void goToNumberRingerSetting(PhoneNumber phoneNumber, int soundType);

    void saveNumberRingerSetting();

    void exitNumberRingerSetting();
}
