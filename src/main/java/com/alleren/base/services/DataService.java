/*
 * Keeps the local database in step with the server API for phone numbers, blocked numbers,
 * auto-reply rules, subscriptions, integrations, account fields, contacts and call/message events.
 * Pull paths fetch lists over HTTP, pass them to the syncXFromList methods, which merge server
 * rows with locally kept settings, and then delete local rows the server no longer returns. The
 * address-book upload runs as a chain: new contacts are posted one by one, then already-synced
 * contacts are sent in one batch, then unsynced local rows are purged. Event sync splits
 * multimedia messages, keeps SMS conversations current and decides per event whether to notify or
 * download media. Changes are announced through EventBus events and, for content URIs, through a
 * shared set that lets observers skip notifications this class raised itself.
 */
package com.alleren.base.services;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.databaseTransaction.AccountIntegrationsDBTransaction;
import com.alleren.base.databaseTransaction.AccountSubscriptionsDbTransaction;
import com.alleren.base.databaseTransaction.AutoReplyRulesDBTransaction;
import com.alleren.base.databaseTransaction.BlockedNumbersDBTransaction;
import com.alleren.base.databaseTransaction.ContactsDBTransaction;
import com.alleren.base.databaseTransaction.ConversationsDBTransaction;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.eventBus.db.BlockedNumbersAllRefreshedEvent;
import com.alleren.base.eventBus.db.ContactsAllRefreshedEvent;
import com.alleren.base.eventBus.db.ConversationsRefreshedEvent;
import com.alleren.base.eventBus.db.EventsRefreshedEvent;
import com.alleren.base.eventBus.db.EventsUpdatedEvent;
import com.alleren.base.eventBus.db.PhoneNumbersUpdatedEvent;
import com.alleren.base.eventBus.db.UpdateType;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PhoneHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.helpers.http.json.ListItemResponse;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.interfaces.CompleteHandler;
import com.alleren.base.models.factories.ConversationFactory;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.AccountIntegration;
import com.alleren.base.models.server.AccountSubscription;
import com.alleren.base.models.server.AddressBookContact;
import com.alleren.base.models.server.AutoReplyRule;
import com.alleren.base.models.server.BlockedNumber;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Stateless apart from the change-URI set; every sync entry point is static, and the nested Thread
 * subclasses each perform one authorized GET and reconcile one table.
 */
@SuppressWarnings({"unused"})
public class DataService {
    
    /*** Variables & Constants ***/
    private static final String TAG = DataService.class.getName();

    // URIs whose change notification was raised through notifyChange and not yet claimed by
    // shouldConsumeChangeEvent; guarded by the class lock that all three methods share. Being a
    // set, two notifications of the same URI before a check leave one entry, so only the first
    // check returns true.
    @Deprecated
    private static Set<Uri> changeConsumeQueue = new HashSet<>();

    /*** Public Methods ***/
    public static synchronized void notifyChange(Context context, Uri uri) {
        // The URI is recorded before the resolver is notified, so an observer reacting to this
        // notification already finds it in the set.
        changeConsumeQueue.add(uri);
        context.getContentResolver().notifyChange(uri, null);
    }

    // Same as the Context overload but uses the application context, so it can be called where no
    // Context is at hand.
    public static synchronized void notifyChange(Uri uri) {
        changeConsumeQueue.add(uri);
        AllerenApp.getContext().getContentResolver().notifyChange(uri, null);
    }

    // Check and removal happen under one lock, so each recorded notification is consumed at most
    // once: a second call for the same URI returns false until notifyChange records it again.
    public static synchronized boolean shouldConsumeChangeEvent(Uri uri) {
        boolean consume = changeConsumeQueue.contains(uri);
        if (consume) {
            changeConsumeQueue.remove(uri);
        }
        return consume;
    }

    // Elements that are not AccountIntegration, including nulls, are dropped; the filtered list is
    // written in one bulk insert, even when it is empty.
    public static void syncIntegrationsFromList(List<?> integrations) {
        List<AccountIntegration> _integrations = new LinkedList<>();
        for (Object object : integrations) {
            if (!(object instanceof AccountIntegration)) continue;
            _integrations.add((AccountIntegration)object);
        }
        AccountIntegrationsDBTransaction.bulkInsert(_integrations, true);
    }

    // The parameter is already typed, but the instanceof check still drops null elements before
    // the bulk insert.
    public static void syncAccountSubscriptionFromList(List<AccountSubscription> subscriptions) {
        List<AccountSubscription> _subscriptions = new LinkedList<>();
        for (Object object : subscriptions) {
            if (!(object instanceof AccountSubscription)) continue;
            _subscriptions.add((AccountSubscription)object);
        }
        AccountSubscriptionsDbTransaction.bulkInsert(_subscriptions, true);
    }

    // Same filter-then-bulk-insert pattern as the integrations sync, applied to auto-reply rules.
    public static void syncAutoReplyFromList(List<?> rules)
    {
        List<AutoReplyRule> _rules = new LinkedList<>();
        for (Object object : rules) {
            if (!(object instanceof AutoReplyRule)) continue;
            _rules.add((AutoReplyRule)object);
        }
        AutoReplyRulesDBTransaction.bulkInsert(_rules, true);
    }

