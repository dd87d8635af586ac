/*
 * Feeds a chat RecyclerView from one list of events, oldest at index 0 and newest at the end, with
 * synthetic SystemDateChange events inserted as day headers. Older pages come in through
 * addOlderEvents and are prepended, while new or changed events go through addNewEvent and are
 * appended, moved or replaced. Binding one of the top two rows asks the callback for more events
 * at an offset, and that callback's answer is expected to come back through addOlderEvents.
 * processingDate, addedDates and lastHolder together track which day headers exist. Bubble
 * grouping types are recomputed from neighbouring events after every change. init must run before
 * events arrive, because it sets the conversation and the processingDate that the header logic
 * reads.
 */
package com.alleren.base.components.messaging;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.Constants;
import com.alleren.base.R;
import com.alleren.base.SharedSoundPool;
import com.alleren.base.components.messaging.viewholders.AudioMessageViewHolder;
import com.alleren.base.components.messaging.viewholders.BaseEventMessageViewHolder;
import com.alleren.base.components.messaging.viewholders.ImageMessageViewHolder;
import com.alleren.base.components.messaging.viewholders.SystemMessageViewHolder;
import com.alleren.base.components.messaging.viewholders.TextMessageViewHolder;
import com.alleren.base.components.messaging.viewholders.UnsupportedMessageViewHolder;
import com.alleren.base.components.messaging.viewholders.VideoMessageViewHolder;
import com.alleren.base.eventBus.db.EventDownloadEvent;
import com.alleren.base.eventBus.db.UpdateType;
import com.alleren.base.helpers.AppLifecycleManager;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

public class ConversationsMessageAdapter extends RecyclerView.Adapter<BaseEventMessageViewHolder> {

	/**
	 * View types come in incoming/outgoing pairs per message kind; getItemViewType picks one and
	 * onCreateViewHolder maps it back to a layout, with any unmatched value falling to the system
	 * layout.
	 */
	private static int SYSTEM_MESSAGE = 3;
	private static int INCOMING_TEXT = 4;
	private static int OUTGOING_TEXT = 5;
	private static int INCOMING_IMAGE = 6;
	private static int OUTGOING_IMAGE = 7;
	private static int INCOMING_VIDEO = 8;
	private static int OUTGOING_VIDEO = 9;
	private static int INCOMING_AUDIO = 10;
	private static int OUTGOING_AUDIO = 11;
	private static int INCOMING_UNSUPPORTED = 12;
	private static int OUTGOING_UNSUPPORTED = 13;

	/**
	 * Stays true until the first non-empty addOlderEvents, which jumps to the newest row and
	 * requests mark-read; later pages instead scroll relative to the inserted block.
	 */
	private boolean isInitialLoad = true;

	private final List<Event> events = new LinkedList<>();

	private LinearLayoutManager manager;
	private Conversation conversation;
	/**
	 * Start of the day of the last event seen by addHeaderIfNeeded (or today after init); each
	 * incoming event's day is compared with it to decide whether a header is due.
	 */
	private LocalDateTime processingDate;
	/**
	 * Days that already have a header; onBindViewHolder subtracts its size from the item count to
	 * build the paging offset.
	 */
	private TreeSet<LocalDateTime> addedDates = new TreeSet<>();
	/**
	 * The header currently at the top of the list; addOlderEvents removes it before prepending a
	 * page and then puts a new one above the new oldest event.
	 */
	private Event lastHolder = new Event();
	private OnMessageItemActionCallback messageItemActionCallback;
	private ConversationMessageAdapterCallback messageAdapterCallback;
	private boolean editMode = false;

	/**
	 * Drops the layout manager and all data and sets lastHolder to null; conversation and
	 * callbacks are kept.
	 */
	public void cleanUp() {
		manager = null;
		events.clear();
		addedDates.clear();
		lastHolder = null;
	}

