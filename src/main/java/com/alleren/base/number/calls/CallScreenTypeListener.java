/*
 * Lets a host learn which call screen, history or voicemail, is showing.
 */
package com.alleren.base.number.calls;

public interface CallScreenTypeListener {
    enum CallScreenType {
        CALL_HISTORY,
        VOICEMAIL
    }

    void onScreenTypeChanged(CallScreenType screenType);
}