    // Merges server phone numbers with per-device settings the server does not carry: tones,
    // vibration flags and the preferred flag are copied from the stored row, so a refresh never
    // resets what the user chose locally.
    public static void syncNumbersFromList(List<?> numbers)
    {
        for (Object object : numbers) {
            if (!(object instanceof PhoneNumber)) continue;
            PhoneNumber number = (PhoneNumber) object;
            // The stored copy must be read before saving, because save overwrites it and the
            // local-only fields would be lost.
            PhoneNumber currentNumber = NumbersDBTransaction.findById(number.getId());
            // Tones are cleared first so a number seen for the first time is stored without tones;
            // for a known number they are replaced by the stored values below.
            number.setTextTone(null);
            number.setRingTone(null);
            if (currentNumber==null) {
                NumbersDBTransaction.save(number, true);
            } else {
                // The restore-notification flags survive only while the expiry is unchanged; when
                // the expiry differs the flags reset to false, so the restore notices can be shown
                // again for the new expiry.
                if (currentNumber.getExpiresAt()==number.getExpiresAt()) {
                    number.setShownRestoreNotification(currentNumber.getShownRestoreNotification());
                    number.setShownRestoreFeeNotification(currentNumber.getShownRestoreFeeNotification());
                }
                else {
                    number.setShownRestoreNotification(false);
                    number.setShownRestoreFeeNotification(false);
                }
                number.setTextTone(currentNumber.getTextTone());
                number.setRingTone(currentNumber.getRingTone());
                number.setTextVibrate(currentNumber.isTextVibrate());
                number.setRingVibrate(currentNumber.isRingVibrate());
                number.setIsPreferred(currentNumber.isPreferred());

                NumbersDBTransaction.save(number, true);
            }
        }
    }

    // Each blocked number is saved on its own; stale local rows are removed by the caller, not
    // here.
    public static void syncBlockedNumbersFromList(List<?> blockedNumbers)
    {
        for (Object object : blockedNumbers) {
            if (!(object instanceof BlockedNumber)) continue;
            BlockedNumbersDBTransaction.save((BlockedNumber) object, true);
        }
    }

    // Normalizes each contact's phone numbers, pushes corrected numbers back to the server, then
    // inserts or updates the local row with the given temp flag.
    public static void syncContactsFromList(List<?> contacts, boolean temp)
    {
        for (Object object : contacts) {
            if (!(object instanceof AddressBookContact)) continue;
            AddressBookContact contact = (AddressBookContact)object;
            // Contacts with an empty name are skipped entirely and never stored.
            if (contact.getName().length()==0) {
                continue;
            }

            // Looked up before any change so the final step can choose between inserting a new row
            // and updating the existing one.
            AddressBookContact currentContact = ContactsDBTransaction.findById(contact.getId());

            // make sure that all contact numbers are parsed properly before they are saved
            JSONArray numbers = JSON.parseArray(contact.getNumbers());
            ArrayList<String> parsedNumbers = new ArrayList<>();
            boolean shouldSave = false;
            // When the numbers string yields no array the contact is stored as is and nothing is
            // sent to the server.
            if (numbers!=null) {
                for (int i=0, l=numbers.size();i<l;i++) {
                    String original = numbers.get(i).toString();
                    String parsed;

                    //don't parse pin numbers
                    if (!PhoneHelper.isNumberPinNumber(original)) {
                        // Non-pin numbers are parsed with the device's default country, so a
                        // number written in local format is interpreted for the user's region.
                        parsed = PhoneHelper.parse(original.trim(), Locale.getDefault().getCountry());

                        // A failed parse only logs; the original string is kept below, so an
                        // unparseable number is neither dropped nor rewritten.
                        if (parsed==null) {
                            Log.e(TAG, "Error parsing number " + original);
                        }
                    }
                    else {
                        // Pin numbers are only trimmed, yet trimming still counts as a change: "
                        // 1234" becomes "1234", which differs from the original and triggers a
                        // save.
                        parsed = original.trim();
                    }

                    // The comparison is against the untrimmed original, so whitespace alone is
                    // enough to mark the contact for saving.
                    if (parsed!=null && !parsed.equals(original)) {
                        shouldSave = true;
                        original = parsed;
                    }

                    // The output keeps the same order and count as the input, with originals kept
                    // wherever parsing failed.
                    parsedNumbers.add(original);
                }

                // At most one server update per contact, and only when some number changed;
                // saveToServer gets no handlers, so its outcome is not awaited and the local save
                // proceeds regardless.
                if (shouldSave) {
                    contact.setNumbersFromString(JSON.toJSONString(parsedNumbers));
                    contact.saveToServer(null, null);
                }
            }

            // The id read earlier decides insert versus update; the temp flag from the caller is
            // passed through either way.
            if (currentContact==null) {
                ContactsDBTransaction.save(contact, temp);
            }
            else {
                ContactsDBTransaction.updateTempContact(contact, currentContact.getId(), temp);
            }
        }
    }

