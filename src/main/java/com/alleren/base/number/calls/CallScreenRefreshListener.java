package com.alleren.base.number.calls;

/**
 * Signals when a call screen refresh starts and ends.
 */
public interface CallScreenRefreshListener {
    void onRefreshStarted();

    void onRefreshFinished();
}
