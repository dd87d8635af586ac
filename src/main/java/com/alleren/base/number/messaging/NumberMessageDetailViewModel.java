/*
 * Backs a message detail screen for one conversation and phone number: it loads pages of message
 * items from MessageRepository, merges live changes that arrive over MessageBus, and publishes the
 * list and one-off view actions through LiveData. A load starts when a LoadRequest is posted. A
 * switchMap turns it into a repository query, and onMessagesLoaded prepends the result, with day
 * dividers, to the list already shown. Bus handlers either upsert single items, reload on deletes
 * and refreshes, or post header-update actions. The bus subscription follows the owner's onCreate
 * and onDestroy, so the view model must be added as a lifecycle observer. Conversation and phone
 * number must be set first, because the update handlers return early while either is null.
 */
package com.alleren.base.number.messaging;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.alleren.base.core.util.AttachmentUtils;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import alerts.IncomingAlertPlayer;

import bus.MessageBus;

import app.events.EntityAction;
import app.conversations.EventConversationChecks;
import app.events.ContactUpdateEvent;
import app.events.ContactsUpdateEvent;
import app.events.ConversationDeletedMessage;
import app.events.ConversationsChangedEvent;
import app.events.DeviceContactsChangedEvent;
import app.events.DownloadEvent;
import app.events.EventChangedMessage;
import app.events.EventsRefreshMessage;
import app.events.EventsChangedMessage;
import app.events.PhoneNumberDataChangeEvent;
import app.events.PhoneNumberChangeEvent;

import app.analytics4.ErrorLogger;

import preferences.AlertPreferences;

import storage.EventStore;

import permissions.PermissionEvent;