    // Posts contacts that have no server id one at a time: it removes the head of newAddressBook,
    // posts it, and both the error and success handlers call back into this method for the next
    // one, so the caller's list is emptied as it goes. When nothing is left it hands over to the
    // batch upload of existing contacts.
    private static void uploadAddressBook(final List<AddressBookContact> newAddressBook, final List<AddressBookContact> addressBook, final CompleteHandler completeHandler)
    {
        // Base case of the chain; an empty or null list goes straight to the batch upload, so the
        // completion handler is reached only through uploadExistingContacts.
        if (newAddressBook==null  || newAddressBook.size()==0) {
            uploadExistingContacts(addressBook, completeHandler);
            return;
        }

        // remove(0) both takes the next contact and shrinks the list, which is what ends the
        // recursion.
        final AddressBookContact contact = newAddressBook.remove(0);

        final JSONObject obj = new JSONObject();
        obj.put("name", contact.getName());
        obj.put("numbers", contact.getNumbersArray());

        if (contact.getPhoto()!=null) {
            obj.put("photo", contact.getPhoto());
        }

        // A pin replaces the numbers array set above with a one-element array holding only the
        // pin.
        if (contact.getPin()!=null) {
            JSONArray numbers = new JSONArray();
            numbers.add(contact.getPin());
            obj.put("numbers", numbers);
        }

        // The anonymous object exposes obj through a public field named contact, so the posted
        // body wraps the contact under that key.
        new SyncRestHelper()
                .from(AllerenApp.getApi() + "/contact/")
                .withMethod(HTTPHelper.Method.POST)
                .withCredentials()
                .withObject(new Object() { public JSONObject contact = obj; })
                .onError(new HTTPHelper.ErrorHandler() {
                    @Override
                    public void onError(HTTPHelper.HTTPResponse response) {
                        Log.d(TAG, "FAILED TO SAVE " + obj.getString("name"));
                        // A failed post does not stop the chain; the contact keeps its local id,
                        // which the cleanup after the batch upload treats as unsynced.
                        uploadAddressBook(newAddressBook, addressBook, completeHandler);
                    }
                })
                .onSuccess(new HTTPHelper.SuccessHandler() {
                    @Override
                    public void onSuccess(HTTPHelper.HTTPResponse response) {
                        SingleItemResponse<AddressBookContact> apiResponse =
                            JSON.parseObject(response.readBody(),new TypeReference<SingleItemResponse<AddressBookContact>>() {
                            });
                        Log.d(TAG, (apiResponse.isSuccess() ? "SAVED " : "FAILED TO SAVE " ) +obj.getString("name"));
                        if (apiResponse.isSuccess()) {
                            // The local row stored under the old local id is replaced with the
                            // server's copy, which carries the 24-character server id, and is no
                            // longer marked temporary.
                            ContactsDBTransaction.updateTempContact(apiResponse.getData(), contact.getId(), false);
                        }
                        uploadAddressBook(newAddressBook, addressBook, completeHandler);
                    }
                })
                .execute();
    }

    // Sends every contact that already has a server id in one POST, then deletes local contacts
    // whose id is not 24 characters long and reports the outcome through the completion handler.
    private static void uploadExistingContacts(final List<AddressBookContact> addressBook, final CompleteHandler completeHandler)
    {
        // With no existing contacts the handler is told true at once and the id-length cleanup
        // below does not run.
        if (addressBook==null || addressBook.size()==0) {
            if (completeHandler!=null) {
                completeHandler.onComplete(true);
            }
            return;
        }

        // Each entry carries the id, unlike the single-contact post, so the server can match it to
        // its stored contact.
        List<JSONObject> newAddressBook = new ArrayList<>();

        for (AddressBookContact oldContact : addressBook) {
            JSONObject obj = new JSONObject();
            obj.put("id", oldContact.getId());
            obj.put("name", oldContact.getName());
            obj.put("numbers", oldContact.getNumbersArray());

            if (oldContact.getPhoto()!=null) {
                obj.put("photo", oldContact.getPhoto());
            }

            if (oldContact.getPin()!=null) {
                JSONArray numbers = new JSONArray();
                numbers.add(oldContact.getPin());
                obj.put("numbers", numbers);
            }

            newAddressBook.add(obj);
        }

        // Wraps the list so the request body exposes it through getContacts.
        UploadAddressBook newAddressBookObj = new UploadAddressBook(newAddressBook);

        new SyncRestHelper()
            .from(AllerenApp.getApi() + "/contacts/addressbook")
            .withMethod(HTTPHelper.Method.POST)
            .withCredentials()
            .withObject(newAddressBookObj)
            .onError(new HTTPHelper.ErrorHandler() {
                @Override
                public void onError(HTTPHelper.HTTPResponse response) {
                    // A transport error reports false and skips the cleanup, so local-only
                    // contacts survive for the next attempt.
                    Log.d(TAG, "FAILED TO SAVE CONTACTS");
                    if (completeHandler!=null) {
                        completeHandler.onComplete(false);
                    }
                }
            })
            .onSuccess(new HTTPHelper.SuccessHandler() {
                @Override
                public void onSuccess(HTTPHelper.HTTPResponse response) {
                    SingleItemResponse<AddressBookContact> apiResponse =
                        JSON.parseObject(response.readBody(),new TypeReference<SingleItemResponse<AddressBookContact>>() {
                        });
                    // Only the success flag of the reply is used; its data is ignored.
                    Log.d(TAG, apiResponse.isSuccess() ? "SAVED CONTACTS" : "FAILED CONTACTS");
                    if (apiResponse.isSuccess()) {
                        try {
                            // remove contact that don't match the correct length
                            List<AddressBookContact> contacts = ContactsDBTransaction.findAll();
                            for (AddressBookContact contact : contacts) {
                                // Any contact without a 24-character id is deleted, including one
                                // whose individual upload failed earlier in this chain; for
                                // example, a contact with a short local id that got an error reply
                                // is removed here.
                                if (contact.getId().length()!=24) {
                                    ContactsDBTransaction.delete(contact, false);
                                }
                            }
                        }
                        catch (Exception ex) {
                            // A failure during cleanup, such as a contact with a null id, is
                            // logged; the finally block still reports true because the upload
                            // itself succeeded.
                            LoggingHelper.logException(ex);
                        }
                        finally {
                            if (completeHandler!=null) {
                                completeHandler.onComplete(true);
                            }
                        }
                    }
                    else {
                        if (completeHandler!=null) {
                            completeHandler.onComplete(false);
                        }
                    }
                }
            })
            .execute();
    }

