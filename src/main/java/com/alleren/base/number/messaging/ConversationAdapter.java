/*
 * Shows one conversation's events in a RecyclerView by choosing a view type from each event's kind
 * of media and its direction, then inflating and binding a matching holder. New data arrives
 * through updateEvents, which copies the list, restores the timestamp row if one was showing, and
 * lets DiffUtil dispatch the changes. Tapping a bubble calls back into onTimestampRequested, which
 * inserts the timestamp row and marks the event selected; removeTimestamp and deselectEvent undo
 * both. Bound audio holders are collected so stopAudioHolders can release them together.
 */
package com.alleren.base.number.messaging;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.number.messaging.viewholders.AudioMessageViewHolder;
import com.alleren.base.number.messaging.viewholders.EmojiOnlyMessageViewHolder;
import com.alleren.base.number.messaging.viewholders.ImageMessageViewHolder;
import com.alleren.base.number.messaging.viewholders.SystemMessageViewHolder;
import com.alleren.base.number.messaging.viewholders.TextMessageViewHolder;
import com.alleren.base.number.messaging.viewholders.TimestampViewHolder;
import com.alleren.base.number.messaging.viewholders.UnsupportedMessageViewHolder;
import com.alleren.base.number.messaging.viewholders.VideoMessageViewHolder;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.release.R;

import app.conversations.MessageDraftListener;
import app.conversations.MessageEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter for one conversation. The backing list can hold one synthetic timestamp
 * row, inserted just above the selected event, and timestampIndex tracks its
 * position, or -1 when there is none.
 */
