/*
 * String constants naming tracked events, visible to every class implementing this interface,
 * which extends the imported EventType interface. Each value equals its constant's name, so a tag
 * recorded for an event stays the same only while the value string is left unchanged.
 */
package com.alleren.base.interfaces;

import com.velvato.maelstrom.models.EventType;

/**
 * Tracked event tags.
 */
public interface TrackedEventTypes extends EventType {

    /**
     * Messenger, phone tone and greeting, and integration events.
     */
    String MESSENGER_CREATE_GROUP = "MESSENGER_CREATE_GROUP";
    String MESSENGER_GROUP_ADD_MEMBER = "MESSENGER_GROUP_ADD_MEMBER";
    String MESSENGER_GROUP_REMOVE_MEMBER = "MESSENGER_GROUP_REMOVE_MEMBER";
    String MESSENGER_GROUP_CLOSE = "MESSENGER_GROUP_CLOSE";
    String MESSENGER_PROFILE_SHARE = "MESSENGER_PROFILE_SHARE";
    String MESSENGER_REPORT_USER = "MESSENGER_REPORT_USER";
    String PHONE_RINGTONE_CHANGE = "PHONE_RINGTONE_CHANGE";
    String PHONE_TEXTTONE_CHANGE = "PHONE_TEXTTONE_CHANGE";
    String PHONE_GREETING_CHANGE = "PHONE_GREETING_CHANGE";
    String INTEGRATION_SETUP_COMPLETE = "INTEGRATION_SETUP_COMPLETE";
    String INTEGRATION_ABANDON = "INTEGRATION_ABANDON";

    /**
     * Free-number search and claim events.
     */
    String FREE_NUMBER_SEARCH_RANDOM = "FREE_NUMBER_SEARCH_RANDOM";
    String FREE_NUMBER_SEARCH = "FREE_NUMBER_SEARCH";
    String FREE_NUMBER_CLAIM = "FREE_NUMBER_CLAIM";

    /**
     * General app events: call info, rating, sign-in and sign-up.
     */
    String CALL_INFO = "CALL_INFO";
    String APP_RATE = "APP_RATE";
    String SIGN_IN = "SIGN_IN";
    String SIGN_UP = "SIGN_UP";


        /**
         * Purchase lifecycle tags; the extra indent nests nothing, so these are plain members of
         * this interface.
         */
        String PURCHASE_START = "PURCHASE_START";
        String PURCHASE_COMPLETE = "PURCHASE_COMPLETE";
        String PURCHASE_ERROR = "PURCHASE_ERROR";
        String PURCHASE_REDEEMED = "PURCHASE_REDEEMED";
        String PURCHASE_ABANDON = "PURCHASE_ABANDON";

    String APP_SHORTCUT = "APP_SHORTCUT";


}
