/*
 * Keeps the on-screen message list for one conversation and phone number, and publishes it through
 * the messages LiveData together with one-shot view actions on updates. A load starts when
 * loadMessages posts a LoadRequest: a switchMap queries the repository, and applyLoadedMessages
 * merges the page at the front of the working list, adding day-header rows. Live changes arrive
 * through EventBus subscribers, which are registered in onCreate and unregistered in onDestroy,
 * and which call insertMessage, updateDownloadedEvent or resetAndReload. These paths share one
 * mutable list, the one held by the current MessageListState, along with the header state in
 * lastDate, seenDates and dateHeader and the resetRequested flag. Most event handlers do nothing
 * until both the conversation and the phone number have been set.
 */
package com.alleren.base.number.messaging;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.alerts.MessageAnalytics;

import com.alleren.base.core.util.CancellableTask;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.MessageRepository;
import com.alleren.base.repository.contacts.Contact;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.ConversationsDBTransaction;
import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.database.entities.PhoneNumberData;
import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.repository.http.apis.DownloadMediaService;
import com.alleren.base.repository.sharedData.SharedData;

import conversations.TimestampHelper;

import app.conversation2.SaveDraftScheduler;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import app.events.ContactUpdateEvent;
import app.events.ContactsUpdateEvent;
import app.events.ConversationDeletedMessage;
import com.alleren.base.eventBus.db.ConversationsRefreshedEvent;
import app.events.DeviceContactsChangedEvent;
import app.events.DownloadEvent;
import app.events.EntityAction;
import app.events.EventChangedMessage;
import app.events.EventsChangedMessage;
import com.alleren.base.eventBus.db.EventsRefreshedEvent;
import app.events.PhoneNumberChangeEvent;
import app.events.PhoneNumberDataChangeEvent;
import app.events.PhoneNumbersChangeEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;

import app.analytics4.ErrorLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.phonenumber.GetPhoneNumberByIdUseCase;

import app.analytics3.ActivityTracker;
import app.analytics3.AppExecutors;

import app.sms.SmsSender;

import app.kyc.SendRestrictedEvent;

/**
 * Implements DefaultLifecycleObserver so the owner's onCreate and onDestroy can register and
 * unregister it on the default EventBus.
 */
public class MessageListViewModel extends ViewModel implements DefaultLifecycleObserver {

    /**
     * One-shot view actions, posted from any thread; the view calls clearActions after handling
     * one, so a re-subscribing observer gets null rather than the old action.
     */
    private final MutableLiveData updates = new MutableLiveData<ViewUpdate>();
    /**
     * Each posted LoadRequest starts a repository query through switchMap, and a newer request
     * replaces the source of the previous one.
     */
    private final MutableLiveData loadRequests = new MutableLiveData<LoadRequest>();
    private final MutableLiveData phoneNumberSelection = new MutableLiveData<PhoneNumber>();
    /**
     * The list inside this state is the working list: currentMessages hands out that same object,
     * callers change it in place, then post a new state wrapping it.
     */
    private final MediatorLiveData messages = new MediatorLiveData<MessageListState>();
    /**
     * Follows the number last posted to phoneNumberSelection; switchMap drops the previous
     * repository LiveData when a new number arrives.
     */
    private final LiveData phoneNumberState;
    private final AppExecutors executors;
    private final GetPhoneNumberByIdUseCase getPhoneNumberByIdUseCase;
    private final SaveDraftScheduler saveDraftScheduler;
    /**
     * While set, the next non-empty page replaces the list instead of merging into it, and paging
     * calls to loadMessages with a nonzero count are ignored; applyLoadedMessages clears it.
     */
    private boolean resetRequested = false;
    private boolean selectionMode = false;
    /**
     * Local ids of the selected rows; whether it is empty decides which delete option
     * updateDeleteOptions posts.
     */
    private Set selectedKeys = new HashSet();
    private Conversation conversation;
    private PhoneNumber phoneNumber;
    /**
     * Links neighbouring rows (linkMessages) and fixes ordering and timestamps after a row moves
     * (reorderTimestamp, updateTimestampAt).
     */
    private TimestampHelper eventChain = new TimestampHelper();
    /**
     * Starts as a view object built from a blank Event; afterwards it holds the header row created
     * most recently, and applyLoadedMessages compares the first row against it.
     */
    private MessageEventViewObject dateHeader = MessageEventViewObject.Companion.fromEvent(new Event());
    /**
     * Day of the last message passed to addDateHeader; setConversation seeds it with today, and
     * addDateHeader needs it set before its first call.
     */
    private LocalDate lastDate;
    /**
     * Days that already have a header row; its size is subtracted from paging offsets in
     * loadMessages, because header rows are counted in the visible row count.
     */
    private TreeSet<LocalDate> seenDates = new TreeSet<>();
    /**
     * Tasks running on the disk executor; every access locks on this list, because tasks remove
     * themselves from a worker thread.
     */
    private final List<CancellableTask> pendingTasks = new LinkedList<>();
    private MessageRepository messageRepository;
    private SmsSender smsSender;
    private FileRepository fileRepository;
    private EventRepository eventRepository;
    private ContactsManager contactsManager;

