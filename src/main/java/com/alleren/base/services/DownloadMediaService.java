/*
 * Downloads an event's media file, and its thumbnail when one is set, to local paths on the
 * IntentService worker thread. A start method packs the Event into an intent. onHandleIntent skips
 * the download when the event or its database copy already has a local file. Otherwise it streams
 * each URL into a file with writeContent, saves the updated event and posts DOWNLOAD_COMPLETE. A
 * caught IOException or NegativeArraySizeException marks the event DOWNLOADERROR and posts
 * DOWNLOAD_FAILED. Only the success and skip paths reach showNotification.
 */
package com.alleren.base.services;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alleren.base.AllerenApp;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.di.Dagger;
import com.alleren.base.eventBus.db.EventDownloadEvent;
import com.alleren.base.eventBus.db.UpdateType;
import com.alleren.base.eventBus.messaging.errors.LocalError;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.models.server.Event;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class DownloadMediaService extends IntentService {

        public static final String XTRA_EVENT = "event";
        /**
         * Read with a default of false, so events started through the one-argument
         * StartDownloadService never produce a notification.
         */
        public static final String XTRA_SHOW_NOTIFICATION = "showMMSNotification";

    @Inject NotificationGenerator generator;

        public static void StartDownloadService(Event event) {
            Intent service = new Intent(AllerenApp.getContext(), DownloadMediaService.class);
            service.putExtra(XTRA_EVENT, event);
            AllerenApp.getContext().startService(service);
        }

        public static void StartDownloadService(Event event, boolean showMMSNotification) {
            Intent service = new Intent(AllerenApp.getContext(), DownloadMediaService.class);
            service.putExtra(XTRA_EVENT, event);
            service.putExtra(XTRA_SHOW_NOTIFICATION, showMMSNotification);
            AllerenApp.getContext().startService(service);
        }

        public DownloadMediaService() {
            super("DownloadMediaService");
        }

        @Override protected void onHandleIntent(Intent intent) {
            Dagger.stab(this);

            Event event = (Event) intent.getSerializableExtra(XTRA_EVENT);
            boolean showMMSNotification = intent.getBooleanExtra(XTRA_SHOW_NOTIFICATION, false);

            // Download only when the event has a local id and a URL but no local file yet.
            // Anything else goes straight to showNotification with the event as passed.
            if (event != null && event.getLocalId() != null && !TextUtils.isEmpty(event.getUrl()) && TextUtils.isEmpty(event.getLocalFileLocation())) {
                Event dbEvent = EventsDBTransaction.getLocalEventByLocalID(event.getLocalId());
                // The stored copy is rechecked because a local file may have been recorded since
                // the event was sent. In that case the notification uses the database copy.
                if (dbEvent != null && TextUtils.isEmpty(dbEvent.getLocalFileLocation())) {
                    try {
                        URL url = new URL(event.getUrl());
                        URLConnection connection = url.openConnection();
                        connection.connect();

                        // getting file length
                        int lengthOfFile = connection.getContentLength();

                        InputStream input = new BufferedInputStream(connection.getURL().openStream());
                        String filename = event.getAttachmentPath();
                        // finally closes the stream even when writeContent throws.
                        try {
                            writeContent(input, lengthOfFile, filename);
                        } finally {
                            input.close();
                        }

                        // Stays null when there is no thumbnail URL, so the saved local thumbnail
                        // location is null too.
                        String thumbNail = null;
                        if(!TextUtils.isEmpty(event.getMediaThumbnail())){
                            url = new URL(event.getMediaThumbnail());
                            connection = url.openConnection();
                            connection.connect();

                            // getting file length
                            lengthOfFile = connection.getContentLength();

                            input = new BufferedInputStream(connection.getURL().openStream());
                            thumbNail = event.getThumbnailPath();
                            try {
                                writeContent(input, lengthOfFile, thumbNail);
                            } finally {
                                input.close();
                            }
                        }

                        // Local locations are set only after both writes have finished, so a
                        // failure in either leaves them unset.
                        event.setLocalFileLocation(filename);
                        event.setLocalThumbnailLocation(thumbNail);
                        event.setLocalError(LocalError.NONE);
                        event.setLocalFileTimeStamp(System.currentTimeMillis());
                        EventsDBTransaction.save(event, false);
                        EventBus.getDefault().post(new EventDownloadEvent(event, UpdateType.DOWNLOAD_COMPLETE));

                        showNotification(event, showMMSNotification);

                    } catch (IOException | NegativeArraySizeException e) {
                        event.setLocalError(LocalError.DOWNLOADERROR);
                        EventsDBTransaction.save(event, false);
                        Log.e(DownloadMediaService.class.getName(), "DownloadFile IOException : " + e.getLocalizedMessage());
                        e.printStackTrace();
                        LoggingHelper.logException(e);
                        EventBus.getDefault().post(new EventDownloadEvent(event, UpdateType.DOWNLOAD_FAILED));
                        return;
                    }
                } else {
                    showNotification(dbEvent, showMMSNotification);
                }
            } else {
                showNotification(event, showMMSNotification);
            }
        }

    /**
     * Copies exactly length bytes, reading at most 8192 at a time. For a length of 20000 the reads
     * ask for 8192, 8192 and 3616 bytes. A stream that ends early throws, bytes past length are
     * ignored, and a length of 0 creates an empty file.
     */
    private static void writeContent(InputStream input, int length, String filename) throws IOException {
        if (length < 0) {
            throw new IOException("Missing content length");
        }
        OutputStream outputStream = new FileOutputStream(filename);
        try {
            byte[] buffer = new byte[8192];
            int remaining = length;
            while (remaining > 0) {
                int count = input.read(buffer, 0, Math.min(buffer.length, remaining));
                if (count == -1) {
                    throw new IOException("Unexpected end of stream");
                }
                outputStream.write(buffer, 0, count);
                remaining -= count;
            }
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }

    /**
     * Notifies only when the caller asked for it and rich text notifications are enabled in
     * settings.
     */
    private void showNotification(Event event, boolean showMMSNotification) {
        if(showMMSNotification && AllerenApp.instance.getSettings().isRichTextNotificationEnabled()) {
            generator.newEvent(event);
        }
    }


}
