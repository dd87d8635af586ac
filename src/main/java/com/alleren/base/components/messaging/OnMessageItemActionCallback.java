/*
 * Lets a message item ask its host to show an event's picture or video, or to download its file.
 */
package com.alleren.base.components.messaging;

import com.alleren.base.repository.database.entities.Event;

public interface OnMessageItemActionCallback {
    void showPicture(Event event);
    void showVideo(Event event);
    void downloadFile(Event event);
}