    /**
     * Only stores its dependencies and wires the two switchMap chains; no query runs until a
     * LoadRequest or phone number is posted.
     */
    public MessageListViewModel(MessageRepository messageRepository, SmsSender smsSender, FileRepository fileRepository,
            EventRepository eventRepository, ContactsManager contactsManager, SaveDraftScheduler saveDraftScheduler,
            AppExecutors executors, GetPhoneNumberByIdUseCase getPhoneNumberByIdUseCase) {

        this.messageRepository = messageRepository;
        this.eventRepository = eventRepository;
        this.smsSender = smsSender;
        this.fileRepository = fileRepository;
        this.contactsManager = contactsManager;
        this.saveDraftScheduler = saveDraftScheduler;
        this.executors = executors;
        this.getPhoneNumberByIdUseCase = getPhoneNumberByIdUseCase;

        this.phoneNumberState = Transformations.switchMap(phoneNumberSelection, (Function1<PhoneNumber, LiveData<PhoneNumberData>>) phoneNumber1 -> messageRepository.getPhoneNumberData(phoneNumber1));

        // Every emission from the current request's LiveData, including a re-emission after the
        // database changes, goes through applyLoadedMessages, whose local-id check keeps repeated
        // rows out.
        messages.addSource(Transformations.switchMap(loadRequests, (Function1<LoadRequest, LiveData<List<MessageEventViewObject>>>) request -> messageRepository.getMessageEventViewObjects(request.conversation, request.offset)),
                loaded -> applyLoadedMessages((List) loaded));
    }

    /**
     * Adds a SystemDateChange row when the message falls on a new day that has no header yet;
     * isHistorical puts it at the front for older pages, otherwise it is appended. Returns whether
     * a header was added.
     */
    private boolean addDateHeader(final MessageEventViewObject message, final boolean isHistorical, final List list) {
        boolean addedHeader = false;
        final LocalDate newDate = Instant.ofEpochMilli(message.getTimestamp()).atZone(ZoneId.systemDefault()).toLocalDate();

        // The first two tests together mean the day differs from lastDate in either direction; an
        // empty list never gets a header here.
        if ((newDate.isBefore(lastDate) || newDate.isAfter(lastDate)) && !seenDates.contains(newDate) && list.size() != 0) {

            // Going forward, the header takes the new message's day. Going back, it takes the day
            // of the current first row, so it labels the rows after it: adding a Monday message
            // before Tuesday rows inserts a Tuesday header, and the Monday message then goes in
            // front of it.
            final long dateMid = (newDate.isAfter(lastDate)) ? message.getTimestamp() : ((MessageEventViewObject) list.get(0)).getTimestamp();
            final LocalDate dt = Instant.ofEpochMilli(dateMid).atZone(ZoneId.systemDefault()).toLocalDate();
            // The header timestamp is the start of that day, so it sorts before every message of the
            // day.
            final Instant dayStart = dt.atStartOfDay(ZoneId.systemDefault()).toInstant();

            // The header's timestamp is that day's local midnight from the system zone, so it
            // sorts before any message of the day.
            final MessageEventViewObject dateChange = MessageEventViewObject.Companion.fromEvent(new Event(Event.Type.SystemDateChange, dayStart.toEpochMilli()));

            // Records the header's own day, which for historical inserts is the first row's day,
            // not the new message's.
            seenDates.add(dt);
            if (isHistorical) {
                list.add(0, dateChange);
            } else {

                list.add(dateChange);
            }
            dateHeader = dateChange;
            addedHeader = true;
        }

        // Updated even when no header was added, so the next call compares against this message's
        // day.
        lastDate = newDate;

        return addedHeader;
    }

