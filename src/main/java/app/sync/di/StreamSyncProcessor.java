/*
 * Applies a batch of JSON-encoded stream sync records to the local event and contact stores.
 * processStreamSync drives the flow: groupStreamObjects parses each string and sorts the records
 * into event and contact lists, and splitByAction separates insert-or-update payloads from delete
 * payloads. saveEvents and saveContacts then write the former, and the database transactions
 * delete the latter. Events are handled before contacts, and within each kind saves run before
 * deletes. In a non-initial sync, saveEvents also keeps conversations' latest-event fields
 * current, raises notifications or media downloads, and posts EventBus messages; an initial sync
 * skips conversations, notifications, downloads and messages, and bulk-inserts new events instead.
 */
package app.sync.di;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.core.util.PhoneNumberUtils;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.ConversationFactory;
import com.alleren.base.repository.contacts.ContactDetailRepository;
import com.alleren.base.repository.database.ContactsDBTransaction;
import com.alleren.base.repository.database.ConversationsDBTransaction;
import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.entities.AddressBookContact;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.repository.http.apis.DownloadMediaService;
import com.alleren.base.repository.http.entities.StreamSyncObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.events.EntityAction;
import app.events.EventsChangedMessage;
import app.events.EventsRefreshMessage;

public class StreamSyncProcessor
{
    protected AccountManager accountManager;
    protected ContactDetailRepository contactDetailRepository;
    /**
     * Passed to Event.parseEvent, which decides whether an incoming event is new, updated or
     * already known.
     */
    protected EventRepository eventRepository;
    protected ContactsDBTransaction contactsDb;
    /**
     * Used in saveEvents to resolve an event's number to a PhoneNumber before its conversation is
     * looked up.
     */
    protected NumbersDBTransaction numbersDb;

    public StreamSyncProcessor(AccountManager accountManager, ContactDetailRepository contactDetailRepository,
                               EventRepository eventRepository,
                               ContactsDBTransaction contactsDb, NumbersDBTransaction numbersDb)
    {
        this.accountManager = accountManager;
        this.contactDetailRepository = contactDetailRepository;
        this.eventRepository = eventRepository;
        this.contactsDb = contactsDb;
        this.numbersDb = numbersDb;
    }

    /**
     * Every element must be a JSON String, since each one is cast and parsed with fastjson.
     * Records whose type is neither EVENT nor CONTACT are dropped. Both keys are always put, even
     * with empty lists, so processStreamSync can read either one without a null check.
     */
    private HashMap groupStreamObjects(List streamObjects)
    {
        List eventObjects = new LinkedList();
        List contactObjects = new LinkedList();

        for (Object o : streamObjects)
        {
            StreamSyncObject syncObject = com.alibaba.fastjson.JSON.parseObject((String) o,
                    StreamSyncObject.class);
            if (StreamSyncObject.StreamSyncObjectType.EVENT.equalsName(syncObject.getType()))
            {
                eventObjects.add(syncObject);
            }
            else if (StreamSyncObject.StreamSyncObjectType.CONTACT.equalsName(syncObject.getType()))
            {
                contactObjects.add(syncObject);
            }
        }

        HashMap groups = new HashMap();
        groups.put(StreamSyncObject.StreamSyncObjectType.EVENT, eventObjects);
        groups.put(StreamSyncObject.StreamSyncObjectType.CONTACT, contactObjects);

        return groups;
    }

    /**
     * Holds the wire strings compared against StreamSyncObject.getAction(). toString returns them,
     * so the comparisons do not depend on the constant names.
     */
    public enum StreamSyncAction
    {
        DELETE("DELETE"),
        INSERT("INSERT"),
        UPDATE("UPDATE");

        private final String name;