    // Public entry for the upload chain; an unauthorized session reports false without any
    // request.
    public static void uploadAddressBook(final CompleteHandler completeHandler)
    {
        if (!AllerenApp.isAuthorized()) {
            if (completeHandler!=null) {
                completeHandler.onComplete(false);
            }
            return;
        }

        List<AddressBookContact> addressBook = ContactsDBTransaction.findAllAlleren();

        List<AddressBookContact> newAddressBook = new ArrayList<>();
        List<AddressBookContact> existingAddressBook = new ArrayList<>();

        for (AddressBookContact contact : addressBook) {
            // A 24-character id marks a contact the server already knows; a null or shorter id,
            // for example a locally generated one, sends the contact down the one-by-one create
            // path.
            if (contact.getId()!=null && contact.getId().length()==24) {
                existingAddressBook.add(contact);
            }
            else {
                newAddressBook.add(contact);
            }
        }

        // New contacts are posted first so they get server ids before the batch upload and its
        // cleanup run.
        uploadAddressBook(newAddressBook, existingAddressBook, completeHandler);
    }

    // Downloads the full contact list asynchronously and stores it as non-temporary contacts.
    public static void pullAddressBook(final CompleteHandler completeHandler)
    {
        if (!AllerenApp.isAuthorized()) {
            if (completeHandler!=null) {
                completeHandler.onComplete(false);
            }
            return;
        }

        HTTPHelper.SuccessHandler onSuccessHandler = new HTTPHelper.SuccessHandler() {
            @Override public void onSuccess(HTTPHelper.HTTPResponse response) {

                ListItemResponse<AddressBookContact> apiResponse =
                    JSON.parseObject(response.readBody(), new TypeReference<ListItemResponse<AddressBookContact>>() {});

                // A reply whose success flag is false is only logged; nothing is stored and local
                // contacts are left untouched.
                if (!apiResponse.isSuccess()) {
                    Log.e(TAG, "Failed to load Address Book.");
                }
                else {
                    DataService.syncContactsFromList(apiResponse.getData(), false);
                }
            }
        };

        HTTPHelper.FinishHandler finishHandler = new HTTPHelper.FinishHandler() {
            // Runs after the request whatever its outcome, so listeners always get a refresh
            // event; the completion handler receives the helper's success flag, not the body's
            // success field.
            @Override public void onTaskFinish(boolean success, HTTPHelper.HTTPResponse response) {
                EventBus.getDefault().post(new ContactsAllRefreshedEvent());
                if (completeHandler!=null) {
                    completeHandler.onComplete(success);
                }
            }
        };

        new AsyncRestHelper(AllerenApp.getContext())
            .from(AllerenApp.getApi() + "/contacts")
            .withMethod(HTTPHelper.Method.GET)
            .withCredentials()
            .onSuccess(onSuccessHandler)
            .onFinish(finishHandler)
            .execute();
    }

