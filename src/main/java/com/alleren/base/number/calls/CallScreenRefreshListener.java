package com.alleren.base.number.calls;

/**
 * Actions a call screen hands to its host: getting a new number and opening the dialpad.
 */
public interface CallScreenRefreshListener {
    void onGetNewNumberClicked();

    void openDialpad();
}
