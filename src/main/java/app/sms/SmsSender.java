/*
 * Keeps outgoing text and media messages in a FIFO queue and sends them to the server one at a
 * time on the network executor. sendText, sendMedia and retryFailed save an event in the
 * "client_sending" state and enqueue it. enqueue starts processQueue only when the queue was idle;
 * processQueue peeks the head, uploads its attachment if it has one, then runs sendSms. The head
 * leaves the queue only when its send ends: success stores the server's event and resumes with the
 * next item, an upload failure fails just that event, and a send error fails every queued event.
 * The queue and the sending flag are the shared state that chains these steps.
 */
package app.sms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.core.util.eventBus.messaging.errors.MessagingError;
import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.database.ConversationsDBTransaction;
import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.HTTPHelper;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.http.apis.BaseApiService;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.repository.http.entities.SMSPayload;
import com.alleren.base.repository.http.json.SingleItemResponse;

import app.analytics.EventListener;
import app.analytics.MessageSentCustomEvent;

import app.analytics3.AppExecutors;

import app.kyc.SendRestrictedEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

import app.analytics4.ErrorLogger;

import app.alerts.CacheSizeProvider;

// Queues outgoing messages and sends them one at a time.
public class SmsSender {

    private static final String LOG_TAG = "dp.f";
    /**
     * FIFO of pending Event objects. The head is the one being uploaded or sent, and it stays
     * queued until sendSms, failEvent or failPending removes it. Every change to it is made while
     * holding its own monitor.
     */
    private final Queue queue = new LinkedList();

    /**
     * True while a head event is in flight, so enqueue does not start a second processing chain.
     * Set by processQueue and dispatchSend, and cleared when the queue empties or a send result is
     * handled.
     */
    private boolean sending = false;

    private FileRepository repository;
    private AppExecutors executors;
    private NumbersDBTransaction numbersDb;
    private BaseApiService apiService;
    private AppNotificationManager notifier;
    private Context context;
    private EventListener eventBus;

    public SmsSender(FileRepository repository, AppExecutors executors,
                     BaseApiManager apiManager,
                     NumbersDBTransaction numbersDb, AppNotificationManager notifier,
                     Context context, EventListener eventBus) {
        this.repository = repository;
        this.executors = executors;
        this.numbersDb = numbersDb;
        // Only the API service is kept from the manager; sendSms calls it.
        this.apiService = apiManager.baseApiService;
        this.notifier = notifier;
        this.context = context;
        this.eventBus = eventBus;
    }

