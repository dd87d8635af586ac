package com.alleren.base.interfaces;

import com.alleren.base.models.server.PhoneNumber;

public interface NumberRingerInterface {

    /**
     * soundType selects which ringer sound setting the screen edits for the number.
     */
    void goToNumberRingerSetting(PhoneNumber phoneNumber, int soundType);

    void saveNumberRingerSetting();

    void exitNumberRingerSetting();
}