	/**
	 * Empties the list and header days, then re-runs init with the same conversation so
	 * processingDate returns to today; isInitialLoad keeps its current value.
	 */
	public void clearEvents() {
		events.clear();
		addedDates.clear();
		init(conversation);
	}

	/**
	 * One object serves both as the paging/mark-read callback and as the per-item action callback
	 * given to holders in onCreateViewHolder, so holders created before this call keep the earlier
	 * value.
	 */
	public void setOnMoreEventRequestListener(ConversationMessageAdapterCallback messageAdapterCallback) {
		this.messageAdapterCallback = messageAdapterCallback;
		this.messageItemActionCallback = messageAdapterCallback;
	}

	public void setManager(LinearLayoutManager manager) {
		this.manager = manager;
	}

	/**
	 * The checks run in order: the system flag first, then photo, video, audio and other media,
	 * then text SMS, then any remaining attachment shown as unsupported. Anything else renders as
	 * a system message. Direction picks the outgoing or incoming variant.
	 */
	@Override public int getItemViewType(int position) {
		Event event = events.get(position);
		if (event.getIsSystemEvent()) {
			return SYSTEM_MESSAGE;
		}
		else if (event.isMediaTypePhoto()) {
			return event.getDirection() == Event.Direction.Outgoing ? OUTGOING_IMAGE : INCOMING_IMAGE;
		}
		else if (event.isMediaTypeVideo()) {
			return event.getDirection() == Event.Direction.Outgoing ? OUTGOING_VIDEO : INCOMING_VIDEO;
		}
		else if (event.isMediaTypeAudio()) {
			return event.getDirection() == Event.Direction.Outgoing ? OUTGOING_AUDIO : INCOMING_AUDIO;
		}
		else if (event.isMediaTypeOthers()) {
			return event.getDirection() == Event.Direction.Outgoing ? OUTGOING_UNSUPPORTED : INCOMING_UNSUPPORTED;
		}
		else if (event.isTextSMS()) {
			return event.getDirection() == Event.Direction.Outgoing ? OUTGOING_TEXT : INCOMING_TEXT;
		}
		else if (event.hasAttachment()) {
			return event.getDirection() == Event.Direction.Outgoing ? OUTGOING_UNSUPPORTED : INCOMING_UNSUPPORTED;
		}
		else {
			return SYSTEM_MESSAGE;
		}
	}