    /**
     * Applies one live message to the working list. A new event is appended after any needed
     * header and linked to the previous last row. A known event is replaced in place or moved to
     * the end. The state is then posted, and incoming messages request mark-read.
     */
    private void insertMessage(final MessageEventViewObject message) {

        // Messages from another conversation or number are dropped before any state changes.
        if (!message.isSameConversation(conversation, phoneNumber)) {
            return;
        }

        final MessageListState state = new MessageListState();
        final List list = currentMessages();
        state.setList(list);

        // An empty list first gets a header for today, and lastDate is reset to today, so the
        // header check below compares against today and the list is no longer empty.
        if (list.size() == 0) {
            lastDate = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDate();
            seenDates.add(lastDate);
            final Instant dayStart = lastDate.atStartOfDay(ZoneId.systemDefault()).toInstant();

            list.add(MessageEventViewObject.Companion.fromEvent(new Event(Event.Type.SystemDateChange, dayStart.toEpochMilli())));
        }

        int updateAt = -1;

        // Scans from the end and stops at the last row that matches the event; -1 means the event
        // is new.
        for (int i = list.size() - 1; i >= 0; i--) {
            final MessageEventViewObject currentMessage = (MessageEventViewObject) list.get(i);
            if (currentMessage.isSameEvent(message)) {
                updateAt = i;
                break;
            }
        }

        // Becomes the state's changed flag; it stays true for appended rows and is turned off only
        // for moved rows that have a URL.
        boolean requiresProgressUpdate = true;

        if (updateAt == -1) {
            // Called before the message is appended, so a header for a new day lands in front of
            // it.
            addDateHeader(message, false, list);
            // The receive sound plays only for incoming messages while the app is in the
            // foreground; conversation is non-null here because isSameConversation matched it.
            if (Event.Direction.Incoming.equals(message.getDirection()) && ActivityTracker.getInstance().isForeground()) {
                MessageAnalytics.getInstance().playReceiveSound(conversation.getType());
            }

            final int lastIndex = list.size() - 1;
            if (lastIndex >= 0) {
                final MessageEventViewObject lastMessage = (MessageEventViewObject) list.get(lastIndex);

                // The new message is linked to a copy of the previous last row, and that copy
                // replaces the row, so the original object is left unmodified.
                final MessageEventViewObject lastMessageCopy = lastMessage.copy(lastMessage);
                eventChain.linkMessages(message, lastMessageCopy);

                list.set(lastIndex, lastMessageCopy);
            }

            list.add(message);

        } else {
            // Update existing message data
            final MessageEventViewObject oldMessage = (MessageEventViewObject) list.get(updateAt);
            // Stays null when the old row is last; that case allows the in-place swap below.
            MessageEventViewObject oldMessageNext = null;
            if (updateAt < list.size() - 1) {
                oldMessageNext = (MessageEventViewObject) list.get(updateAt + 1);
            }

            // Keeps the old row's bubble grouping and profile view, so a replacement does not
            // change the layout around it.
            message.setSequentialBubbles(oldMessage.getSequentialBubbles());
            message.setProfileView(oldMessage.getProfileView());

            // A row still in "client_sending" is swapped in place only while order holds: either
            // it is last, or the row after it has a later timestamp than the new data.
            if ("client_sending".equals(oldMessage.getState())) {
                // Previous version was still being sent, replace it in place
                if (oldMessageNext == null || oldMessageNext.getTimestamp() > message.getTimestamp()) {
                    list.set(updateAt, message);
                    state.setChanged(true);
                    messages.postValue(state);
                    return;
                }

            }

            // Same timestamp and no swap above: the list keeps the old row and nothing is posted.
            if (message.getTimestamp() == oldMessage.getTimestamp()) {
                // Timestamp unchanged, ignore
                return;
            }

            // This path posts the state with changed left false and does not request mark-read.
            if ((list.size() - 1) == updateAt) {
                // Message is last message, replace
                list.set(updateAt, message);
                messages.postValue(state);
                return;
            }

            // Remove from list
            list.remove(updateAt);

            // Add to the end
            list.add(message);
            // Given the row's old index, so the timestamp chain can be repaired around the gap
            // left behind.
            eventChain.reorderTimestamp(list, message, updateAt);

            // Replace the previously last message with a copy and refresh the new last message
            int updateIndex = list.size() - 2;

            // Needs at least two rows; with one row there is no previous last row to refresh.
            if (updateIndex >= 0) {
                MessageEventViewObject newLastMessage = (MessageEventViewObject) list.get(updateIndex);
                list.set(updateIndex, newLastMessage.copy(newLastMessage));
                eventChain.updateTimestampAt(list, list.size() - 1);

            }

            // A moved row that has a URL posts with changed false; any other moved row posts with
            // changed true.
            requiresProgressUpdate = !message.hasUrl();

        }
        state.setChanged(requiresProgressUpdate);
        messages.postValue(state);

        // Reached only by appended or moved rows; every early return above skips the mark-read
        // request.
        if (Event.Direction.Incoming.equals(message.getDirection())) {
            updates.postValue(new ViewUpdate(ViewUpdateType.MARK_READ_BY_CONVERSATION));
        }

    }

