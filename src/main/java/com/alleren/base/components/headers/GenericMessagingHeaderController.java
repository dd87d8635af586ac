/*
 * Receives the header's back, delete-all, info, call and edit-mode taps.
 */
package com.alleren.base.components.headers;

public interface GenericMessagingHeaderController {
    void onBackPressed();

    void deleteAll();

    void showConversationInfo();

    void makeCall();

    void setEditMode(boolean isEditMode);
}