	@Override public BaseEventMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseEventMessageViewHolder holder;
		if (viewType == OUTGOING_IMAGE) {
			holder = new ImageMessageViewHolder(inflate(parent, R.layout.viewholder_messaging_outgoing_image));
		}
		else if (viewType == INCOMING_IMAGE) {
			holder = new ImageMessageViewHolder(inflate(parent, R.layout.viewholder_messaging_incoming_image));
		}
		else if (viewType == OUTGOING_VIDEO) {
			holder = new VideoMessageViewHolder(inflate(parent, R.layout.viewholder_messaging_outgoing_video));
		}
		else if (viewType == INCOMING_VIDEO) {
			holder = new VideoMessageViewHolder(inflate(parent, R.layout.viewholder_messaging_incoming_video));
		}
		else if (viewType == OUTGOING_TEXT) {
			holder = new TextMessageViewHolder(inflate(parent, R.layout.viewholder_messaging_outgoing_text));
		}
		else if (viewType == INCOMING_TEXT) {
			holder = new TextMessageViewHolder(inflate(parent, R.layout.viewholder_messaging_incoming_text));
		}
		else if (viewType == OUTGOING_AUDIO) {
			holder = new AudioMessageViewHolder(inflate(parent, R.layout.viewholder_messaging_outgoing_audio));
		}
		else if (viewType == INCOMING_AUDIO) {
			holder = new AudioMessageViewHolder(inflate(parent, R.layout.viewholder_messaging_incoming_audio));
		}
		else if (viewType == OUTGOING_UNSUPPORTED) {
			holder = new UnsupportedMessageViewHolder(inflate(parent, R.layout.viewholder_messaging_outgoing_unsupported));
		}
		else if (viewType == INCOMING_UNSUPPORTED) {
			holder = new UnsupportedMessageViewHolder(inflate(parent, R.layout.viewholder_messaging_incoming_unsupported));
		}
		else {
			holder = new SystemMessageViewHolder(inflate(parent, R.layout.viewholder_messaging_system_msg));
		}
		// The item callback is attached once at creation, not on each bind.
		holder.setOnMessageItemActionCallback(this.messageItemActionCallback);
		return holder;
	}

	private View inflate(ViewGroup parent, @LayoutRes int layoutResId) {
		return ViewUtil.getInflaterFromView(parent).inflate(layoutResId, parent, false);
	}

	/**
	 * Binding row 0 or 1 while more than 99 items are loaded requests another page. The offset is
	 * the item count minus one minus the number of header days; for example, 120 items with 3
	 * entries in addedDates gives 120 - 4 = 116. The request fires on every such bind.
	 */
	@Override public void onBindViewHolder(BaseEventMessageViewHolder holder, int position) {
		holder.init(events.get(position), editMode);
		if (position <= 1 && events.size() > 99) {
			int addIndex = 1;
			addIndex += addedDates.size();
			updateEvents(conversation, getItemCount()-addIndex);
		}
	}

	@Override public void onViewRecycled(BaseEventMessageViewHolder holder) {
		holder.recycleView();
		super.onViewRecycled(holder);
	}

	/**
	 * Image holders get invalidatePhoto and audio holders get stopAudio as soon as they leave the
	 * window, before any recycling; other holder types need nothing here.
	 */
	@Override public void onViewDetachedFromWindow(@NonNull BaseEventMessageViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		if (holder instanceof ImageMessageViewHolder) {
			((ImageMessageViewHolder)holder).invalidatePhoto();
		}
		else if (holder instanceof AudioMessageViewHolder) {
			((AudioMessageViewHolder) holder).stopAudio();
		}
	}

	@Override public int getItemCount() {
		return events.size();
	}

	/**
	 * Each event of newEvents is inserted at index 0 in turn, so the page must be ordered newest
	 * to oldest to keep the list chronological. An empty page only refreshes the list and leaves
	 * the scroll and isInitialLoad as they are.
	 */
	@MainThread public void addOlderEvents(@NonNull List<Event> newEvents) {
		if (newEvents.size() == 0) {
			notifyDataSetChanged();
			return;
		}

		// Removes the old top header so the older page lands directly above the existing events; a
		// header for the new oldest day is added after the loop.
		if (events.size() > 0 && events.get(0).equals(lastHolder)) {
			events.remove(0);
		}

		// With here=true a header is inserted at index 0 before the event. For an older event,
		// that header carries the day of the current top item. For example, with a top event on
		// the 6th and an incoming one on the 5th, a header for the 6th goes on top and the 5th's
		// event goes above it, so each header ends up labelling the block below it.
		for (Event event : newEvents) {
			addHeaderIfNeeded(event, true);
			events.add(0, event);
		}

		// The header added here for the oldest day becomes lastHolder but is not recorded in
		// addedDates.
		if (events.size() > 0 && !events.get(0).equals(lastHolder)) {
			LocalDate date = Instant.ofEpochMilli(events.get(0).getTimestamp()).atZone(ZoneId.systemDefault()).toLocalDate();
			LocalDateTime time = date.atStartOfDay();
			Instant dateInstant = date.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant();
			lastHolder = new Event(Event.Type.SystemDateChange, dateInstant.toEpochMilli());
			events.add(0, lastHolder);
		}

		// Prepending changes every row's predecessor, so grouping is recomputed over the whole
		// list.
		processEventsForSequential();
		notifyDataSetChanged();

		if (this.manager == null) {
			return;
		}

		// Later pages scroll to the last row of the inserted page with a 30-pixel offset. The
		// first page marks the conversation read and jumps to the newest row.
		if (!isInitialLoad) {
			this.manager.scrollToPositionWithOffset(newEvents.size() - 1, 30);
		}
		else if (isInitialLoad) {
			if (this.messageAdapterCallback != null) {
				this.messageAdapterCallback.onMarkReadByConversationRequested(conversation);
			}
			this.manager.scrollToPosition(events.size() - 1);
			isInitialLoad = false;
		}
	}

	/**
	 * The offset goes straight to the callback. removeFromList passes 0 to reload from the start.
	 */
	@MainThread private void updateEvents(@NonNull Conversation conversation, @NonNull int offset) {
		if (this.messageAdapterCallback != null) {
			this.messageAdapterCallback.onMoreEventRequested(conversation, offset);
		}
	}

	/**
	 * Events from other conversations are ignored. onItemRefresh runs after most changes, but not
	 * after an in-place replacement of the last row or an unchanged timestamp.
	 */
	@MainThread public void addNewEvent(@NonNull Event event, Runnable onItemRefresh) {
		if (!event.isInConversation(conversation)) {
			return;
		}

		// An empty list is seeded with a header for today, so the first live event has a
		// predecessor for grouping.
		if (events.size() == 0) {
			processingDate = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay();
			addedDates.add(processingDate);
			Instant dateInstant = processingDate.atZone(ZoneId.systemDefault()).toInstant();
			events.add(new Event(Event.Type.SystemDateChange, dateInstant.toEpochMilli()));
			notifyItemInserted(0);
		}

		int index;
		boolean updateScroll = true;

		// Not found by Event.equals means a new message: it may get a day header, then an incoming
		// sound plays while the app is in the foreground, then grouping is fixed against the
		// current last row, and finally the event is appended.
		if ((index = events.lastIndexOf(event)) == -1) {
			if (events.size() > 0) {
				if (addHeaderIfNeeded(event, false)) {
					notifyItemInserted(events.size() - 1);
				}
			}
			if (Event.Direction.Incoming.equals(event.getDirection()) && AppLifecycleManager.getInstance().isForeground()) {
				SharedSoundPool.getInstance().playIncomingSound(conversation.getType());
			}

			// The new event is compared with the current last row before being added. A true
			// result, including the case where only the new event became TOP, refreshes that
			// previous row.
			if (getItemCount() > 1) {
				if (updateSequential(event, this.events.get(getItemCount()-1))) {
					notifyItemChanged(getItemCount()-1);
				}
			}
			events.add(event);
			notifyItemInserted(getItemCount() - 1);
		}
		else {
			// Known event: the stored copy's bubble type and profile view carry over, so the
			// replacement renders with the same grouping.
			Event lastEvent = events.get(index);
			Event nextEvent = null;
			if (index < events.size() - 1) {
				nextEvent = events.get(index+1);
			}
			event.setSequentialType(lastEvent.getSequentialType());
			event.setProfileView(lastEvent.getProfileView());
			// When either copy is "client_failed", both early returns below are skipped and the
			// event goes on to be replaced or moved by position.
			if ("client_failed".equals(event.getState()) || "client_failed".equals(lastEvent.getState())) {
				// fall through -- do nothing if this is true
			}
			else if ("client_sending".equals(lastEvent.getState()) && (nextEvent == null || nextEvent.getTimestamp() > event.getTimestamp())) {
				this.events.set(index, event);
				notifyItemChanged(index);
				if (onItemRefresh != null) {
					onItemRefresh.run();
				}
				return;
			}
			else if (event.getTimestamp() == lastEvent.getTimestamp()) {
				return;
			}

			// The last row is replaced in place, returning without onItemRefresh or mark-read.
			if (events.size() - 1 == index) {
				this.events.set(index, event);
				notifyItemChanged(index);
				return;
			}
			else {
				// Otherwise the event moves to the end: the rows around its old slot are
				// regrouped, then the new last row is grouped against its predecessor. A moved
				// attachment does not trigger onItemRefresh.
				events.remove(index);
				events.add(event);
				notifyItemMoved(index, getItemCount() - 1);
				updateSequentialForRemovedEvent(event, index);
				if (getItemCount() > 1) {
					updateSequentialAtIndex(getItemCount() - 1);
				}
				updateScroll = !event.hasAttachment();
			}
		}

		if (updateScroll && onItemRefresh != null) {
			onItemRefresh.run();
		}

		if (Event.Direction.Incoming.equals(event.getDirection()) && this.messageAdapterCallback != null) {
			this.messageAdapterCallback.onMarkReadByConversationRequested(conversation);
		}
	}

	/**
	 * Returns true only when a header was inserted: the event's day must differ from
	 * processingDate, must not already be in addedDates, and the list must be non-empty. A newer
	 * day stamps the header with the event's own day, and an older one stamps it with the current
	 * top item's day. processingDate is always moved to the event's day, even when no header is
	 * added.
	 */
	private boolean addHeaderIfNeeded(@NonNull Event event, boolean here) {
		LocalDate newDate = Instant.ofEpochMilli(event.getTimestamp()).atZone(ZoneId.systemDefault()).toLocalDate();
		LocalDateTime newDateTime = newDate.atStartOfDay();
		boolean shouldAddHeader = (newDateTime.isBefore(processingDate) || newDateTime.isAfter(processingDate)) && !addedDates.contains(newDateTime);

		if (shouldAddHeader && events.size() != 0) {
			Event evt = newDateTime.isAfter(processingDate) ? event : events.get(0);
			LocalDate dateTime = Instant.ofEpochMilli(evt.getTimestamp()).atZone(ZoneId.systemDefault()).toLocalDate();
			LocalDateTime date = dateTime.atStartOfDay();
			Instant dateInstant = date.atZone(ZoneId.systemDefault()).toInstant();
			Event dateEvent = new Event(Event.Type.SystemDateChange, dateInstant.toEpochMilli());
			addedDates.add(date);
			if (here) {
				events.add(0, dateEvent);
			}
			else {
				events.add(dateEvent);
			}
			lastHolder = dateEvent;
		}
		else {
			shouldAddHeader = false;
		}
		processingDate = newDateTime;
		return shouldAddHeader;
	}

	/**
	 * Uses the last match by Event.equals; unknown events are a no-op.
	 */
	@MainThread public void removeEvent(@NonNull Event event) {
		if (!event.isInConversation(conversation)) {
			return;
		}

		int index = events.lastIndexOf(event);

		if (index == -1) {
			return;
		}
		events.remove(index);
		notifyItemRemoved(index);
		updateSequentialForRemovedEvent(event, index);
	}

	/**
	 * After removal, index points at the row that followed the removed one. A removed TOP regroups
	 * that follower against its new predecessor. A removed BOTTOM regroups the row before it
	 * against the one before that, which needs index > 1.
	 */
	private void updateSequentialForRemovedEvent(@NonNull Event event, int index) {
		Constants.ChatSequentialBubbles type = event.getSequentialType();
		if (type == Constants.ChatSequentialBubbles.SEQUENTIAL_MIDDLE) {
			// nothing to update
		}
		else if (type == Constants.ChatSequentialBubbles.SEQUENTIAL_TOP) {
			// update the middle if it needs to be the top
			if (index > 0 && index < events.size()) {
				updateSequentialAtIndex(index);
			}
		}
		else if (type == Constants.ChatSequentialBubbles.SEQUENTIAL_BOTTOM) {
			// update the middle if it needs to be the bottom
			if (index > 1) {
				updateSequentialAtIndex(index - 1);
			}
		}
	}

	/**
	 * Walks oldest to newest so each event sees its predecessor's already-updated type; row 0 is
	 * never assigned a type.
	 */
	private void processEventsForSequential() {
		for (int i = 1; i < events.size(); i++) {
			updateSequential(events.get(i), events.get(i - 1));
		}
	}

	/**
	 * Requires index >= 1, and refreshes both the row and its predecessor.
	 */
	private void updateSequentialAtIndex(int index) {
		Event first = this.events.get(index);
		Event second = this.events.get(index-1);
		updateSequential(first, second);
		notifyItemRangeChanged(index-1, 2);
	}

	/**
	 * first is the newer event and second its predecessor. Joining a run makes first BOTTOM and
	 * turns a BOTTOM predecessor into MIDDLE (true), while a TOP predecessor is left alone
	 * (false). Otherwise first becomes TOP (true). For three texts in a row from one sender the
	 * result is TOP, MIDDLE, BOTTOM.
	 */
	private boolean updateSequential(@NonNull Event first, @NonNull Event second) {
		if (isSequential(first, second)) {
			first.setSequentialType(Constants.ChatSequentialBubbles.SEQUENTIAL_BOTTOM);
			if (second.getSequentialType() == Constants.ChatSequentialBubbles.SEQUENTIAL_BOTTOM) {
				second.setSequentialType(Constants.ChatSequentialBubbles.SEQUENTIAL_MIDDLE);
				return true;
			}
			return false;
		}
		else {
			first.setSequentialType(Constants.ChatSequentialBubbles.SEQUENTIAL_TOP);
			return true;
		}
	}

	/**
	 * Grouping requires the same direction and type. Outgoing events always group; incoming ones
	 * must also share getOtherNumber. A null direction or type on first never groups.
	 */
	private boolean isSequential(@NonNull Event first, @NonNull Event second) {
		if (first.getDirection() == null || first.getType() == null) {
			return false;
		}
		if (!first.getDirection().equals(second.getDirection())) {
			return false;
		}
		else if (!first.getType().equals(second.getType())) {
			return false;
		}
		else {
			return Event.Direction.Outgoing.equals(first.getDirection()) || first.getOtherNumber().equals(second.getOtherNumber());
		}
	}

	/**
	 * DELETE ignores data, leaves edit mode and reloads from offset 0 through the callback. Any
	 * other type adds or updates each event in order, so onItemRefresh may run once per event.
	 */
	@MainThread public void processEventsUpdateEvent(@NonNull List<Event> data, UpdateType updateType, Runnable onItemRefresh) {
		if (UpdateType.DELETE.equals(updateType)) {
			removeFromList();
		}
		else {
			addFromList(data, onItemRefresh);
		}
	}

	private void removeFromList() {
		editMode = false;
		updateEvents(conversation, 0);
	}

	private void addFromList(List<Event> events, Runnable onItemRefresh) {
		for (Event event : events) {
			addNewEvent(event, onItemRefresh);
		}
	}

	public void init(@NonNull Conversation conversation) {
		this.conversation = conversation;
		// Headers are computed against today's start in the system zone until events move
		// processingDate.
		processingDate = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay();
	}

	/**
	 * The stored copy is swapped for the downloaded one; an index of 0 is skipped as well as a
	 * missing event.
	 */
	public void notifyDownloadComplete(EventDownloadEvent eventDownloadEvent) {
		if (!eventDownloadEvent.event.isInConversation(conversation)) {
			return;
		}
		int index = events.lastIndexOf(eventDownloadEvent.event);
		if (index > 0) {
			events.set(index, eventDownloadEvent.event);
			notifyItemChanged(index);
		}
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Every row is rebound because holder.init takes editMode.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyItemRangeChanged(0, events.size());
	}

	/**
	 * Collects the events whose shouldDelete is true; the list itself and the view are left
	 * unchanged.
	 */
	public List<Event> deleteSelected() {
		List<Event> deleteEvents = new ArrayList<>();
		for (Event event : events) {
			if (event.shouldDelete()) {
				deleteEvents.add(event);
			}
		}
		return deleteEvents;
	}
}