public class ConversationAdapter
        extends RecyclerView.Adapter<BaseEventViewObjectViewHolder> implements MessageDraftListener {

    private static final String TAG = "ConversationAdapter";

    /**
     * Each bound audio holder is added here, and the set is emptied only by stopAudioHolders after
     * every holder in it is released.
     */
    private final Set<AudioMessageViewHolder> audioHolders = new HashSet<>();

    /**
     * Handed to image, video and audio holders when they are created, so it reaches only holders
     * created after it is set.
     */
    private BaseEventViewObjectViewHolder.MessageSelectionListener callback;

    private int timestampIndex = -1;

    /**
     * Set only by selectEvent, and only for events that are neither plain text nor audio;
     * deselectEvent uses it to find the row to unmark.
     */
    private MessageEventViewObject selectedEvent = null;

    private Conversation conversation;

    /**
     * imageWidth, imageHeight and cornerRadius are copied into image and video holders at
     * creation, so later changes reach only holders created afterwards.
     */
    private int imageHeight;

    private int imageWidth;

    private float cornerRadius;

    /**
     * Passed to every holder's bind, so a change shows on each row as it is next bound.
     */
    private boolean editMode = false;

    private MessageEventListener listener;

    /**
     * updateEvents replaces this list as a whole; every other method changes it in place and sends
     * the matching notify call.
     */
    private List<MessageEventViewObject> events = new ArrayList<>();

    // Gives the diff callback access to the current event list.
    static List<MessageEventViewObject> getEvents(ConversationAdapter adapter) {
        // The DiffUtil callback reads the old list through this, which works because updateEvents
        // swaps in the new list only after calculateDiff has finished.
        return adapter.events;
    }

    //region LifeCycle methods
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in a fixed order: timestamp, date change, then image, video and audio, then
        // any other known media type as unsupported; only events without a known media type reach
        // the text checks.
        MessageEventViewObject event = events.get(position);
        if (event.isTimestampEvent()) {
            return Constants.VIEW_TYPE_TIMESTAMP;
        }
        if (event.isSystemDateChange()) {
            return Constants.VIEW_TYPE_DATE_CHANGE;
        }
        if (event.isImageMedia()) {
            if (event.getDirection() == Event.Direction.Outgoing) {
                return Constants.VIEW_TYPE_OUTGOING_IMAGE;
            }
            return Constants.VIEW_TYPE_INCOMING_IMAGE;
        } else if (event.isVideoMedia()) {
            if (event.getDirection() == Event.Direction.Outgoing) {
                return Constants.VIEW_TYPE_OUTGOING_VIDEO;
            }
            return Constants.VIEW_TYPE_INCOMING_VIDEO;
        } else if (event.isAudioMedia()) {
            if (event.getDirection() == Event.Direction.Outgoing) {
                return Constants.VIEW_TYPE_OUTGOING_AUDIO;
            }
            return Constants.VIEW_TYPE_INCOMING_AUDIO;
        } else if (event.hasKnownMediaType()) {
            if (event.getDirection() == Event.Direction.Outgoing) {
                return Constants.VIEW_TYPE_OUTGOING_UNSUPPORTED;
            }
            return Constants.VIEW_TYPE_INCOMING_UNSUPPORTED;
        } else {
            // A true result from prepareTextLayout selects the emoji-only layout before the
            // plain-text check is tried.
            if (event.prepareTextLayout(AllerenApp.getContext())) {
                if (event.getDirection() == Event.Direction.Outgoing) {
                    return Constants.VIEW_TYPE_OUTGOING_EMOJI_ONLY;
                } else {
                    return Constants.VIEW_TYPE_INCOMING_EMOJI_ONLY;
                }
            } else if (event.isMediaTypeEmpty()) {
                if (event.getDirection() == Event.Direction.Outgoing) {
                    return Constants.VIEW_TYPE_OUTGOING_TEXT;
                } else {
                    return Constants.VIEW_TYPE_INCOMING_TEXT;
                }
            } else if (event.hasUrl()) {
                if (event.getDirection() == Event.Direction.Outgoing) {
                    return Constants.VIEW_TYPE_OUTGOING_UNSUPPORTED;
                } else {
                    return Constants.VIEW_TYPE_INCOMING_UNSUPPORTED;
                }
            }
            return Constants.VIEW_TYPE_SYSTEM_MESSAGE;
        }
    }
    //endregion

    //region Public
    public boolean hasTimestamp() {
        // Reads only the stored index and does not check that the row at that index is a
        // timestamp.
        return timestampIndex != -1;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setCallback(BaseEventViewObjectViewHolder.MessageSelectionListener callback) {
        this.callback = callback;
    }

    public void setListener(MessageEventListener listener) {
        this.listener = listener;
    }

    /**
     * For a non-null plain-text or audio event this only forgets the stored selection, leaving any
     * row marking and timestamp in place; for null or any other event it runs the full
     * deselection.
     */
    public void updateSelection(MessageEventViewObject event) {
        if (event != null && (event.isMediaTypeEmpty() || event.isAudioMedia())) {
            selectedEvent = null;
        } else {
            deselectEvent();
        }
    }

    private void deselectEvent() {
        // Removing the timestamp first also unselects the event that was just below it.
        removeTimestamp();
        if (selectedEvent != null && selectedEvent.isSelected()) {
            // The event is looked up again because the list may have been replaced since it was
            // selected; if it is gone, nothing is changed or notified.
            int previousIndex = events.indexOf(selectedEvent);
            if (previousIndex != -1) {
                events.get(previousIndex).setSelected(false);
                notifyItemChanged(previousIndex);
            }
        }
    }

    public void removeTimestamp() {
        // An index past the end, for example after the list has shrunk, counts as no timestamp and
        // is simply reset.
        if (timestampIndex == -1 || timestampIndex >= events.size()) {
            timestampIndex = -1;
            return;
        }
        MessageEventViewObject event = events.get(timestampIndex);
        // Example: a timestamp at 4 above its event at 5; after removal the event shifts to 4, so
        // index 4 is unselected and redrawn. If the row is not a timestamp, only the index is
        // cleared.
        if (event.getType() == Event.Type.Timestamp) {
            events.remove(timestampIndex);
            notifyItemRemoved(timestampIndex);
            if (timestampIndex < events.size()) {
                events.get(timestampIndex).setSelected(false);
                notifyItemChanged(timestampIndex);
            }
        }
        timestampIndex = -1;
    }

    @Override
    public void onTimestampRequested(MessageEventViewObject event) {
        // The old timestamp goes first, so at most one exists, and the index is looked up
        // afterwards because the removal shifts later rows up by one.
        removeTimestamp();
        int index = events.indexOf(event);
        if (index != -1) {
            timestampIndex = index;
            MessageEventViewObject timestamp = MessageEventViewObject.Companion.createTimestampEvent(event);
            // Example: event at 3, so the timestamp is inserted at 3 and the event, now at 4, is
            // the row redrawn as selected.
            events.add(timestampIndex, timestamp);
            notifyItemInserted(timestampIndex);
            event.setSelected(true);
            notifyItemChanged(timestampIndex + 1);
        }
    }

    @Override
    public void onTimestampDismissed(MessageEventViewObject event) {
        removeTimestamp();
    }

    public void clearEvents() {
        // Sends no notification to the RecyclerView, unlike resetEvents.
        events.clear();
        timestampIndex = -1;
        selectedEvent = null;
    }

    public void resetEvents() {
        // Logs the old list before clearing it, then notifies a full data change.
        Log.d(TAG, "clearEventsCalled: " + events);
        events.clear();
        timestampIndex = -1;
        selectedEvent = null;
        notifyDataSetChanged();
        setConversation(conversation);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseEventViewObjectViewHolder holder,
                                 int position) {
        bindEventViewHolder(holder, position);
    }

    public void bindEventViewHolder(@NonNull BaseEventViewObjectViewHolder holder,
                                    int position) {
        // Text, emoji-only and audio holders get this adapter as their action listener, so their
        // bubbles can request and dismiss the timestamp row.
        holder.bind(events.get(position), editMode);
        if (holder instanceof AudioMessageViewHolder) {
            audioHolders.add((AudioMessageViewHolder) holder);
        }
        if (holder instanceof TimestampViewHolder) {
            // Binding a timestamp row sets timestampIndex to its bound position, keeping the index
            // in step with the displayed rows.
            timestampIndex = position;
        } else if (holder instanceof TextMessageViewHolder) {
            ((TextMessageViewHolder) holder).setActionListener(this);
        } else if (holder instanceof EmojiOnlyMessageViewHolder) {
            ((EmojiOnlyMessageViewHolder) holder).setBubbleActionListener(this);
        } else if (holder instanceof AudioMessageViewHolder) {
            ((AudioMessageViewHolder) holder).setBubbleActionListener(this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseEventViewObjectViewHolder holder) {
        detachEventViewHolder(holder);
    }

    public void detachEventViewHolder(@NonNull BaseEventViewObjectViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Image and video holders stop loading once off screen; audio holders are refreshed
        // instead.
        if (holder instanceof ImageMessageViewHolder) {
            ((ImageMessageViewHolder) holder).cancelLoading();
        } else if (holder instanceof AudioMessageViewHolder) {
            ((AudioMessageViewHolder) holder).refresh();
        } else if (holder instanceof VideoMessageViewHolder) {
            ((VideoMessageViewHolder) holder).cancelLoading();
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseEventViewObjectViewHolder holder) {
        recycleEventViewHolder(holder);
    }

    public void recycleEventViewHolder(@NonNull BaseEventViewObjectViewHolder holder) {
        // Clears the failure state before the holder goes back to the recycled pool.
        holder.refreshFailure();
        super.onViewRecycled(holder);
    }

    public List<MessageEventViewObject> getSelectedEvents() {
        // Collects events flagged by getShouldDelete, not by isSelected, in list order; the result
        // is empty when none is flagged.
        List<MessageEventViewObject> selectedEvents = new ArrayList<>();
        for (MessageEventViewObject event : events) {
            if (event.getShouldDelete()) {
                selectedEvents.add(event);
            }
        }
        return selectedEvents;
    }

    public void stopAudioHolders() {
        for (AudioMessageViewHolder audioHolder : audioHolders) {
            audioHolder.release();
        }
        audioHolders.clear();
    }
    //endregion

    //region Helper methods
    @NonNull
    @Override
    public BaseEventViewObjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                            int viewType) {
        BaseEventViewObjectViewHolder holder;
        // VIEW_TYPE_DATE_CHANGE and VIEW_TYPE_SYSTEM_MESSAGE share the value 3 and have no branch
        // here, so both reach the final branch and get a SystemMessageViewHolder.
        if (viewType == Constants.VIEW_TYPE_TIMESTAMP) {
            holder = new TimestampViewHolder(inflateItemView(parent,
                    R.layout.viewholder_timestamp_view));
        } else if (viewType == Constants.VIEW_TYPE_OUTGOING_IMAGE) {
            holder = new ImageMessageViewHolder(inflateItemView(parent,
                    R.layout.viewholder_messaging_outgoing_image),
                    imageWidth, imageHeight, cornerRadius, callback);
        } else if (viewType == Constants.VIEW_TYPE_INCOMING_IMAGE) {
            holder = new ImageMessageViewHolder(inflateItemView(parent,
                    R.layout.viewholder_messaging_incoming_image),
                    imageWidth, imageHeight, cornerRadius, callback);
        } else if (viewType == Constants.VIEW_TYPE_OUTGOING_VIDEO) {
            holder = new VideoMessageViewHolder(inflateItemView(parent,
                    R.layout.viewholder_messaging_outgoing_video),
                    imageWidth, imageHeight, cornerRadius, callback);
        } else if (viewType == Constants.VIEW_TYPE_INCOMING_VIDEO) {
            holder = new VideoMessageViewHolder(inflateItemView(parent,
                    R.layout.viewholder_messaging_incoming_video),
                    imageWidth, imageHeight, cornerRadius, callback);
        } else if (viewType == Constants.VIEW_TYPE_OUTGOING_EMOJI_ONLY) {
            holder = new EmojiOnlyMessageViewHolder(inflateItemView(parent,
                    R.layout.viewholder_messaging_outgoing_emojionly_text));
        } else if (viewType == Constants.VIEW_TYPE_INCOMING_EMOJI_ONLY) {
            holder = new EmojiOnlyMessageViewHolder(inflateItemView(parent,
                    R.layout.viewholder_messaging_incoming_emojionly_text));
        } else if (viewType == Constants.VIEW_TYPE_OUTGOING_TEXT) {
            holder = new TextMessageViewHolder(inflateItemView(parent,
                    R.layout.viewholder_messaging_outgoing_text));
        } else if (viewType == Constants.VIEW_TYPE_INCOMING_TEXT) {
            holder = new TextMessageViewHolder(inflateItemView(parent,
                    R.layout.viewholder_messaging_incoming_text));
        } else if (viewType == Constants.VIEW_TYPE_OUTGOING_AUDIO) {
            holder = new AudioMessageViewHolder(inflateItemView(parent,
                    R.layout.viewholder_messaging_outgoing_audio), callback);
        } else if (viewType == Constants.VIEW_TYPE_INCOMING_AUDIO) {
            holder = new AudioMessageViewHolder(inflateItemView(parent,
                    R.layout.viewholder_messaging_incoming_audio), callback);
        } else if (viewType == Constants.VIEW_TYPE_OUTGOING_UNSUPPORTED) {
            holder = new UnsupportedMessageViewHolder(inflateItemView(parent,
                    R.layout.viewholder_messaging_outgoing_unsupported));
        } else if (viewType == Constants.VIEW_TYPE_INCOMING_UNSUPPORTED) {
            holder = new UnsupportedMessageViewHolder(inflateItemView(parent,
                    R.layout.viewholder_messaging_incoming_unsupported));
        } else {
            holder = new SystemMessageViewHolder(inflateItemView(parent,
                    R.layout.viewholder_messaging_system_msg));
        }
        // Every holder gets the event listener, whatever its type.
        holder.setListener(listener);
        return holder;
    }

    private View inflateItemView(@NonNull ViewGroup parent, int resId) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return ViewUtils.getLayoutInflater(parent).inflate(resId, parent, false);
    }

    public void selectEvent(MessageEventViewObject event) {
        // Plain-text and audio events are never marked selected here; they only clear the stored
        // selection, leaving existing row marks as they are.
        if (!event.isMediaTypeEmpty() && !event.isAudioMedia()) {
            deselectEvent();
            int index = events.indexOf(event);
            if (index != -1) {
                event.setSelected(true);
                notifyItemChanged(index);
                selectedEvent = event;
            } else {
                selectedEvent = null;
            }
        } else {
            selectedEvent = null;
        }
    }

    private void addTimestampBeforeUnread(List<MessageEventViewObject> eventList) {
        // Runs only while a timestamp is showing: a fresh timestamp is placed above the first
        // event whose isSelected is true. If none is selected, the list stays as it is and
        // timestampIndex keeps its old value.
        if (hasTimestamp()) {
            int size = eventList.size();
            for (int i = 0; i < size; i++) {
                MessageEventViewObject event = eventList.get(i);
                if (eventList.get(i).isSelected()) {
                    MessageEventViewObject copy = MessageEventViewObject.Companion.createTimestampEvent(event);
                    eventList.add(i, copy);
                    timestampIndex = i;
                    // The insert shifts the selected event to i + 1, so without the break the loop
                    // would find it again and insert another timestamp.
                    break;
                }
            }
        }
    }

    public void updateEvents(final List<MessageEventViewObject> events) {
        // Copied so that inserting the timestamp row leaves the caller's list untouched.
        final List<MessageEventViewObject> newEvents = new ArrayList<>(events);
        addTimestampBeforeUnread(newEvents);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public boolean areContentsTheSame(int oldIndex, int newIndex) {
                return getEvents(ConversationAdapter.this).
                        get(oldIndex).equals(newEvents.get(newIndex));
            }

            @Override
            public boolean areItemsTheSame(int oldIndex, int newIndex) {
                // Items match only when both local ids are non-null and equal; a null id on either
                // side makes DiffUtil treat them as a removal plus an insertion, not a change.
                Long oldEventTimestamp = getEvents(ConversationAdapter.this).
                        get(oldIndex).getLocalId();
                Long newEventTimestamp = newEvents.get(newIndex).getLocalId();
                if (oldEventTimestamp != null && newEventTimestamp != null) {
                    return oldEventTimestamp.equals(newEventTimestamp);
                }
                return false;
            }

            @Override
            public int getOldListSize() {
                return getEvents(ConversationAdapter.this).size();
            }

            @Override
            public int getNewListSize() {
                return newEvents.size();
            }
        });
        // Swapped in before dispatching, so any RecyclerView callbacks set off by the updates read
        // the new list.
        this.events = newEvents;
        result.dispatchUpdatesTo(this);
    }

    private static class Constants {
        /**
         * These ids are only compared for equality; DATE_CHANGE and SYSTEM_MESSAGE share one
         * value.
         */
        public static final int VIEW_TYPE_OUTGOING_UNSUPPORTED = 13;
        public static final int VIEW_TYPE_INCOMING_UNSUPPORTED = 12;
        public static final int VIEW_TYPE_DATE_CHANGE = 3;
        public static final int VIEW_TYPE_INCOMING_TEXT = 4;
        public static final int VIEW_TYPE_OUTGOING_TEXT = 5;
        public static final int VIEW_TYPE_INCOMING_IMAGE = 6;
        public static final int VIEW_TYPE_OUTGOING_IMAGE = 7;
        public static final int VIEW_TYPE_INCOMING_VIDEO = 8;
        public static final int VIEW_TYPE_OUTGOING_VIDEO = 9;
        public static final int VIEW_TYPE_INCOMING_AUDIO = 10;
        public static final int VIEW_TYPE_OUTGOING_AUDIO = 11;
        public static final int VIEW_TYPE_TIMESTAMP = 14;
        public static final int VIEW_TYPE_INCOMING_EMOJI_ONLY = 15;
        public static final int VIEW_TYPE_OUTGOING_EMOJI_ONLY = 16;
        public static final int VIEW_TYPE_SYSTEM_MESSAGE = 3;
    }
    //endregion
}