    /**
     * Sync Events with the database
     * @param rawEvents vector of events that need to be synced
     * @param notifyUser set to true if the notification manager should be notified for new incoming events
     * @param postEvents post an EventBus message identifying the change
     * @return The number of newly received events that were synced
     */
    public static int syncEventsFromList(List<?> rawEvents, boolean notifyUser, boolean postEvents,
                                   boolean bulkInsert, boolean suppressDownload)
    {
        // Obtained up front because the per-event notification step below may need it.
        final NotificationGenerator generator = AllerenApp.instance.getAppComponent().getNotificationGenerator();
        List<Event> newEvents = new LinkedList<>();
        List<Event> updatedEvents = new LinkedList<>();
        // Keyed by event id, so duplicate ids in one bulk batch collapse to the last one seen, and
        // the TreeMap orders the batch by id before insertion.
        Map<String, Event> newEventsBulkInsertMap = new TreeMap<>();

        // do not send out any notifications if this is part of a bulk insert
        if (bulkInsert) {
            notifyUser = false;
        }

        for (Object rawEvent : rawEvents) {
            // Nulls and foreign objects are skipped silently.
            if (!(rawEvent instanceof Event)) continue;

            Event event = (Event) rawEvent;

            //do not save text events.
            if (Event.Type.Text.equals(event.getType())) { continue;
            }

            // parseEvent classifies the event against stored data; an event that is neither new
            // nor updated, or yields no result, is dropped, so unchanged events cause no write.
            Event.ParseEventResult result = Event.parseEvent(event);

            event = result.getResult();
            if (event == null || !(result.isNew() || result.isUpdated())) {
                continue;
            }

            if (result.isNew()) {
                //break apart multimedia events into a separate Event.
                if (event.hasAttachment() && event.hasMessage()) {
                    // The attachment becomes its own event and is queued before the message event,
                    // so it is saved first; the message event keeps only its text.
                    Event.ParseEventResult attachmentResult = Event.extractAttachmentEvent(event);

                    //nullify attachments so that a url is not requested.
                    event.setUrl(null);
                    event.setMediaType(null);

                    Event attachmentEvent = attachmentResult.getResult();
                    if (attachmentEvent != null) {
                        if (!bulkInsert) {
                            newEvents.add(attachmentEvent);
                        } else {
                            newEventsBulkInsertMap.put(attachmentEvent.getId(), attachmentEvent);
                        }
                    }
                }

                if (!bulkInsert) {
                    newEvents.add(event);
                } else {
                    newEventsBulkInsertMap.put(event.getId(), event);
                }
            } else if (result.isUpdated()) {
                // Updated events are collected in both modes and saved individually after the new
                // events.
                updatedEvents.add(event);
            }

            // Conversation bookkeeping happens only outside bulk mode; after a bulk load,
            // finishInitialSync rebuilds SMS conversations from the stored events instead.
            if (!bulkInsert) {
                PhoneNumber number = NumbersDBTransaction.find(event.getNumber());

                if (number != null) {
                    Conversation conversation = ConversationsDBTransaction.findById(event.getConversationId(), number.getId());

                    // An incoming SMS on an inactive conversation reactivates it.
                    if (conversation != null && !conversation.getStatus() && event.getType() == Event.Type.Sms) {
                        conversation.activateConversation(true, false); //TODO: Should this rescue profile photos as well?
                    }

                    // The latest pointer moves only forward and ignores system events: with a
                    // stored latest of 1000, an event at 1200 replaces it while one at 900 leaves
                    // it alone. This also applies to updated events.
                    if (conversation != null && conversation.getLatestEventTimestamp() < event.getTimestamp() && !event.getIsSystemEvent()) {
                        conversation.setLatestEventTimestamp(event.getTimestamp());
                        conversation.setLatestEventId(event.getId());
                        ConversationsDBTransaction.save(conversation, false);
                    } else if (conversation == null && event.getType() == Event.Type.Sms) {
                        conversation = ConversationFactory.getInstance().createSMSConversation(number, event.getOtherNumber());
                        conversation.setLatestEventTimestamp(event.getTimestamp());
                        conversation.setLatestEventId(event.getId());

                        if (!conversation.getStatus()) {
                            conversation.activateConversation(false, false);
                        }

                        ConversationsDBTransaction.save(conversation, false);
                    }
                }
            }
        }

        if (bulkInsert) {
            if (newEventsBulkInsertMap.size()>0) {
                // One batch insert of the deduplicated, id-ordered events; nothing is written when
                // the map is empty.
                EventsDBTransaction.bulkInsert(new ArrayList<Event>(newEventsBulkInsertMap.values()), false);
            }
        } else {
            // Each event is stored before the notification decision, so it is persisted even when
            // no notification follows.
            for (Event event : newEvents) {
                EventsDBTransaction.save(event, false);

                // decided per event, the conversation may have notifications disabled
                boolean shouldNotify = notifyUser;

                // The notify default is notifyUser; it changes only when both the phone number and
                // the conversation are found, and then follows that conversation's
                // disable-notification setting.
                if (notifyUser && event.getConversationId() != null && event.getNumber() != null) {
                    PhoneNumber number = NumbersDBTransaction.find(event.getNumber());

                    if (number != null) {
                        Conversation conversation = ConversationsDBTransaction.findById(event.getConversationId(), number.getId());

                        if (conversation != null) {
                            shouldNotify = !conversation.isDisableNotification();
                        }
                    }
                }

                //do not show notification if in the same conversation
                if (notifyUser && shouldNotify && event.getType() == Event.Type.Sms && AllerenApp.isActiveConversation(event.getConversationId())) {
                    shouldNotify = false;
                }


                // For a notifiable event with a media URL, when downloads are allowed, the event
                // goes to the download service with the photo flag instead of directly to the
                // notification generator.
                if (notifyUser && shouldNotify) {
                    if (!suppressDownload && !TextUtils.isEmpty(event.getUrl())) {
                        DownloadMediaService.StartDownloadService(event, event.isMediaTypePhoto());
                    } else {
                        generator.newEvent(event);
                    }
                } else {
                    // Events that do not notify still get their media fetched, with the flag set
                    // to false.
                    if (!suppressDownload && !TextUtils.isEmpty(event.getUrl())) {
                        DownloadMediaService.StartDownloadService(event, false);
                    }
                }
            }
        }

        for (Event event : updatedEvents) {
            EventsDBTransaction.save(event, false);
        }

        // In bulk mode newEvents stays empty, so the method returns 0 even after inserting many
        // events; for example, a bulk batch of ten new events returns 0.
        if (newEvents.size() != 0 || updatedEvents.size() != 0) {

            // Listeners hear about changes only outside bulk mode; bulk callers finish with
            // finishInitialSync, which posts its own refresh events.
            if (postEvents && !bulkInsert) {
                if (newEvents.size() > 0) {
                    EventBus.getDefault().post(new EventsUpdatedEvent(newEvents, UpdateType.SAVE));
                }

                if (updatedEvents.size() > 0) {
                    EventBus.getDefault().post(new EventsUpdatedEvent(updatedEvents, UpdateType.SAVE));
                }

                EventBus.getDefault().post(new ConversationsRefreshedEvent());
                EventBus.getDefault().post(new PhoneNumbersUpdatedEvent(null, null));
            }

            return newEvents.size();
        }

        return 0;
    }

    // Completes a bulk load for one account: rebuilds SMS conversations from stored events, then
    // posts refresh events for events, conversations and phone numbers.
    public static void finishInitialSync(String accId)
    {
        List<Event> events = EventsDBTransaction.findSMSConversationsPerAccount(accId);
        updateSMSConversations(events);

        EventBus.getDefault().post(new EventsRefreshedEvent());
        EventBus.getDefault().post(new ConversationsRefreshedEvent());
        EventBus.getDefault().post(new PhoneNumbersUpdatedEvent(null, null));
    }

