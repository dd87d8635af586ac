package com.alleren.base.number.calls;

import com.alleren.base.repository.database.entities.Event;

/**
 * Asks the host to download a voicemail whose audio is not stored on the device yet.
 */
public interface CallEventListener {

    /**
     * @param event the voicemail {@link Event} to download
     */
    void onDownloadRequested(Event event);
}