    /**
     * Each message is inserted and posted separately, so a batch of n events posts up to n states.
     */
    private void insertMessages(final List messages) {

        for (final MessageEventViewObject v : (List<MessageEventViewObject>) messages) {
            insertMessage(v);
        }
    }

    /**
     * Merges a loaded page into the working list. Each row is put at index 0, so the page must
     * arrive newest first for the list to read oldest to newest. Rows already present are skipped,
     * then one header is placed at the top and every row is relinked.
     */
    private void applyLoadedMessages(final List loaded) {

        // An empty page on reset checks the event count in the database: if events exist, the
        // current list is reposted; if not, an empty list is posted with reset set, so the view
        // clears. Without a reset, the current list is reposted unchanged.
        if (loaded.size() == 0) {

            if (resetRequested) {
                Long count = EventsDBTransaction.totalEventsForConversation(conversation);
                if (count != null && count > 0) {
                    messages.postValue(new MessageListState(currentMessages()));
                } else {
                    messages.postValue(new MessageListState(new ArrayList(), true, false));
                }
            } else {
                messages.postValue(new MessageListState(currentMessages()));
            }

            resetRequested = false;
            return;
        }

        final MessageListState state = new MessageListState();
        List list = currentMessages();

        // On reset the old rows are dropped by starting from a new list, and the state's reset
        // flag tells the view the list was replaced.
        if (resetRequested) {
            list = new ArrayList<>();
        }

        state.setReset(resetRequested);
        state.setList(list);

        // Strip out already loaded messages
        resetRequested = false;

        // The leading header is taken off so older rows can go in front of it; a header for the
        // new first day is added after the merge.
        if (list.size() > 0 && ((MessageEventViewObject) list.get(0)).equals(dateHeader)) {
            list.remove(0);
        }
        // Local ids of the rows already shown; a loaded row whose id is in this set is skipped.
        final Set keys = new HashSet<>();
        for (final MessageEventViewObject m : (List<MessageEventViewObject>) list) {
            keys.add(m.getLocalId());
        }

        for (final MessageEventViewObject msg : (List<MessageEventViewObject>) loaded) {
            if (!keys.contains(msg.getLocalId())) {
                // Message doesn't exist, so concat it.
                addDateHeader(msg, true, list);
                list.add(0, msg);
            }
        }

        // After the merge, the first row gets a header for its own day, stamped at that day's start.
        if (list.size() > 0 && !list.get(0).equals(dateHeader)) {
            // The first row's timestamp is converted to its local day, and that day's midnight
            // becomes the new header's timestamp.
            final long dt = ((MessageEventViewObject) list.get(0)).getTimestamp();
            final LocalDate dtDate = Instant.ofEpochMilli(dt).atZone(ZoneId.systemDefault()).toLocalDate();
            final Instant dtDateMidnight = dtDate.atStartOfDay(ZoneId.systemDefault()).toInstant();

            dateHeader = MessageEventViewObject.Companion.fromEvent(new Event(Event.Type.SystemDateChange, dtDateMidnight.toEpochMilli()));

            // No second header is added when the first row already equals the newly built one.
            if (!list.get(0).equals(dateHeader)) {
                list.add(0, dateHeader);

            }

        }

        // Rows were inserted at the front, so every neighbour pair is linked again from scratch.
        relinkMessages(list);
        messages.postValue(state);

    }