    // For each event, which identifies an SMS thread, looks up the newest stored SMS between the
    // two numbers and creates, updates or clears the matching conversation so its latest-event
    // pointer matches the database.
    private static void updateSMSConversations(List<Event> events)
    {
        if (events==null || events.size()==0) {
            return;
        }

        for (Event event : events) {
            PhoneNumber number = NumbersDBTransaction.find(event.getNumber());
            // Events for numbers no longer stored locally are skipped.
            if (number==null) continue;

            Conversation conversation = ConversationsDBTransaction.findSMSConversation(number.getId(), event.getOtherNumber());
            Event latestEvent = EventsDBTransaction.findLatestSMS(event.getNumber(), event.getOtherNumber(), event.getAccId());

            if (latestEvent!=null) {
                if (conversation==null) {
                    // A missing conversation is created active, keyed by the other party's number,
                    // with that number as its only recipient.
                    conversation = new Conversation();
                    conversation.setConversationId(latestEvent.getOtherNumber());
                    conversation.setStatus(true);
                    conversation.setCreatedAt(System.currentTimeMillis());
                    conversation.setType(latestEvent.getType());
                    conversation.setAccId(latestEvent.getAccId());
                    conversation.setPhoneId(number.getId());
                    // The double-brace list is an anonymous subclass that captures latestEvent, so
                    // latestEvent must stay effectively final.
                    conversation.setRecipients(new ArrayList<String>(){{ add(latestEvent.getOtherNumber()); }});
                    conversation.setLatestEventId(latestEvent.getId());
                    conversation.setLatestEventTimestamp(latestEvent.getTimestamp());

                    ConversationsDBTransaction.save(conversation, false);
                }
                else {
                    // An existing conversation is reactivated and pointed at the newest SMS even
                    // if it had been deactivated.
                    conversation.setStatus(true);
                    conversation.setLatestEventId(latestEvent.getId());
                    conversation.setLatestEventTimestamp(latestEvent.getTimestamp());

                    ConversationsDBTransaction.save(conversation, false);
                }
            }
            else {
                //No SMS left for this conversation, so clear its latest event.
                if (conversation!=null) {
                    conversation.setLatestEventId(null);
                    ConversationsDBTransaction.save(conversation, false);
                }
            }
        }
    }

    // Request body for the batch contact upload, holding the already-built JSON objects and
    // exposing them through getContacts.
    private static class UploadAddressBook {
        private List<JSONObject> _contacts;

        public UploadAddressBook(List<JSONObject> _contacts) {
            this._contacts = _contacts;
        }

        public List<JSONObject> getContacts() {
            return this._contacts;
        }

        public void setContacts(List<JSONObject> _contacts) {
            this._contacts = _contacts;
        }
    }

    // Pulls the phone-number list from the server, merges it through syncNumbersFromList, and
    // removes local numbers the server no longer returns together with their events.
    public static class SynchronizeNumbersThread extends Thread {

        /*** Variables & Constants ***/
        private final String TAG = SynchronizeNumbersThread.class.getName();
        

        /*** Lifecycle Methods ***/
        public SynchronizeNumbersThread()
        {

        }

        /*** Public Methods ***/
        @Override public void run()
        {
            // Without an authorized session the thread ends silently, with no request and no
            // event.
            if(!AllerenApp.isAuthorized()) {
                return;
            }

            HTTPHelper.SuccessHandler onSuccessHandler = new HTTPHelper.SuccessHandler() {
                @Override public void onSuccess(HTTPHelper.HTTPResponse response) {

                    ListItemResponse<PhoneNumber> apiResponse =
                        JSON.parseObject(response.readBody(),new TypeReference<ListItemResponse<PhoneNumber>>() {});

                    if (!apiResponse.isSuccess()) {
                        Log.e(TAG, "Could not load numbers.");
                    }
                    else {
                        List<PhoneNumber> newNumbers = apiResponse.getData();
                        // The snapshot is taken before merging, so only rows that existed before
                        // this sync are candidates for deletion; numbers just inserted are in the
                        // server list anyway.
                        List<PhoneNumber> currentNumbers = NumbersDBTransaction.findAll();

                        DataService.syncNumbersFromList(newNumbers);

                        //Remove numbers that are not contained in the server
                        for (PhoneNumber number : currentNumbers) {
                            boolean containsPhoneId = false;

                            // Ids are compared ignoring case; if the server returns an empty list,
                            // every local number and its events are deleted.
                            for (PhoneNumber number2 : newNumbers) {
                                if (number2.getId().equalsIgnoreCase(number.getId())) {
                                    containsPhoneId = true;
                                    break;
                                }
                            }

                            if (!containsPhoneId) {
                                NumbersDBTransaction.delete(number);

                                // Events are removed by the number string, not by the phone id, so
                                // every event stored for that number goes.
                                EventsDBTransaction.deleteAllByNumber(number.getNumber());
                            }
                        }
                    }

                }
            };

            HTTPHelper.ErrorHandler onErrorHandler = new HTTPHelper.ErrorHandler() {
                @Override public void onError(HTTPHelper.HTTPResponse errorResponse) {
                    Log.e(TAG, "Could not load numbers.");
                }
            };

            new SyncRestHelper()
                .from(AllerenApp.getApi() + "/phones")
                .withMethod(HTTPHelper.Method.GET)
                .withCredentials()
                .onSuccess(onSuccessHandler)
                .onError(onErrorHandler)
                .execute();
        }

    }

    // Pulls blocked numbers, saves each one, deletes local entries missing from the reply, and
    // always posts a refresh event when the request finishes.
    public static class SynchronizeBlockedNumbersThread extends Thread {

        /*** Variables & Constants ***/
        private final String TAG = SynchronizeBlockedNumbersThread.class.getName();
        

        /*** Lifecycle Methods ***/
        public SynchronizeBlockedNumbersThread()
        {

        }

