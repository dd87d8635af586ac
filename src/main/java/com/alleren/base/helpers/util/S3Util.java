/*
 * Builds storage object keys for MMS media from an Event and the local PhoneNumber record found by
 * the event's number. Attachment keys end in the event id plus an extension chosen from the media
 * type, and thumbnail keys are built only for video events. Each method returns null where its key
 * does not apply.
 */
package com.alleren.base.helpers.util;

import androidx.annotation.NonNull;

import com.alleren.base.databaseTransaction.ConversationsDBTransaction;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;

public class S3Util {

    /**
     * attachments: accounts/:accId/profiles/:profileId/data/:phone/:MessageId.<extension>
     * thumbnails: accounts/:accId/profiles/:profileId/data/:MessageId/attachment_thumbnail.jpg
     */

    public static String getMMSAttachmentUrl(@NonNull Event event) {
        PhoneNumber phoneNumber = NumbersDBTransaction.find(event.getNumber());
        // When the event's conversation is not stored for this number, no key is built and null is
        // returned.
        if (ConversationsDBTransaction.findById(event.getConversationId(), phoneNumber.getId()) == null) {
            return null;
        }

        String fileName = "accounts/";
        fileName += event.getAccId();
        fileName += "/profiles/" + phoneNumber.getId();
        fileName += "/data/";
        // Strips every non-digit, e.g. "+1 (555) 010-2000" becomes "15550102000".
        fileName += event.getOtherNumber().replaceAll("\\D+","");
        fileName += "/" + event.getId();
        // extension
        if (event.isMediaTypeVideo()) {
            fileName += ".mp4";
        } else if (event.isMediaTypeAudio()) {
            fileName += ".m4a";
        } else if (FileUtil.isMediaTypeGif(event.getMediaType())) {
            fileName += ".gif";
        } else {
            fileName += ".jpg";
        }
        return fileName;
    }

    public static String getThumbnailUrl(@NonNull Event event) {
        if (!event.isMediaTypeVideo()) {
            return null;
        }

        PhoneNumber phoneNumber = NumbersDBTransaction.find(event.getNumber());

        String fileName = "accounts/";
        fileName += event.getAccId();
        fileName += "/profiles/" + phoneNumber.getId();
        fileName += "/data/";
        // Unlike attachment keys, the thumbnail key has no other-party number and uses the event
        // id as a folder name.
        fileName += event.getId();

        fileName += "/attachment_thumbnail.jpg";
        return fileName;
    }
}