    /**
     * Cancels and forgets every listed task under the list's lock; onCleared calls it.
     */
    private void cancelPendingTasks() {

        synchronized(pendingTasks) {
            for (final CancellableTask task : pendingTasks) {
                task.cancel();
            }
            pendingTasks.clear();
        }
    }

    /**
     * Runs the lookup on the disk executor. A found number is stored in SharedData and posted as
     * PHONE_NUMBER_UPDATED; a null result posts nothing, and an exception is only printed.
     */
    private void loadPhoneNumber(final String id) {

        submitTask(new CancellableTask(true) {

            @Override
            public void doWork() {

                try {
                    final PhoneNumber result = getPhoneNumberByIdUseCase.invoke(id);

                    if (result != null) {
                        SharedData.getInstance().setNumber(result);
                        updates.postValue(new ViewUpdate(result));
                    }

                    removeTask(this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the list held by the current state, which is the same object, not a copy, or a new
     * empty list when there is no state yet; that new list persists only if the caller posts a
     * state holding it.
     */
    private List currentMessages() {
        final List list = (messages.getValue() != null) ? ((MessageListState) messages.getValue()).list : null;
        return (list == null) ? new ArrayList() : list;
    }

    /**
     * Replaces the row of a downloaded event with a view object built from the event; events of
     * other conversations and rows not in the list are ignored.
     */
    private void updateDownloadedEvent(final DownloadEvent de) {

        if (!de.event.isInConversation(conversation)) {
            return;
        }

        final MessageEventViewObject v = MessageEventViewObject.Companion.fromEvent(de.event);

        final MessageListState state = new MessageListState();
        final List list = currentMessages();
        state.setList(list);

        int updateAt = -1;

        // No break, so updateAt ends at the lowest matching index.
        for (int i = list.size() - 1; i >= 0; i--) {
            final MessageEventViewObject currentMessage = (MessageEventViewObject) list.get(i);
            if (currentMessage.isSameEvent(v)) {
                updateAt = i;
            }
        }

        if (updateAt >= 0) {
            // Only the bubble grouping is carried over; the new view object's other fields come
            // from the downloaded event.
            v.setSequentialBubbles(((MessageEventViewObject) list.get(updateAt)).getSequentialBubbles());
            list.set(updateAt, v);
            messages.postValue(state);
        }

    }

    /**
     * Links each row to the row before it, starting at index 1, so a list of n rows makes n-1
     * links.
     */
    private void relinkMessages(final List list) {

        for (int i = 1; i < list.size(); i++) {
            final MessageEventViewObject msg = (MessageEventViewObject) list.get(i);
            final MessageEventViewObject prevMessage = (MessageEventViewObject) list.get(i-1);
            eventChain.linkMessages(msg, prevMessage);

        }

    }

    /**
     * Any DELETE reloads the whole conversation; other actions insert each event through
     * insertMessage.
     */
    private void handleEventsChange(final List updates, final EntityAction action) {

        if (EntityAction.DELETE.equals(action)) {
            resetAndReload();
        } else {
            insertMessages(updates);
        }
    }

    /**
     * Sets the reset flag and clears seenDates before loading, so loadMessages(…, 0) starts a new
     * query and the headers are rebuilt.
     */
    private void resetAndReload() {
        resetRequested = true;
        seenDates.clear();
        loadMessages(conversation, 0);
    }

    private void removeTask(final CancellableTask task) {

        synchronized(pendingTasks) {
            pendingTasks.remove(task);
        }
    }

    /**
     * The future is stored on the task before the task is listed, so cancelPendingTasks can cancel
     * it.
     */
    private void submitTask(final CancellableTask task) {
        final Future future = executors.getDiskExecutor().submit(task);
        task.setFuture(future);

        synchronized(pendingTasks) {
            pendingTasks.add(task);
        }
    }

    /**
     * An empty selection posts ENABLE_DELETE_ALL_ONLY; any selection posts
     * ENABLE_DELETE_SELECTED_ONLY.
     */
    private void updateDeleteOptions() {

        if (selectedKeys.size() == 0) {
            updates.postValue(new ViewUpdate(ViewUpdateType.ENABLE_DELETE_ALL_ONLY));
        } else {
            updates.postValue(new ViewUpdate(ViewUpdateType.ENABLE_DELETE_SELECTED_ONLY));
        }
    }

    /**
     * Uses setValue, so it must run on the main thread; observers then see null until the next
     * action.
     */
    public void clearActions() {
        updates.setValue(null);
    }

    public void clearConversationNotification(final Conversation conversation) {
        messageRepository.clearNotification(conversation);
    }

    public void deleteAllEvents(final Conversation conversation) {
        eventRepository.deleteAllByConversation(conversation);
    }

    /**
     * Events that are not found for the given phone id are skipped, so only the events that exist
     * are deleted.
     */
    public void deleteSelectedEvents(final List selectedMessages, final String phoneId) {

        List events = new ArrayList();

        for (final MessageEventViewObject msg : (List<MessageEventViewObject>) selectedMessages) {
            final Event ev = EventsDBTransaction.find(msg.getEventId(), phoneId);
            if (ev != null) {
                events.add(ev);
            }
        }

        eventRepository.deleteSelectedEvents(events);
    }

    /**
     * An IllegalStateException from starting the download service is logged and not rethrown.
     */
    public void downloadMedia(final MessageEventViewObject msg, final String phoneId) {
        final Event ev = EventsDBTransaction.find(msg.getEventId(), phoneId);
        try {
            DownloadMediaService.startDownloadService(ev);
        } catch (IllegalStateException e) {
            ErrorLogger.logThrowable(e);
        }
    }

    /**
     * Nothing happens when the event is not found for the phone id.
     */
    public void downloadToDevice(final Context context, final MessageEventViewObject msg, final String phoneId) {

        final Event ev = EventsDBTransaction.find(msg.getEventId(), phoneId);
        if (ev != null) {
            fileRepository.downloadFileToDevice(context, ev);
        }
    }

    public Contact findContact(final String key) {
        return contactsManager.findContact(key);
    }

    public LiveData<ViewUpdate> getUpdates() {
        return updates;
    }

    public LiveData<MessageListState> getMessages() {
        return messages;
    }

    public LiveData<PhoneNumberData> getPhoneNumberState() {
        return phoneNumberState;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * A count of 0 means a first load or a reload, and a nonzero count means paging from that many
     * visible rows. While a reset is pending, paging is ignored, so an old offset cannot mix with
     * the new list.
     */
    public void loadMessages(final Conversation conversation, final int count) {

        if (count != 0 && resetRequested) {
            return;
        }

        if (count == 0) {

            // Queries only when there is no state yet or a reset was requested; otherwise the
            // current state is reposted without touching the database.
            if (messages.getValue() == null || resetRequested) {
                setConversation(conversation);
                loadRequests.postValue(new LoadRequest(conversation, count));
            } else {
                messages.postValue(messages.getValue());
            }

        } else {

            // The visible count includes header rows, so the headers are subtracted: 45 rows with
            // 3 days in seenDates gives offset 42.
            final int adjustedCount = count - seenDates.size();
            loadRequests.postValue(new LoadRequest(conversation, adjustedCount));
        }

    }

    /**
     * A null number is ignored, so phoneNumberState keeps showing the last number selected.
     */
    public void onPhoneNumberSelected(final PhoneNumber phoneNumber) {

        if (phoneNumber == null) {
            return;
        }

        phoneNumberSelection.postValue(phoneNumber);
    }

    public void markRead(final Conversation conversation) {
        eventRepository.markRead(conversation);
    }

    /**
     * Ids are kept in a set, so selecting a row twice and deselecting it once leaves it
     * unselected.
     */
    public void deselectMessage(final MessageEventViewObject deselectedMessage) {
        selectedKeys.remove(deselectedMessage.getLocalId());
        updateDeleteOptions();
    }

    public void selectMessage(final MessageEventViewObject selectedMessage) {
        selectedKeys.add(selectedMessage.getLocalId());
        updateDeleteOptions();
    }

    public void resendMessage(final MessageEventViewObject message, final String phoneId) {
        final Event ev = EventsDBTransaction.find(message.getEventId(), phoneId);
        smsSender.retryFailed(ev);
    }

    /**
     * Schedules a save only when the text differs from the stored draft; conversation must already
     * be set.
     */
    public void saveDraft(final String draft) {
        if (!draft.equals(conversation.getDraftText())) {
            saveDraftScheduler.schedule(conversation.getConversationId(), conversation.getPhoneId(), draft);
        }

    }

    public void savePhoneNumberData(final PhoneNumberData data) {
        messageRepository.savePhoneNumberData(data);
    }

    /**
     * Resets lastDate to today, so header decisions for the next page start from the current day.
     */
    public void setConversation(final Conversation conversation) {
        this.conversation = conversation;
        lastDate = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Both entering and leaving selection mode empty the selection, which posts
     * ENABLE_DELETE_ALL_ONLY.
     */
    public void setSelectionMode(final boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedKeys.clear();
        updateDeleteOptions();
    }

    public void setPhoneNumber(final PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Cancels the disk tasks before clearing the repository.
     */
    @Override
    protected void onCleared() {
        cancelPendingTasks();
        messageRepository.clear();
        super.onCleared();
    }

    /**
     * Contact changes only ask the view to redraw the header from the current conversation and
     * number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactUpdateEvent(final ContactUpdateEvent event) {
        updates.postValue(new ViewUpdate(conversation, phoneNumber));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsUpdateEvent(final ContactsUpdateEvent event) {
        updates.postValue(new ViewUpdate(conversation, phoneNumber));
    }

    /**
     * Acts only on the open conversation once both the conversation and the number are set: a
     * delete or delete-all reloads the list, and any other action adopts the event's conversation
     * object and refreshes the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationUpdatedEvent(final ConversationDeletedMessage msg) {

        if (conversation != null && phoneNumber != null && conversation.equals(msg.conversation)) {
            if (EntityAction.DELETE_ALL.equals(msg.updateType) || EntityAction.DELETE.equals(msg.updateType)) {
                resetAndReload();
            } else {
                conversation = msg.conversation;
                updates.postValue(new ViewUpdate(conversation, phoneNumber));
            }
        }
    }

    /**
     * Reloads the open conversation from the database and updates the header only when it is still
     * found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationsRefreshedEvent(final ConversationsRefreshedEvent msg) {

        if (conversation != null && phoneNumber != null) {
            final Conversation refreshedConversation = ConversationsDBTransaction.findById(conversation.getConversationId(), phoneNumber.getId());
            if (refreshedConversation != null) {
                conversation = refreshedConversation;
                updates.postValue(new ViewUpdate(conversation, phoneNumber));
            }
        }

    }

    @Override
    public void onCreate(final LifecycleOwner owner) {
        // Guarded because EventBus throws when an object is registered twice, and onCreate can run
        // again for a new owner.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy(final LifecycleOwner owner) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceContactsChangedEvent(final DeviceContactsChangedEvent event) {
        updates.postValue(new ViewUpdate(conversation, phoneNumber));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownloadEvent(final DownloadEvent de) {
        updateDownloadedEvent(de);
    }

    /**
     * Deletions are not applied on this path; other changes to an event of the open conversation
     * go through insertMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdatedEvent(final EventChangedMessage msg) {

        if (conversation != null && phoneNumber != null && msg.event != null) {
            final Event ev = msg.event;
            if (ev.isInConversation(conversation)) {
                if (!EntityAction.DELETE.equals(msg.updateType)) {
                    insertMessage(MessageEventViewObject.Companion.fromEvent(msg.event));
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsRefreshedEvent(final EventsRefreshedEvent msg) {
        // The flag and the cleared days are set even when nothing is open yet, so the next
        // loadMessages(…, 0) does a full reload.
        resetRequested = true;
        seenDates.clear();
        if (conversation != null && phoneNumber != null) {
            loadMessages(conversation, 0);
        }
    }

    /**
     * When any event in the batch belongs to the open conversation, the whole batch is converted
     * and handled once. For non-delete actions, insertMessage drops the rows of other
     * conversations one by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsUpdatedEvent(final EventsChangedMessage msg) {

        if (conversation != null && phoneNumber != null && msg.events != null) {

            for (final Event ev : (List<Event>) msg.events) {
                if (ev.isInConversation(conversation)) {

                    final List list = new ArrayList();

                    for (final Event curr : (List<Event>) msg.events) {
                        list.add(MessageEventViewObject.Companion.fromEvent(curr));
                    }

                    handleEventsChange(list, msg.updateType);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIDVerificationRequiredEvent(final SendRestrictedEvent event) {
        updates.postValue(new ViewUpdate(ViewUpdateType.ID_VERIFICATION_REQUIRED));
    }

    /**
     * POSTING runs on the poster's thread; postValue accepts any thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onPhoneNumberDataUpdateEvent(final PhoneNumberDataChangeEvent event) {
        updates.postValue(new ViewUpdate(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumberUpdateEvent(final PhoneNumberChangeEvent event) {

        // The event's number must be non-null, since its id is read below.
        final PhoneNumber phoneNumber = event.phoneNumber;
        // The stored number is shared after the field is changed, so shared data gets the number
        // from this event.
        if (this.phoneNumber != null && TextUtils.equals(this.phoneNumber.getId(), phoneNumber.getId())) {
            this.phoneNumber = event.phoneNumber;
            SharedData.getInstance().setNumber(this.phoneNumber);
            updates.postValue(new ViewUpdate(this.phoneNumber));
        }
    }

    /**
     * Needs phoneNumber to be set, because its id is read here; the number is reloaded on the disk
     * executor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumbersUpdateEvent(final PhoneNumbersChangeEvent event) {
        loadPhoneNumber(phoneNumber.getId());
    }

    /**
     * The event found, or null, is passed straight to ViewUtils.
     */
    public void shareMessage(final Context context, final MessageEventViewObject message, final String phoneId) {
        final Event ev = EventsDBTransaction.find(message.getEventId(), phoneId);
        ViewUtils.shareFile(context, ev);
    }

    public void copyMessage(final Context context, final MessageEventViewObject message, final String phoneId) {
        final Event ev = EventsDBTransaction.find(message.getEventId(), phoneId);
        ViewUtils.copyText(context, ev);
    }

    /**
     * list holds the same object the view model keeps changing, reset means the rows were replaced
     * rather than merged, and changed is the flag insertMessage sets for row changes.
     */
    public static class MessageListState {
        private List list;
        private boolean reset;
        private boolean changed;

        public MessageListState() {
            this(null, false, false);
        }

        public MessageListState(final List list) {
            this(list, false, false);
        }

        public MessageListState(final List list, final boolean reset, final boolean changed) {
            this.list = list;
            this.reset = reset;
            this.changed = changed;
        }

        List getList() {
            return list;
        }

        boolean isReset() {
            return reset;
        }

        boolean isChanged() {
            return changed;
        }

        void setReset(final boolean reset) {
            this.reset = reset;
        }

        void setChanged(final boolean changed) {
            this.changed = changed;
        }

        void setList(final List list) {
            this.list = list;
        }
    }

    /**
     * Each constructor fixes the type: header updates carry the conversation and number, number
     * updates carry the number, and data updates carry the change event.
     */
    public static class ViewUpdate {

        private ViewUpdateType type;
        private PhoneNumber phoneNumber;
        private Conversation conversation;
        private PhoneNumberDataChangeEvent phoneNumberData;

        public ViewUpdate(final ViewUpdateType type) {
            this.type = type;
        }

        public ViewUpdate(final Conversation conversation, final PhoneNumber phoneNumber) {
            this(ViewUpdateType.MESSAGE_HEADER_UPDATE);
            this.conversation = conversation;
            this.phoneNumber = phoneNumber;
        }

        public ViewUpdate(final PhoneNumber phoneNumber) {
            this(ViewUpdateType.PHONE_NUMBER_UPDATED);
            this.phoneNumber = phoneNumber;
        }

        public ViewUpdate(final PhoneNumberDataChangeEvent phoneNumberData) {
            this(ViewUpdateType.PHONE_NUMBER_DATA_UPDATE);
            this.phoneNumberData = phoneNumberData;
        }

        public Conversation getConversation() {
            return conversation;
        }

        public PhoneNumber getPhoneNumber() {
            return phoneNumber;
        }

        public PhoneNumberDataChangeEvent getPhoneNumberData() {
            return phoneNumberData;
        }

        public ViewUpdateType getType() {
            return type;
        }
    }

    public enum ViewUpdateType {
        MESSAGE_HEADER_UPDATE, PHONE_NUMBER_DATA_UPDATE, MARK_READ_BY_CONVERSATION, ENABLE_DELETE_ALL_ONLY, ENABLE_DELETE_SELECTED_ONLY, PHONE_NUMBER_UPDATED, ID_VERIFICATION_REQUIRED
    }

    /**
     * offset counts message rows already loaded, after loadMessages has subtracted the header
     * rows.
     */
    private static class LoadRequest {
        protected final Conversation conversation;
        protected final int offset;

        public LoadRequest(final Conversation conversation, final int offset) {
            this.conversation = conversation;
            this.offset = offset;
        }
    }
}