        /*** Public Methods ***/
        @Override public void run()
        {
            if(!AllerenApp.isAuthorized()) {
                return;
            }

            // Exceptions thrown inside this block are logged instead of ending the thread with an
            // uncaught exception.
            try {
                HTTPHelper.SuccessHandler onSuccessHandler = new HTTPHelper.SuccessHandler() {
                    // The replacement runs over the whole body text, so every occurrence changes,
                    // including inside other keys or values: "user_id" would also become "userid".
                    @Override
                    public void onSuccess(HTTPHelper.HTTPResponse response) {
                        // the server sends "_id" where the model expects "id"
                        ListItemResponse<BlockedNumber> apiResponse = JSON.parseObject(response
                                    .readBody()
                                    .replace("_id", "id"),
                                new TypeReference<ListItemResponse<BlockedNumber>>() {
                                });

                        if (!apiResponse.isSuccess()) {
                            Log.e(TAG, "Failed to load Blocked Numbers.");
                        } else {
                            syncBlockedNumbersFromList(apiResponse.getData());

                            List<BlockedNumber> allBlockedNumbers = BlockedNumbersDBTransaction.findAll();
                            for (BlockedNumber blockedNumber : allBlockedNumbers) {
                                // Membership is decided by BlockedNumber's equals, unlike the
                                // other syncs in this file that compare ids ignoring case.
                                if (!apiResponse.getData().contains(blockedNumber)) {
                                    BlockedNumbersDBTransaction.delete(blockedNumber);
                                }
                            }
                        }
                    }
                };

                HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
                    @Override
                    public void onError(HTTPHelper.HTTPResponse response) {
                        Log.e(TAG, "Could not load blocked numbers.");
                    }
                };

                HTTPHelper.FinishHandler finishHandler = new HTTPHelper.FinishHandler() {
                    @Override
                    public void onTaskFinish(boolean success, HTTPHelper.HTTPResponse response) {
                        // Posted on success and failure alike, so screens showing blocked numbers
                        // refresh after every attempt.
                        EventBus.getDefault().post(new BlockedNumbersAllRefreshedEvent());
                    }
                };

                new SyncRestHelper()
                        .from(AllerenApp.getApi() + "/numbers/blocked")
                        .withMethod(HTTPHelper.Method.GET)
                        .withCredentials()
                        .onError(errorHandler)
                        .onSuccess(onSuccessHandler)
                        .onFinish(finishHandler)
                        .execute();
            }
            catch (Exception ex) {
                LoggingHelper.logException(ex);
            }
        }

    }

    // Pulls auto-reply rules, bulk-inserts them, then deletes local rules whose id is absent from
    // the reply.
    public static class SynchronizeAutoReplyRulesThread extends Thread {

        /*** Variables & Constants ***/
        private final String TAG = SynchronizeAutoReplyRulesThread.class.getName();
        

        /*** Lifecycle Methods ***/
        public SynchronizeAutoReplyRulesThread()
        {

        }

        /*** Public Methods ***/
        @Override public void run()
        {
            if(!AllerenApp.isAuthorized()) {
                return;
            }

            try {
                HTTPHelper.SuccessHandler onSuccessHandler = new HTTPHelper.SuccessHandler() {
                    @Override
                    public void onSuccess(HTTPHelper.HTTPResponse response) {
                        ListItemResponse<AutoReplyRule> apiResponse = JSON.parseObject(response.readBody(),
                            new TypeReference<ListItemResponse<AutoReplyRule>>() {
                            });

                        if (!apiResponse.isSuccess()) {
                            Log.e(TAG, "Could not load autoreplyrules.");
                        } else {
                            DataService.syncAutoReplyFromList(apiResponse.getData());

                            List<AutoReplyRule> allAutoReplyRules = AutoReplyRulesDBTransaction.findAll();
                            for (AutoReplyRule rule1 : allAutoReplyRules) {
                                boolean containsPhoneId = false;

                                for (AutoReplyRule rule2 : apiResponse.getData()) {
                                    // Ids are compared ignoring case; an empty server list deletes
                                    // every local rule.
                                    if (rule2.getId().equalsIgnoreCase(rule1.getId())) {
                                        containsPhoneId = true;
                                        break;
                                    }
                                }

                                if (!containsPhoneId) {
                                    AutoReplyRulesDBTransaction.delete(rule1);
                                }
                            }
                        }
                    }
                };

                HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
                    @Override
                    public void onError(HTTPHelper.HTTPResponse response) {
                        Log.e(TAG, "Could not load autoreply rules.");
                    }
                };

                new SyncRestHelper()
                        .from(AllerenApp.getApi() + "/phones/replyrules")
                        .withMethod(HTTPHelper.Method.GET)
                        .withCredentials()
                        .onSuccess(onSuccessHandler)
                        .onError(errorHandler)
                        .execute();
            }
            catch (Exception ex) {
                LoggingHelper.logException(ex);
            }

        }

    }

    // Pulls account subscriptions, bulk-inserts them, then deletes local subscriptions the reply
    // does not contain.
    public static class SynchronizeSubscriptionsThread extends Thread {

        /*** Variables & Constants ***/
        private final String TAG = SynchronizeSubscriptionsThread.class.getName();
        

        /*** Lifecycle Methods ***/
        public SynchronizeSubscriptionsThread()
        {

        }

        /*** Public Methods ***/
        @Override public void run()
        {
            if(!AllerenApp.isAuthorized()) {
                return;
            }

            try {
                HTTPHelper.SuccessHandler onSuccessHandler = new HTTPHelper.SuccessHandler() {
                    @Override
                    public void onSuccess(HTTPHelper.HTTPResponse response) {
                        ListItemResponse<AccountSubscription> apiResponse =
                            JSON.parseObject(response.readBody(),new TypeReference<ListItemResponse<AccountSubscription>>() {
                            });

                        if (!apiResponse.isSuccess()) {
                            Log.e(TAG, "Could not load subscriptions.");
                        } else {
                            DataService.syncAccountSubscriptionFromList(apiResponse.getData());

                            List<AccountSubscription> accountSubscriptions = AccountSubscriptionsDbTransaction.findAll();
                            for (AccountSubscription subscription : accountSubscriptions) {
                                // Membership here relies on AccountSubscription's equals rather
                                // than an id comparison.
                                if (!apiResponse.getData().contains(subscription)) {
                                    AccountSubscriptionsDbTransaction.delete(subscription);
                                }
                            }
                        }
                    }
                };

                HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
                    @Override
                    public void onError(HTTPHelper.HTTPResponse response) {
                        Log.e(TAG, "Could not load subscriptions.");
                    }
                };

                new SyncRestHelper()
                        .from(AllerenApp.getApi() + "/subscriptions")
                        .withMethod(HTTPHelper.Method.GET)
                        .withCredentials()
                        .onSuccess(onSuccessHandler)
                        .onError(errorHandler)
                        .execute();
            }
            catch (Exception ex) {
                LoggingHelper.logException(ex);
            }

        }

    }

    // Pulls account integrations, bulk-inserts them, then deletes local integrations whose id is
    // absent from the reply.
    public static class SynchronizeIntegrationsThread extends Thread {

        /*** Variables & Constants ***/
        private final String TAG = SynchronizeIntegrationsThread.class.getName();
        

        /*** Lifecycle Methods ***/
        public SynchronizeIntegrationsThread()
        {

        }

        /*** Public Methods ***/
        @Override public void run()
        {
            if(!AllerenApp.isAuthorized()) {
                return;
            }

            try {
                HTTPHelper.SuccessHandler onSuccessHandler = new HTTPHelper.SuccessHandler() {
                    @Override
                    public void onSuccess(HTTPHelper.HTTPResponse response) {
                        ListItemResponse<AccountIntegration> apiResponse =
                            JSON.parseObject(response.readBody(),new TypeReference<ListItemResponse<AccountIntegration>>() {
                            });

                        if (!apiResponse.isSuccess()) {
                            Log.e(TAG, "Could not load integrations.");
                        } else {
                            DataService.syncIntegrationsFromList(apiResponse.getData());

                            List<AccountIntegration> accountIntegrations = AccountIntegrationsDBTransaction.findAll();
                            for (AccountIntegration integration1 : accountIntegrations) {
                                boolean containsId = false;

                                for (AccountIntegration integration2 : apiResponse.getData()) {
                                    // Ids are compared ignoring case; an empty server list deletes
                                    // every local integration.
                                    if (integration2.getId().equalsIgnoreCase(integration1.getId())) {
                                        containsId = true;
                                        break;
                                    }
                                }

                                if (!containsId) {
                                    AccountIntegrationsDBTransaction.delete(integration1);
                                }
                            }
                        }
                    }
                };

                HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
                    @Override
                    public void onError(HTTPHelper.HTTPResponse response) {
                        Log.e(TAG, "Could not load integrations.");
                    }
                };

                new SyncRestHelper()
                        .from(AllerenApp.getApi() + "/integrations")
                        .withMethod(HTTPHelper.Method.GET)
                        .withCredentials()
                        .onSuccess(onSuccessHandler)
                        .onError(errorHandler)
                        .execute();
            }
            catch (Exception ex) {
                LoggingHelper.logException(ex);
            }

        }

    }

    // Fetches the account record from the API root and hands it to the AccountManager passed to
    // the constructor, which applies the fields.
    public static class SynchronizeAccountsThread extends Thread {

        /*** Variables & Constants ***/
        private final String TAG = SynchronizeAccountsThread.class.getName();
        /**
         * Supplied at construction so the success handler can apply the account fields without a
         * global lookup.
         */
        private AccountManager accountManager;

        /*** Lifecycle Methods ***/
        public SynchronizeAccountsThread(AccountManager accountManager)
        {
            this.accountManager = accountManager;
        }

        /*** Public Methods ***/
        @Override public void run()
        {
            if(!AllerenApp.isAuthorized()) {
                return;
            }

            try {
                HTTPHelper.SuccessHandler onSuccessHandler = new HTTPHelper.SuccessHandler() {
                    @Override
                    public void onSuccess(HTTPHelper.HTTPResponse response) {
                        SingleItemResponse<Account> apiResponse =
                            JSON.parseObject(response.readBody(),new TypeReference<SingleItemResponse<Account>>() {
                            });

                        // A reply flagged unsuccessful is only logged; the account manager is not
                        // called and local account fields stay as they were.
                        if (!apiResponse.isSuccess()) {
                            Log.e(TAG, "Could not load account");
                        }
                        else {
                            Account account = apiResponse.getData();
                            accountManager.syncAccountFields(account);
                        }

                    }
                };

                HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
                    @Override
                    public void onError(HTTPHelper.HTTPResponse response) {
                        Log.e(TAG, "Could not load account.");
                    }
                };

                new SyncRestHelper()
                        .from(AllerenApp.getApi() + "/")
                        .withMethod(HTTPHelper.Method.GET)
                        .withCredentials()
                        .onSuccess(onSuccessHandler)
                        .onError(errorHandler)
                        .execute();
            }
            catch (Exception ex) {
                LoggingHelper.logException(ex);
            }

        }

    }

}
