/*
 * Inbox notification style that remembers the last added line, for use by isPictureMessage.
 */
package com.alleren.base.services;

import androidx.core.app.NotificationCompat;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.R;

public class AllerenInboxStyle extends NotificationCompat.InboxStyle {

    String message = "";

    @Override
    public NotificationCompat.InboxStyle addLine(CharSequence cs) {
        // Only the latest line is kept, and a null line is stored as the text "null", never as
        // empty.
        message = String.valueOf(cs);
        return super.addLine(cs);
    }

    public boolean isPictureMessage(String content) {
        return message.isEmpty() && AllerenApp.getContext().getString(R.string.pictureSent).equalsIgnoreCase(content);
    }

}