    private InputStream openUriStream(Context context, Uri uri) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(uri);
    }

    private InputStream openStream(Context context, String location) throws FileNotFoundException {
        if(location.startsWith("content://")) {
            Uri location_uri = Uri.parse(location);
            return context.getContentResolver().openInputStream(location_uri);
        }
        else {
            return new FileInputStream(location);
        }
    }

    /**
     * Builds a blank-text outgoing event for a media message. Type, phone and numbers are copied
     * from the conversation, and the event is marked read and "client_sending" with no local
     * error.
     */
    private Event createOutgoingEvent(Conversation conversation, String number, String type) {
        Event event = new Event();
        event.setType(conversation.getType());
        event.setNumber(number);
        event.setPhone(conversation.getPhoneId());
        event.setOtherNumber(conversation.getOtherNumber());
        event.setConversationId(conversation.getConversationId());
        event.setText("");
        event.setStatus(true);
        event.setTimestamp(System.currentTimeMillis());
        event.setDirection(Event.Direction.Outgoing);
        event.setIsRead(true);
        event.setAcc(AllerenApp.getAccountId());
        event.setMediaType(type);
        event.setState("client_sending");
        event.setLocalError(MessagingError.NONE);
        return event;
    }

    /**
     * Adds to the tail and starts processing only when this event is the sole entry and nothing is
     * in flight. Otherwise the running chain reaches it later through resumeAfterSuccess or
     * resumeAfterFailure.
     */
    private void enqueue(Event event) {
        synchronized (queue) {
            queue.add(event);

            if (queue.size() == 1 && !sending) {
                executors.getNetworkExecutor().execute(() -> processQueue());
            }
        }
    }

    /**
     * Clears the in-flight flag and moves on to the next head; it runs on the network executor
     * after a successful send.
     */
    private void resumeAfterSuccess() {
        sending = false;
        processQueue();
    }

    private void resumeAfterFailure() {
        sending = false;
        processQueue();
    }

    /**
     * True only when the body carries the one error code checked here, compared
     * case-insensitively. A null response or a null code gives false.
     */
    private boolean isRateLimitError(ErrorResponse response) {
        return (response != null && response.getErrorCode() != null && response.getErrorCode().equalsIgnoreCase("2100604"));
    }

    /**
     * Fails a single event: removes it from the queue, stores "client_failed" with the given
     * error, refreshes its conversation, shows a failure notification, then resumes with the next
     * event. When conversation is null it is looked up by the event's conversation id and the
     * stored number's id. With no stored number, no conversation is updated and nothing is
     * notified.
     */
    private void failEvent(Event event, Conversation conversation, MessagingError error) {
        synchronized (queue) {
            if (!queue.isEmpty()) {
                queue.remove(event);
            }
        }

        event.setState("client_failed");
        event.setLocalError(error);

        EventsDBTransaction.save(event, true);

        PhoneNumber number = numbersDb.findByNumber(event.getNumber());
        if (number != null) {
            if (conversation == null) {
                conversation = ConversationsDBTransaction.findById(event.getConversationId(), number.getId());
            }
            if (conversation != null) {
                conversation.setStatus(true);
                conversation.setLatestEventId(event.getId());
                conversation.setLatestEventTimestamp(event.getTimestamp());
                ConversationsDBTransaction.save(conversation, true);

                notifier.showFailedMessage(event, conversation, number);
            }
        }
        // Resuming through the executor runs the next head as a separate task instead of deepening
        // the current call stack.
        executors.getNetworkExecutor().execute(() -> resumeAfterFailure());
    }

    private void dispatchSend(Event event){
        sending = true;
        executors.getNetworkExecutor().execute(() -> sendSms(event));
    }

    /**
     * Marks the queue busy, then peeks rather than polls, so the head stays queued while in
     * flight. Only Sms-type events are handled: text goes straight to dispatchSend, while photo,
     * audio or video events upload first.
     */
    private void processQueue() {
        sending = true;
        Event event = null;

        synchronized (queue) {
            if (queue.isEmpty()) {
                sending = false;
                return;
            }

            event = (Event)queue.peek();
        }

        if (event.getType() == Event.Type.Sms) {
            if (!event.isMediaTypePhoto() && !event.isMediaTypeAudio() && !event.isMediaTypeVideo()) {
                //plain text event, trigger send here itself
                dispatchSend(event);
            } else {
                uploadAttachment(event);
            }
        }
    }

    private boolean isMediaEvent(Event event) {
        return (event.isMediaTypeAudio() || event.isMediaTypeVideo() || event.isMediaTypePhoto());
    }

    /**
     * The upload runs synchronously on the current thread. A non-null URL is stored on the event
     * and the send follows; a null URL fails only this event with UPLOADERROR, and the queue
     * continues.
     */
    private void uploadAttachment(Event event) {
        String url = repository.upload(event.getLocalFileLocation(), event.getMediaType(), false);
        if(url != null) {
            event.setUrl(url);

            if (event.getType() == Event.Type.Sms) {
                Log.d(LOG_TAG, "uploadAttachment doing sendSMS with url " + event.getUrl() + " and mediaType: " +
                        event.getMediaType());
                dispatchSend(event);
            }
        } else {
            Log.d(LOG_TAG, "MSQ upload call not successful");
            failEvent(event, null, MessagingError.UPLOADERROR);
        }
    }

    /**
     * Empties the whole queue, including the head that just failed, and marks every event
     * "client_failed". Conversations here are looked up by other number and own number's id.
     */
    private void failPending() {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                Event event = (Event)queue.poll();
                event.setState("client_failed");
                EventsDBTransaction.save(event, true);

                PhoneNumber number = numbersDb.findByNumber(event.getNumber());
                Conversation conversation = number != null ? ConversationsDBTransaction.findById(event.getOtherNumber(), number.getId()) : null;
                if (conversation != null) {
                    conversation.setStatus(true);
                    conversation.setLatestEventId(event.getId());
                    conversation.setLatestEventTimestamp(event.getTimestamp());

                    ConversationsDBTransaction.save(conversation, true);

                    if (number != null) {
                        notifier.showFailedMessage(event, conversation, number);
                    }
                }
            }
        }
    }

    /**
     * Reports a failed send. The checked error code posts SendRestrictedEvent on the default
     * EventBus; any other error, including null from an IOException, shows a localized toast on
     * the main executor. The whole queue is then failed, and processing stays idle until the next
     * enqueue.
     */
    private void handleSendError(ErrorResponse error, String to) {
        Log.e(LOG_TAG, "COULDN'T SEND SMS : " + error);

        if (isRateLimitError(error)) {
            EventBus.getDefault().post(new SendRestrictedEvent());
        } else {
            executors.getMainExecutor().execute(() -> {
                Toast.makeText(AllerenApp.getAppContext(), ErrorResponse.getLocalizedErrorMessage(error), Toast.LENGTH_SHORT).show();
            });
        }

        sending = false;
        failPending();
    }

    private void sendSms(Event event) {
        // The payload's first field is the current millisecond clock as a decimal string; the URL
        // is only set for events that went through uploadAttachment.
        SMSPayload payload = new SMSPayload(String.valueOf(System.currentTimeMillis()), event.getNumber(), event.getOtherNumber(), event.getText(), event.getMediaType(), event.getUrl());

        retrofit2.Response<SingleItemResponse<Event>> httpResponse;
        try {
            // execute() blocks this network thread until the response arrives. Transport failures
            // surface as IOException and reach handleSendError with a null error.
            httpResponse = apiService.sendSms(payload).execute();
            if (!httpResponse.isSuccessful()) {
                ErrorResponse errorResponse = HTTPHelper.getErrorResponse(httpResponse.errorBody());
                handleSendError(errorResponse, event.getNumber());
                return;
            }

            SingleItemResponse<Event> response = httpResponse.body();
            // A successful HTTP status can still carry an error flag or an empty body; both are
            // treated as a send error.
            if (response == null || response.isError()) {
                handleSendError(new ErrorResponse(response), event.getNumber());
                return;
            }

            // The head is removed only after success, so each failure path can still fail it
            // together with the rest of the queue.
            synchronized (queue) {
                if (!queue.isEmpty()) {
                    queue.remove(event);
                }
            }

            Event eventResponse = response.getData();

            // The server's event is what gets saved, so local-only fields (local id, file location
            // and time, media type, conversation id) are copied onto it first.
            eventResponse.setLocalId(event.getLocalId());
            eventResponse.setLocalFileLocation(event.getLocalFileLocation());
            eventResponse.setLocalFileTimeStamp(event.getLocalFileTimeStamp());
            eventResponse.setMediaType(event.getMediaType());
            eventResponse.setConversationId(event.getConversationId());

            PhoneNumber phoneNumber = numbersDb.findByNumber(eventResponse.getNumber());
            if (phoneNumber != null) {
                // The conversation is found by other number and the stored number's id, then
                // marked with this event as its latest.
                Conversation conversation = ConversationsDBTransaction.findById(eventResponse.getOtherNumber(), phoneNumber.getId());
                if (conversation != null) {
                    conversation.setStatus(true);
                    conversation.setLatestEventId(eventResponse.getId());
                    conversation.setLatestEventTimestamp(eventResponse.getTimestamp());
                    ConversationsDBTransaction.save(conversation, true);
                }
            }

            EventsDBTransaction.save(eventResponse, true);
            eventBus.onEvent(MessageSentCustomEvent.INSTANCE);

            executors.getNetworkExecutor().execute(() -> resumeAfterSuccess());

        } catch (IOException e) {
            handleSendError(null, event.getNumber());
        }
    }

    /**
     * Works only for photo, audio or video types; other types return without saving. Streams are
     * opened only when exactly one of location and location_uri is non-null. Two separate streams
     * are needed because decoding consumes one and orientation correction reads the other. A
     * missing file returns without queuing anything.
     */
    public void sendMedia(Conversation conversation, String number, String type, String location, Uri location_uri) {
        Event event = createOutgoingEvent(conversation, number, type);
        if(!isMediaEvent(event)) {
            return;
        }

        InputStream input = null;
        InputStream imageInputStream = null;
        try {
            if(location_uri != null && location == null) {
                input = openUriStream(context, location_uri);
                imageInputStream = openUriStream(context, location_uri);
            } else if(location != null && location_uri == null) {
                input = openStream(context, location);
                imageInputStream = openStream(context, location);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // Each scaling pass multiplies width and height by 0.8, so the pixel count falls to 64%
        // per pass.
        double ratio = 0.8;
        saveAttachment(ratio, event, input, imageInputStream);
    }

    public void sendMediaFromUri(Conversation conversation, String number, String type, Uri location_uri) {
        sendMedia(conversation, number, type, null, location_uri);
    }

    /**
     * Writes the attachment to event.getAttachmentPath(), saves the event with that absolute path,
     * and only then enqueues it. An IOException skips both steps, leaving nothing queued, and the
     * streams are closed in finally on every path.
     */
    private void saveAttachment(double ratio, Event event, InputStream input, InputStream imageInputStream) {
        FileOutputStream output = null;
        try {
            File file = new File(event.getAttachmentPath());

            if (event.isMediaTypePhoto()) {
                event.setMediaThumbnail(null);

                // GIFs are copied byte for byte, keeping animation; other photos are decoded and
                // re-encoded.
                if(!CacheSizeProvider.isGif(event.getMediaType())) {

                    Bitmap bmp = BitmapFactory.decodeStream(input);
                    if (bmp == null) {
                        // undecodable image, nothing is queued
                        return;
                    }
                    // The first pass always scales, e.g. 2000x1500 becomes 1600x1200, then
                    // 1280x960 if still over the limit. The int casts truncate fractional sizes.
                    Bitmap oldBitmap = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * ratio),
                            (int) (bmp.getHeight() * ratio), true);

                    // keep shrinking by the same ratio until the bitmap is within the size limit
                    while (CacheSizeProvider.exceedsSizeLimit(oldBitmap.getByteCount()))
                        oldBitmap = Bitmap.createScaledBitmap(oldBitmap, (int) (oldBitmap.getWidth() * ratio),
                                (int) (oldBitmap.getHeight() * ratio), true);

                    // Orientation is corrected after scaling, using the second stream, which has
                    // not been read yet.
                    bmp = ViewUtils.fixOrientation(oldBitmap, imageInputStream);

                    output = new FileOutputStream(file);
                    // JPEG at quality 100, so any size reduction comes from scaling alone.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
                } else {
                    output = new FileOutputStream(file);
                    // Raw copy in 1 KB chunks until read returns -1.
                    byte[] bytes = new byte[1024];
                    int read;
                    while ((read = input.read(bytes)) != -1) {
                        output.write(bytes, 0, read);
                    }
                    output.close();
                }
            } else if (event.isMediaTypeVideo()) {
                output = new FileOutputStream(file);
                byte[] bytes = new byte[1024];
                int read;
                while ((read = input.read(bytes)) != -1) {
                    output.write(bytes, 0, read);
                }
                output.close();
            } else if (event.isMediaTypeAudio()) {
                // Audio clears the thumbnail, as photos do; video leaves it as it was.
                event.setMediaThumbnail(null);
                output = new FileOutputStream(file);
                byte[] bytes = new byte[1024];
                int read;
                while ((read = input.read(bytes)) != -1) {
                    output.write(bytes, 0, read);
                }
                output.close();
            }

            event.setLocalFileLocation(file.getAbsolutePath());

            EventsDBTransaction.save(event, true);

            enqueue(event);

        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if(input != null) {
                    input.close();
                }
                if(imageInputStream != null) {
                    imageInputStream.close();
                }
            } catch (IOException e) {
                ErrorLogger.logThrowable(e);
            }
        }
    }

    /**
     * Sets the same fields as createOutgoingEvent but with the given text and no media type, so
     * processQueue sends it without an upload. It is saved before queuing so the message exists
     * locally while pending.
     */
    public void sendText(Conversation conversation, String text, String number) {
        Event event = new Event();
        event.setType(conversation.getType());
        event.setNumber(number);
        event.setPhone(conversation.getPhoneId());
        event.setOtherNumber(conversation.getOtherNumber());
        event.setConversationId(conversation.getConversationId());
        event.setText(text);
        event.setStatus(true);
        event.setTimestamp(System.currentTimeMillis());
        event.setDirection(Event.Direction.Outgoing);
        event.setIsRead(true);
        event.setAcc(AllerenApp.getAccountId());
        event.setState("client_sending");
        event.setLocalError(MessagingError.NONE);

        EventsDBTransaction.save(event, true);

        enqueue(event);
    }

    /**
     * The count includes the head that is currently in flight.
     */
    public int pendingCount() {
        return queue.size();
    }

    /**
     * Ignores events not in "client_failed". Saves the reset state and error, then saves again
     * with a fresh timestamp before queuing the event at the tail, behind anything already
     * pending.
     */
    public void retryFailed(Event event) {
        if (!TextUtils.equals(event.getState(), "client_failed")) {
            return;
        }

        event.setState("client_sending");
        event.setLocalError(MessagingError.NONE);
        EventsDBTransaction.save(event, true);

        event.setTimestamp(System.currentTimeMillis());
        EventsDBTransaction.save(event, false);

        enqueue(event);
    }
}