import time.Day;
import time.Timestamp;
import time.Zone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class NumberMessageDetailViewModel extends ViewModel implements DefaultLifecycleObserver {
    /**
     * The conversation being shown; conversation-change handlers replace it with the newer copy
     * they receive.
     */
    private Conversation conversation;
    private PhoneNumber phoneNumber;
    /**
     * Local day of the last item passed to insertDayDivider. setConversation seeds it with today,
     * and so does upsertMessage when the list is empty.
     */
    private Day currentDay;

    private MessageRepository messageRepository;
    private EventRepository eventRepository;
    private EventStore eventStore;
    private FileRepository fileRepository;
    private ContactsManager contactsManager;

    /**
     * When true, the next load result replaces the list and its dividers instead of merging into
     * them; every load result clears it.
     */
    private boolean refreshRequested = false;
    private boolean deleteMode = false;
    /**
     * Keys of the items selected in delete mode; whether it is empty decides which delete action
     * the view is offered.
     */
    private Set<Long> selectedKeys = new HashSet<>();

    private DividerManager dividerManager = new DividerManager();
    /**
     * The divider currently at the top of the list, compared with equals so it can be removed
     * before older items are prepended and rebuilt afterwards. It starts as an item made from an
     * empty Event.
     */
    private MessageItem lastDividerItem = MessageItem.Factory.fromEvent(new Event());
    /**
     * Days that already have a divider. It stops duplicate dividers, and its size is subtracted
     * from paging offsets in loadConversation.
     */
    private TreeSet<Day> dayDividers = new TreeSet<>();

    /**
     * A MediatorLiveData, so it can take the switchMapped load source and also direct postValue
     * calls from the update handlers.
     */
    private final MediatorLiveData<ListState> messagesLiveData = new MediatorLiveData<>();
    private final MutableLiveData<ViewAction> actionsLiveData = new MutableLiveData<>();

    /**
     * Each posted request starts a new repository query through the switchMap set up in the
     * constructor; switchMap drops the previous query's source.
     */
    private final MutableLiveData<LoadRequest> loadRequestLiveData = new MutableLiveData<>();
    private final MutableLiveData<PhoneNumber> phoneNumberLiveData = new MutableLiveData<>();
    private final LiveData<PhoneNumberData> phoneNumberDataLiveData;

    public NumberMessageDetailViewModel(MessageRepository messageRepository,
                                        EventStore eventStore,
                                        FileRepository fileRepository,
                                        EventRepository eventRepository,
                                        ContactsManager contactsManager) {
        this.messageRepository = messageRepository;
        this.eventRepository = eventRepository;
        this.eventStore = eventStore;
        this.fileRepository = fileRepository;
        this.contactsManager = contactsManager;
        // Each number given to publishNumber swaps in the repository's LiveData for that number.
        this.phoneNumberDataLiveData = Transformations.switchMap(phoneNumberLiveData, messageRepository::getPhoneNumberData);
        // Load results go through onMessagesLoaded rather than straight to observers, so they can
        // be merged with the current list.
        messagesLiveData.addSource(Transformations.switchMap(loadRequestLiveData, (lr) -> loadMessages(messageRepository, lr)), this::onMessagesLoaded);
    }

    /**
     * One-off command for the view. The type tells which optional field is filled:
     * MESSAGE_HEADER_UPDATE carries conversation and number, PERMISSION_REQUEST a permission type,
     * PHONE_NUMBER_DATA_UPDATE the change event, and the other types carry nothing.
     */
    public static class ViewAction {

        private ActionType type;
        private Conversation conversation;
        private PhoneNumber phoneNumber;
        private PermissionEvent.PermissionType permissionRequest;
        private PhoneNumberDataChangeEvent phoneNumberData;

        public ViewAction(ActionType type) {
            this.type = type;
        }

        public ViewAction(Conversation conversation, PhoneNumber phoneNumber) {
            this(ActionType.MESSAGE_HEADER_UPDATE);
            this.conversation = conversation;
            this.phoneNumber = phoneNumber;
        }

        public ViewAction(PermissionEvent.PermissionType type) {
            this(ActionType.PERMISSION_REQUEST);
            this.permissionRequest = type;
        }

        public ViewAction(PhoneNumberDataChangeEvent event) {
            this(ActionType.PHONE_NUMBER_DATA_UPDATE);
            this.phoneNumberData = event;
        }

        public Conversation getConversation() {
            return conversation;
        }

        public PhoneNumber getPhoneNumber() {
            return phoneNumber;
        }

        public PermissionEvent.PermissionType getPermissionRequest() {
            return permissionRequest;
        }

        public PhoneNumberDataChangeEvent getPhoneNumberData() {
            return phoneNumberData;
        }

        @NonNull
        public ActionType getType() {
            return type;
        }

    }

    public enum ActionType {
        MESSAGE_HEADER_UPDATE,
        PERMISSION_REQUEST,
        PHONE_NUMBER_DATA_UPDATE,
        MARK_READ_BY_CONVERSATION,
        ENABLE_DELETE_ALL_ONLY,
        ENABLE_DELETE_SELECTED_ONLY;
    }

    /**
     * A conversation plus the row offset passed to the repository as its paging position.
     */
    private static class LoadRequest {
        protected final Conversation conversation;
        protected final int position;

        public LoadRequest(Conversation conversation, int position) {
            this.conversation = conversation;
            this.position = position;
        }
    }

    /**
     * Snapshot posted to the view. The items list is usually the same object the previous state
     * held, changed in place and posted again; animate and replaceLast are hints for how the view
     * applies it.
     */
    public static class ListState {

        private List<MessageItem> items;
        private boolean animate;
        private boolean replaceLast;

        public ListState() {
            this(null, false, false);
        }

        public ListState(List<MessageItem> items) {
            this(items, false, false);
        }

        public ListState(List<MessageItem> items, boolean animate, boolean replaceLast) {
            this.items = items;
            this.animate = animate;
            this.replaceLast = replaceLast;
        }

        List<MessageItem> getItems() {
            return items;
        }

        boolean isAnimate() {
            return animate;
        }

        boolean isReplaceLast() {
            return replaceLast;
        }

        void setAnimate(boolean animate) {
            this.animate = animate;
        }

        void setReplaceLast(boolean replaceLast) {
            this.replaceLast = replaceLast;
        }

        void setItems(List<MessageItem> items) {
            this.items = items;
        }

    }

    /**
     * A DELETE cannot be applied as upserts, so the list is thrown away and reloaded from the
     * first page. Every other action upserts each item in turn.
     */
    private void applyChange(@NonNull List<MessageItem> items, EntityAction changeType) {
        if (EntityAction.DELETE.equals(changeType)) {
            resetAndReload();
        } else {
            handleItems(items);
        }
    }

    /**
     * Setting the flag first makes loadConversation take its query branch with offset 0, and makes
     * onMessagesLoaded replace the list rather than merge into it.
     */
    private void resetAndReload() {
        refreshRequested = true;
        loadConversation(conversation, 0);
    }

    /**
     * An empty selection offers only delete-all; one or more selected keys offer only
     * delete-selected.
     */
    private void updateDeleteState() {
        if (selectedKeys.size() == 0) {
            actionsLiveData.postValue(new ViewAction(ActionType.ENABLE_DELETE_ALL_ONLY));
        } else {
            actionsLiveData.postValue(new ViewAction(ActionType.ENABLE_DELETE_SELECTED_ONLY));
        }
    }

    private void handleItems(List<MessageItem> items) {
        for (MessageItem item : items) {
            upsertMessage(item);
        }
    }

    // Adds a date divider when the item falls on a different day than the last one handled.
    private boolean insertDayDivider(@NonNull MessageItem item, boolean top, List<MessageItem> items) {
        // Converts the item's time to its local calendar day in the system zone, so it can be
        // compared with currentDay.
        Day day = Timestamp.ofMillis(item.getTime())
                .atZone(Zone.systemDefault())
                .toLocal()
                .toDay();
        // The item counts as a new day only when its day differs from the previous item's day in
        // either direction.
        boolean newDay = day.isBefore(currentDay)
                || day.isAfter(currentDay);
        // A divider is added only if that day has none yet and the list already has entries;
        // otherwise the method reports false.
        if (newDay && !dayDividers.contains(day) && items.size() != 0) {
            // Going forward, the divider takes the item's own day. Going backward while
            // prepending, it takes the day of the current top entry. Example: the top entry is on
            // day D and a page item on day D-1 arrives with top true. The divider for D goes to
            // index 0, and the caller then puts the D-1 item above it.
            MessageItem referenceMessage = day.isAfter(currentDay)
                    ? item
                    : items.get(0);
            Day dividerDay = Timestamp.ofMillis(referenceMessage.getTime())
                    .atZone(Zone.systemDefault())
                    .toLocal()
                    .toDay();
            Timestamp dateWithTimeZone = dividerDay
                    .atStartOfDay(Zone.systemDefault())
                    .toTimestamp();
            Event event = new Event(Event.Type.SystemDateChange, dateWithTimeZone.toMillis());
            MessageItem divider = MessageItem.Factory.fromEvent(event);
            dayDividers.add(dividerDay);
            if (top) {
                items.add(0, divider);
            } else {
                items.add(divider);
            }
            lastDividerItem = divider;
        } else {
            newDay = false;
        }
        // Updated whether or not a divider was added, so the next call compares against this
        // item's day.
        currentDay = day;
        return newDay;
    }

    /**
     * Inserts a live-updated message at the bottom of the list, or updates or moves the entry
     * already there, then posts the changed list.
     */
    private void upsertMessage(@NonNull MessageItem item) {
        // Items for another conversation or number are ignored.
        if (!item.belongsTo(conversation, phoneNumber)) {
            return;
        }

        ListState actions = new ListState();
        // This is the list held by messagesLiveData itself, so the changes below alter it
        // directly; the post only notifies observers.
        List<MessageItem> items = currentItems();

        actions.setItems(items);

        // An empty list first gets a divider for today, and currentDay is reset to today, so the
        // first message has a date header.
        if (items.size() == 0) {
            currentDay = Timestamp.ofMillis(System.currentTimeMillis())
                    .atZone(Zone.systemDefault())
                    .toLocal()
                    .toDay();
            dayDividers.add(currentDay);
            Timestamp dateWithTimeZone = currentDay
                    .atStartOfDay(Zone.systemDefault())
                    .toTimestamp();
            items.add(MessageItem.Factory.fromEvent(new Event(Event.Type.SystemDateChange, dateWithTimeZone.toMillis())));
        }

        boolean animate = true;

        int position = -1;

        // The search runs from the end and stops at the first match, so it finds the matching
        // entry nearest the bottom.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).isSameMessage(item)) {
                position = i;
                break;
            }
        }

        if (position != -1) {
            MessageItem existing = items.get(position);
            MessageItem nextItem = null;

            if (position < items.size() - 1) {
                nextItem = items.get(position + 1);
            }

            // The replacement keeps the existing entry's sort and group keys so its place and
            // grouping stay the same.
            item.setSortKey(existing.getSortKey());
            item.setGroupKey(existing.getGroupKey());

            // A message still being sent is replaced in place by its updated version.
            if ("client_sending".equals(existing.getStatus())
                    && (nextItem == null || nextItem.getTime() > item.getTime())) {
                // Replaced at the same index and posted with replaceLast; returns before the
                // incoming-message read action is posted.
                items.set(position, item);
                actions.setReplaceLast(true);
                messagesLiveData.postValue(actions);
                return;
            }

            // Same timestamp and not sending: the new item is dropped and nothing is posted.
            if (item.getTime() == existing.getTime()) {
                return;
            }

            // Already the last entry: swapped in place, with no divider relinking needed.
            if (items.size() - 1 == position) {
                items.set(position, item);
                messagesLiveData.postValue(actions);
                return;
            } else {
                // The time changed and the entry is not last, so it is moved to the bottom. The
                // divider manager is told its old index, the new second-to-last entry is replaced
                // by a copyWith of itself, and links are rebuilt at the last index.
                items.remove(position);
                items.add(item);
                dividerManager.onItemMoved(items, item, position);
                if (items.size() > 1) {
                    int previousIndex = items.size() - 2;
                    MessageItem previous = items.get(previousIndex);
                    items.set(previousIndex, previous.copyWith(previous));
                    dividerManager.relinkAt(items, items.size() - 1);
                }
                // Items that skip animation clear the flag that becomes replaceLast below.
                if (item.skipsAnimation()) {
                    animate = false;
                }
            }
        } else {
            // A new message goes to the bottom, so any divider is appended (top false) before it.
            // Incoming messages play the alert only when alert preferences are enabled.
            insertDayDivider(item, false, items);
            if (Event.Direction.Incoming.equals(item.getDirection())) {
                if (AlertPreferences.getInstance().isEnabled()) {
                    IncomingAlertPlayer.getInstance().play(conversation.getType());
                }
            }
            // The current last entry is replaced by a copy linked to the new item before the item
            // is appended after it.
            int last = items.size() - 1;
            if (last >= 0) {
                MessageItem lastItem = items.get(last);
                MessageItem lastWithDivider = lastItem.copyWith(lastItem);
                dividerManager.link(item, lastWithDivider);
                items.set(last, lastWithDivider);
            }
            items.add(item);
        }

        // The animate value decides the replaceLast flag of the posted state.
        actions.setReplaceLast(animate);
        messagesLiveData.postValue(actions);

        // Incoming messages, whether new or moved, ask the view to mark the conversation read.
        if (Event.Direction.Incoming.equals(item.getDirection())) {
            actionsLiveData.postValue(new ViewAction(ActionType.MARK_READ_BY_CONVERSATION));
        }
    }

    /**
     * Merges a page of loaded items into the top of the list, or replaces the list when a refresh
     * was requested.
     */
    private void onMessagesLoaded(@NonNull List<MessageItem> items) {
        // Empty page: a refresh posts an empty, animated list and forgets all dividers; otherwise
        // the current list is posted again, so observers still get an emission.
        if (items.size() == 0) {
            if (refreshRequested) {
                dayDividers.clear();
                messagesLiveData.postValue(new ListState(new ArrayList<>(), true, false));
            } else {
                messagesLiveData.postValue(new ListState(currentItems()));
            }
            refreshRequested = false;
            return;
        }
        ListState listState = new ListState();
        List<MessageItem> existing = currentItems();
        if (refreshRequested) {
            // A refresh starts from a new empty list; the list held by the previous state is left
            // unchanged.
            existing = new ArrayList<>();
            dayDividers.clear();
        }
        listState.setAnimate(refreshRequested);
        listState.setItems(existing);
        refreshRequested = false;
        // The top divider is removed before merging so older items can go above it; a new one is
        // built for the new top below.
        if (existing.size() > 0 && existing.get(0).equals(lastDividerItem)) {
            existing.remove(0);
        }
        // Keys already shown are skipped, so overlapping pages do not add duplicates.
        Set<Long> keys = new HashSet<>();
        for (MessageItem item : existing) {
            keys.add(item.getKey());
        }
        // Each new item is inserted at index 0, after a possible divider placed with top true, so
        // the last item of the page ends up nearest the top.
        for (MessageItem newItem : items) {
            if (!keys.contains(newItem.getKey())) {
                insertDayDivider(newItem, true, existing);
                existing.add(0, newItem);
            }
        }
        // Builds a divider for the start of the top entry's local day, remembers it as
        // lastDividerItem, and inserts it unless the top entry already equals it.
        if (existing.size() > 0 && !existing.get(0).equals(lastDividerItem)) {
            Timestamp dateWithTimeZone = Timestamp.ofMillis(existing.get(0).getTime())
                    .atZone(Zone.systemDefault())
                    .toLocal()
                    .toDay()
                    .atStartOfDay(Zone.systemDefault())
                    .toTimestamp();
            lastDividerItem = MessageItem.Factory.fromEvent(new Event(Event.Type.SystemDateChange, dateWithTimeZone.toMillis()));
            if (!existing.get(0).equals(lastDividerItem)) {
                existing.add(0, lastDividerItem);
            }
        }
        // Links every adjacent pair again, since prepending changed the neighbors at the top.
        relinkDividers(existing);
        messagesLiveData.postValue(listState);
    }

    /**
     * Returns the list held by the current state, not a copy. A new empty list is returned when
     * nothing has been posted, and it is kept only once posted. getValue does not see a value
     * passed to postValue until the main thread has applied it.
     */
    private List<MessageItem> currentItems() {
        List<MessageItem> items = messagesLiveData.getValue() != null
                ? messagesLiveData.getValue().items
                : null;
        return items == null ? new ArrayList<>() : items;
    }

    private static LiveData<List<MessageItem>> loadMessages(MessageRepository messageRepository,
                                                            LoadRequest loadRequest) {
        return messageRepository.getMessageEventViewObjects(loadRequest.conversation, loadRequest.position);
    }

    /**
     * Swaps in the downloaded event's item where a matching entry is shown; events outside this
     * conversation, and items not in the list, leave it unchanged.
     */
    private void updateDownloadedEvent(DownloadEvent event) {
        if (!EventConversationChecks.isInConversation(event.event, conversation)) {
            return;
        }
        MessageItem item = MessageItem.Factory.fromEvent(event.event);
        ListState actions = new ListState();
        List<MessageItem> items = currentItems();
        actions.setItems(items);
        int position = -1;
        // The loop does not break, so position ends at the lowest matching index.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).isSameMessage(item)) {
                position = i;
            }
        }
        if (position >= 0) {
            MessageItem existing = items.get(position);
            // Only the sort key is carried over before the entry is replaced and the list is
            // posted without flags.
            item.setSortKey(existing.getSortKey());
            items.set(position, item);
            messagesLiveData.postValue(actions);
        }
    }

    /**
     * Links each item to the one above it, starting from index 1.
     */
    private void relinkDividers(List<MessageItem> items) {
        for (int i = 1; i < items.size(); i++) {
            MessageItem item = items.get(i);
            MessageItem previous = items.get(i - 1);
            dividerManager.link(item, previous);
        }
    }

    /**
     * Looks up the stored event by item id and extension and saves it through the event store.
     */
    public void saveEvent(MessageItem item, String extension) {
        Event event = EventsDBTransaction.find(item.getId(), extension);
        eventStore.save(event);
    }

    public void savePhoneNumberData(PhoneNumberData phoneNumberData) {
        messageRepository.savePhoneNumberData(phoneNumberData);
    }

    /**
     * Also resets currentDay to today, so divider comparisons start from the current day.
     */
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        this.currentDay = Timestamp.ofMillis(System.currentTimeMillis())
                .atZone(Zone.systemDefault())
                .toLocal()
                .toDay();
    }

    /**
     * Every toggle clears the selection, so the view is first offered only delete-all.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        this.selectedKeys.clear();
        updateDeleteState();
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void openAttachment(Context context, MessageItem item, String extension) {
        AttachmentUtils.open(context, EventsDBTransaction.find(item.getId(), extension));
    }

    public void shareAttachment(Context context, MessageItem item, String extension) {
        AttachmentUtils.share(context, EventsDBTransaction.find(item.getId(), extension));
    }

    public void clearNotification(@NonNull Conversation conversation) {
        messageRepository.clearNotification(conversation);
    }

    public void deleteAllEvents(Conversation conversation) {
        eventRepository.deleteAllByConversation(conversation);
    }

    /**
     * Ids whose event lookup returns null are skipped; the rest are deleted in one repository
     * call.
     */
    public void deleteSelectedEvents(List<MessageItem> items, String extension) {
        List<Event> events = new ArrayList<>();
        for (MessageItem item : items) {
            Event event = EventsDBTransaction.find(item.getId(), extension);
            if (event != null) {
                events.add(event);
            }
        }
        eventRepository.deleteSelectedEvents(events);
    }

    /**
     * An IllegalStateException from starting the download service is logged rather than thrown to
     * the caller.
     */
    public void downloadMedia(MessageItem item, String extension) {
        Event event = EventsDBTransaction.find(item.getId(), extension);
        try {
            DownloadMediaService.startDownloadService(event);
        } catch (IllegalStateException ex) {
            ErrorLogger.logThrowable(ex);
        }
    }

    public void downloadToDevice(Context context, MessageItem item, String extension) {
        Event event = EventsDBTransaction.find(item.getId(), extension);
        if (event != null) {
            fileRepository.downloadFileToDevice(context, event);
        }
    }

    public Contact findContact(String number) {
        return contactsManager.findContact(number);
    }

    public LiveData<ViewAction> getActions() {
        return actionsLiveData;
    }

    @Override
    protected void onCleared() {
        // Lets the repository release what it holds before the view model goes away.
        messageRepository.clear();
        super.onCleared();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactUpdateEvent(ContactUpdateEvent contactUpdatedEvent) {
        // Any contact change posts a header refresh with the current conversation and number,
        // which may still be null.
        actionsLiveData.postValue(new ViewAction(conversation, phoneNumber));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsUpdateEvent(ContactsUpdateEvent contactsUpdatedEvent) {
        actionsLiveData.postValue(new ViewAction(conversation, phoneNumber));
    }

    /**
     * Ignores other conversations. Delete and delete-all reload the list; any other update adopts
     * the event's conversation object and refreshes the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationUpdatedEvent(ConversationDeletedMessage conversationUpdatedEvent) {
        if (conversation == null) {
            return;
        }

        if (phoneNumber == null) {
            return;
        }

        if (!conversation.equals(conversationUpdatedEvent.conversation)) {
            return;
        }

        if (EntityAction.DELETE_ALL.equals(conversationUpdatedEvent.updateType)
                || EntityAction.DELETE.equals(conversationUpdatedEvent.updateType)) {
            resetAndReload();
        } else {
            conversation = conversationUpdatedEvent.conversation;
            actionsLiveData.postValue(new ViewAction(conversation, phoneNumber));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationsRefreshedEvent(ConversationsChangedEvent conversationsRefreshedEvent) {
        if (conversation == null) {
            return;
        }
        if (phoneNumber == null) {
            return;
        }

        // Reloads the conversation by its id and the number's id; when the lookup finds nothing,
        // the current object is kept and no action is posted.
        Conversation newConversation = ConversationsDBTransaction.findById(conversation.getConversationId(), phoneNumber.getId());

        if (newConversation != null) {
            conversation = newConversation;
            actionsLiveData.postValue(new ViewAction(conversation, phoneNumber));
        }
    }

    @Override
    public void onCreate(@NonNull @NotNull LifecycleOwner owner) {
        // The isRegistered check stops a repeated onCreate from registering twice.
        if (!MessageBus.getDefault().isRegistered(this)) {
            MessageBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy(@NonNull @NotNull LifecycleOwner owner) {
        // Unregisters only if registered, so onDestroy without an earlier register does nothing.
        if (MessageBus.getDefault().isRegistered(this)) {
            MessageBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceContactsChangedEvent(DeviceContactsChangedEvent deviceContactsChangedEvent) {
        actionsLiveData.postValue(new ViewAction(conversation, phoneNumber));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownloadEvent(DownloadEvent eventDownloadEvent) {
        updateDownloadedEvent(eventDownloadEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdatedEvent(EventChangedMessage eventUpdatedEvent) {
        if (conversation == null) {
            return;
        }

        if (phoneNumber == null) {
            return;
        }

        if (eventUpdatedEvent.event == null) {
            return;
        }

        if (!EventConversationChecks.isInConversation(eventUpdatedEvent.event, conversation)) {
            return;
        }

        // Single-event deletes are ignored here; the list changes on deletes only through
        // onEventsUpdatedEvent or the conversation handler.
        if (EntityAction.DELETE.equals(eventUpdatedEvent.updateType)) {
            return;
        }

        upsertMessage(MessageItem.Factory.fromEvent(eventUpdatedEvent.event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsRefreshedEvent(EventsRefreshMessage eventsRefreshedEvent) {
        // The flag is set even when no conversation is shown yet, so the next load is treated as a
        // refresh.
        refreshRequested = true;
        if (conversation != null && phoneNumber != null) {
            loadConversation(conversation, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsUpdatedEvent(EventsChangedMessage eventsUpdatedEvent) {
        if (conversation == null) {
            return;
        }

        if (phoneNumber == null) {
            return;
        }

        if (eventsUpdatedEvent.events == null) {
            return;
        }

        // The batch is skipped unless at least one event belongs to this conversation. Once one
        // does, every event in it is converted, and upsertMessage filters each item through
        // belongsTo.
        boolean processable = false;

        for (Event e : (List<Event>) eventsUpdatedEvent.events) {
            if (EventConversationChecks.isInConversation(e, conversation)) {
                processable = true;
                break;
            }
        }
        if (!processable) {
            return;
        }

        List<MessageItem> updates = new ArrayList<>();
        for (Event e : (List<Event>) eventsUpdatedEvent.events) {
            updates.add(MessageItem.Factory.fromEvent(e));
        }

        applyChange(updates, eventsUpdatedEvent.updateType);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionRequested(PermissionEvent permissionEvent) {
        if (permissionEvent.getType() == PermissionEvent.PermissionType.STORAGE_PERMISSION) {
            actionsLiveData.postValue(new ViewAction(PermissionEvent.PermissionType.STORAGE_PERMISSION));
        }
    }

    /**
     * POSTING runs the handler on the thread that posted the event; postValue lets that be any
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onPhoneNumberDataUpdateEvent(PhoneNumberDataChangeEvent phoneNumberDataUpdatedEvent) {
        actionsLiveData.postValue(new ViewAction(phoneNumberDataUpdatedEvent));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumberUpdateEvent(PhoneNumberChangeEvent phoneNumberUpdatedEvent) {
        if (phoneNumber == null) {
            return;
        }

        // When the ids match, the number is replaced with SharedData's current number, not with
        // the one carried by the event.
        if (TextUtils.equals(phoneNumber.getId(), phoneNumberUpdatedEvent.phoneNumber.getId())) {
            phoneNumber = SharedData.getInstance().getNumber();
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    public LiveData<ListState> getMessages() {
        return messagesLiveData;
    }

    public LiveData<PhoneNumberData> getPhoneNumberData() {
        return phoneNumberDataLiveData;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void loadConversation(Conversation conversation, int offset) {
        // Inserted day dividers are not part of the stored messages, so they are left out of the offset.
        if (offset != 0) {
            // Example: offset 50 with 3 dividers inserted sends position 47 to the repository.
            // Paging requests never set the conversation or reset state.
            loadRequestLiveData.postValue(new LoadRequest(conversation, offset - dayDividers.size()));
            return;
        }

        // Offset 0 queries only when nothing is loaded yet or a refresh is pending; otherwise the
        // current state is posted again for observers.
        if (messagesLiveData.getValue() == null || refreshRequested) {
            setConversation(conversation);
            loadRequestLiveData.postValue(new LoadRequest(conversation, offset));
        } else {
            messagesLiveData.postValue(messagesLiveData.getValue());
        }
    }

    public void publishNumber(PhoneNumber number) {
        // Null numbers are ignored, so the switchMapped number data keeps its last source.
        if (number == null) {
            return;
        }
        phoneNumberLiveData.postValue(number);
    }

    public void markRead(Conversation conversation) {
        eventRepository.markRead(conversation);
    }

    public void deselect(MessageItem item) {
        // Removing a key that is not selected changes nothing, but the delete state is still
        // posted again.
        selectedKeys.remove(item.getKey());
        updateDeleteState();
    }

    public void select(MessageItem item) {
        // Keys live in a set, so selecting the same item twice counts it once.
        selectedKeys.add(item.getKey());
        updateDeleteState();
    }
}