        StreamSyncAction(String name)
        {
            this.name = name;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

    /**
     * Returns only the data payloads, not the records. first holds INSERT and UPDATE payloads
     * together, second holds DELETE payloads, and any other action is skipped. Matching is exact
     * and case-sensitive, so an action of "insert" would be dropped.
     */
    private Pair splitByAction(List objects)
    {
        List insertOrUpdate = new LinkedList();
        List delete = new LinkedList();

        for (Object o : objects)
        {
            StreamSyncObject syncObject = (StreamSyncObject) o;
            if (StreamSyncAction.INSERT.toString().equals(syncObject.getAction()) ||
                    StreamSyncAction.UPDATE.toString().equals(syncObject.getAction()))
            {
                insertOrUpdate.add(syncObject.getData());
            }
            else if (StreamSyncAction.DELETE.toString().equals(syncObject.getAction()))
            {
                delete.add(syncObject.getData());
            }
        }

        return new Pair(insertOrUpdate, delete);
    }

    /**
     * Handles only AddressBookContact payloads and ignores everything else. A contact with an
     * empty name is skipped before any database lookup.
     */
    private void saveContacts(List objects, boolean isLive, ContactDetailRepository contactRep)
    {
        List newContacts = new ArrayList();
        for (Object o : objects)
        {
            if (o instanceof AddressBookContact)
            {
                AddressBookContact contact = (AddressBookContact) o;

                if(contact.getName().length() == 0) {
                    continue;
                }

                // Looked up before the numbers are rewritten. The result decides later whether the
                // contact is bulk-saved as new or updated in place.
                AddressBookContact dbContact = contactsDb.findById(contact.getId());

                List<String> numbers = contact.getNumbers();

                ArrayList<String> phoneNumbers = new ArrayList<>();

                boolean changed = false;

                if (numbers != null)
                {
                    int i = 0, len = numbers.size();

                    for (; i < len; i++)
                    {
                        String number = numbers.get(i).toString();

                        String parsed;

                        // An already normalized number is only trimmed; any other number is
                        // normalized against the device locale's country. If normalization returns
                        // null, the original untrimmed string is kept and only an error is logged.
                        if (PhoneNumberUtils.isNormalized(number))
                            parsed = number.trim();
                        else {
                            String country = Locale.getDefault().getCountry();
                            parsed = PhoneNumberUtils.normalize(number.trim(), country);

                            if (parsed == null)
                            {
                                Log.e("StreamProcessUtil", "Error parsing number " + number);
                            }
                        }

                        // A number counts as changed whenever its trimmed or normalized form
                        // differs from the input. So a normalized number that merely had
                        // surrounding spaces also marks the contact as changed.
                        if (parsed != null && !parsed.equals(number))
                        {
                            changed = true;
                            number = parsed;
                        }

                        phoneNumbers.add(number);
                    }

                    // When any number changed, the contact is persisted through the repository
                    // with the rewritten list. This happens in addition to the bulk save or temp
                    // update below.
                    if (changed)
                    {
                        contact.setNumbers(phoneNumbers);
                        contactRep.saveContact(contact, null);
                    }
                }

                if (dbContact == null)
                {
                    newContacts.add(contact);
                }
                else
                {
                    contactsDb.updateTempContact(contact, dbContact.getId(), isLive);
                }
            }
        }

        Log.d("StreamProcessUtil","doing bulk save of " + newContacts.size() + " contacts...");
        // New contacts are written in one bulk call after the loop. The call is made even when the
        // list is empty.
        contactsDb.bulkSave(newContacts, true);
    }

    /**
     * updateConversations gates notifications and postUpdateEvents gates the EventBus messages.
     * isInitSync overrides both, skipping conversation upkeep and notifications and switching new
     * events to a bulk insert.
     */
    private void saveEvents(List objects, boolean updateConversations, boolean postUpdateEvents, boolean isInitSync, boolean fakeStream)
    {
        AppNotificationManager notifier = AllerenApp.instance.getComponent().getNotificationManager();

        List<Event> l = new LinkedList<>();
        List<Event> lu = new LinkedList<>();

        // Keyed by event id in a TreeMap, so during an initial sync a repeated id keeps only the
        // last event, and the insert list comes out in id order.
        Map<String, Event> initSyncEvents = new TreeMap<>();

        if (isInitSync) updateConversations = false;

        for (Object o : objects)
        {
            if (!(o instanceof Event))
                continue;

            Event m = (Event) o;

            // Text events are skipped before parsing.
            if (Event.Type.Text.equals(m.getType()))
                continue;

            Event.ParseEventResult parseResults = Event.parseEvent(m, eventRepository);
            Event p = parseResults.getResult();

            if (p == null) continue;

            // Events that parseEvent reports as neither new nor updated are dropped.
            if (!parseResults.isNew() && !parseResults.isUpdated())
                continue;

            if (parseResults.isNew())
            {
                // A new event carrying both a message and an attachment is split in two. The
                // attachment event is extracted first, while p still has its url. Only after that
                // are p's url and media type cleared, leaving p as the message part.
                if (p.hasAttachment() && p.hasMessage())
                {
                    Event.ParseEventResult resultAttachment = Event.extractAttachmentEvent(p);
                    p.setUrl(null);
                    p.setMediaType(null);

                    Event attachmentEvent = resultAttachment.getResult();

                    if (attachmentEvent != null)
                    {
                        if (!isInitSync)
                            l.add(attachmentEvent);
                        else
                            initSyncEvents.put(attachmentEvent.getId(), attachmentEvent);
                    }
                }

                if (!isInitSync)
                    l.add(p);
                else
                    initSyncEvents.put(p.getId(), p);
            }
            else if (parseResults.isUpdated())
            {
                // Updated events collect in lu in every mode and are saved after the branch below.
                lu.add(p);
            }

            // Conversation upkeep runs for new and updated events alike, but only outside an
            // initial sync.
            if (!isInitSync)
            {
                // update the conversation status and latest event
                PhoneNumber pn = numbersDb.findByNumber(p.getNumber());

                if (pn != null)
                {
                    Conversation c = ConversationsDBTransaction.findById(p.getConversationId(), pn.getId());
                    // An inactive conversation is reactivated only for SMS events.
                    if (c != null && !c.getStatus() && p.getType() == Event.Type.Sms)
                        c.activateConversation(true, false);

                    // The latest-event pointer moves only forward in time and never to a system
                    // event. For an existing conversation whose latest event is newer or equal,
                    // nothing is saved here, even if it was just activated.
                    if (c != null && c.getLatestEventTimestamp() < p.getTimestamp() && !p.getIsSystemEvent())
                    {
                        c.setLatestEventTimestamp(p.getTimestamp());
                        c.setLatestEventId(p.getId());
                        ConversationsDBTransaction.save(c, false);
                    }
                    else if (c == null && p.getType() == Event.Type.Sms)
                    {
                        // A missing conversation is created only for SMS events; other event types
                        // with no conversation are left without one.
                        c = ConversationFactory.getInstance().createSMSConversation(pn, p.getOtherNumber());
                        c.setLatestEventTimestamp(p.getTimestamp());
                        c.setLatestEventId(p.getId());
                        if (!c.getStatus())
                            c.activateConversation(false, false);
                        ConversationsDBTransaction.save(c, false);
                    }
                }
            }
        }

        // An initial sync inserts the collected events in one call, skipped when nothing new was
        // parsed. Otherwise, new events are saved, and then each one gets a notification or a
        // media download.
        if (isInitSync)
        {
            if (initSyncEvents.size() > 0)
                EventsDBTransaction.bulkInsert(new ArrayList<>(initSyncEvents.values()), false);
        }
        else
        {
            EventsDBTransaction.bulkSave(l);

            for (Event p : l)
            {
                boolean shouldNotify = updateConversations;

                // Example: with updateConversations true, an SMS in the currently open
                // conversation gets shouldNotify false. It falls to the else branch and, if it has
                // a url and the stream is not fake, only its media is downloaded, without
                // notifying.
                if (updateConversations && p.getType() == Event.Type.Sms && AllerenApp.isConversationOpen(p.getConversationId()))
                    shouldNotify = false;

                if (updateConversations && shouldNotify)
                {
                    // A fake stream or an event with no url is notified immediately. Otherwise the
                    // download service is started with notify set.
                    if (fakeStream || TextUtils.isEmpty(p.getUrl()))
                        notifier.showEventNotification(p);
                    else
                        DownloadMediaService.startDownloadService(p, shouldNotify);
                }
                else
                {
                    if (!fakeStream && !TextUtils.isEmpty(p.getUrl()))
                        DownloadMediaService.startDownloadService(p, false);
                }
            }
        }

        // Runs in every mode, so updated events are saved even during an initial sync.
        EventsDBTransaction.bulkSave(lu);

        // Posts at most two change messages, one for new events and one for updated events,
        // followed by a single refresh message. Nothing is posted for an initial sync or when both
        // lists are empty.
        if ((l.size() != 0 || lu.size() != 0) && postUpdateEvents && !isInitSync)
        {
            if (l.size() > 0)
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventsChangedMessage(l, EntityAction.SAVE));

            if (lu.size() > 0)
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventsChangedMessage(lu, EntityAction.SAVE));

            org.greenrobot.eventbus.EventBus.getDefault().post(new EventsRefreshMessage());
        }
    }

    /**
     * synchronized serializes calls on this instance only. A null or empty batch returns at once.
     * isLive is passed as both updateConversations and postUpdateEvents, so a live sync notifies
     * and posts EventBus messages, and a non-live sync does neither.
     */
    public synchronized void processStreamSync(List streamSyncObjects, boolean isInitSync, boolean isLive, boolean fakeStream)
    {
        if (streamSyncObjects == null || streamSyncObjects.size() == 0)
            return;

        HashMap syncObjects = groupStreamObjects(streamSyncObjects);

        Pair eventsByAction = splitByAction((List) syncObjects.get(StreamSyncObject.StreamSyncObjectType.EVENT));
        saveEvents((List) eventsByAction.first, isLive, isLive, isInitSync, fakeStream);
        // Event deletes are applied after the event saves, and contacts are processed only after
        // all event work is done.
        EventsDBTransaction.deleteFromListObjects((List) eventsByAction.second);

        Pair contactsByAction = splitByAction((List) syncObjects.get(StreamSyncObject.StreamSyncObjectType.CONTACT));
        saveContacts((List) contactsByAction.first, isLive, contactDetailRepository);
        contactsDb.deleteFromList((List) contactsByAction.second);
    }
}
