/*
 * Keeps the call history rows in its own list and, when setItems hands in a new list, redraws only
 * the rows that changed. Two rows count as the same item when hasMatchingEvent says so, and as
 * unchanged when equals says so. Each view holder installs its click, long-press and block
 * listeners once. Each listener forwards the row the holder shows at that moment to the listener
 * given to setListener. That listener can be set or replaced at any time, because it is read when
 * a click happens.
 */
package com.alleren.base.number.calls;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.repository.database.entities.Event;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter for a number's call history: one row per group of calls with the same contact, showing
 * the name, the group size, the direction and the time of the latest call. A tap calls the number
 * back, a long press opens the row's options.
 */
public class NumberCallsRecyclerAdapter extends RecyclerView.Adapter<NumberCallsRecyclerAdapter.CallItemViewHolder> {

    /**
     * What the call history rows ask of their screen.
     */
    public interface CallHistoryActionListener {
        void callItem(CallHistoryViewObject item);

        void showOptions(CallHistoryViewObject item);

        void onItemBlockToggle(CallHistoryViewObject item);

        void confirmDeleteSelected(List<Event> callHistories);

        void confirmDeleteAllItems(List<Event> callHistories);

        void hideKeyboard();
    }

    /**
     * Replaced only in setItems; holders get their rows from it by position.
     */
    private final List<CallHistoryViewObject> items = new ArrayList<>();
    /**
     * May stay null; every click handler checks it and then does nothing.
     */
    private CallHistoryActionListener listener;

    public void setListener(CallHistoryActionListener listener) {
        this.listener = listener;
    }

    /**
     * The input is copied; only the rows that changed are redrawn.
     */
    public void setItems(Collection<CallHistoryViewObject> newItems) {
        // A copy, so later changes to the caller's collection cannot alter the diff or the
        // adapter's rows.
        final List<CallHistoryViewObject> copy = new ArrayList<>(newItems);
        // calculateDiff runs synchronously on the calling thread, comparing the current rows with
        // the copy.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public int getNewListSize() {
                return copy.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                // Decides which old and new rows are the same item, so they are kept or moved
                // rather than removed and re-inserted; equals below then decides whether they are
                // redrawn.
                return items.get(oldPosition).hasMatchingEvent(copy.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return items.get(oldPosition).equals(copy.get(newPosition));
            }
        });
        // The rows are replaced before the updates are dispatched, so any binding done in response
        // reads the new list.
        items.clear();
        items.addAll(copy);
        diff.dispatchUpdatesTo(this);
    }

    /**
     * The adapter's own list, not a copy; it is cleared and refilled on each setItems.
     */
    public List<CallHistoryViewObject> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CallItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_call_history_list, parent, false);
        return new CallItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CallItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * An inner class, so its handlers read the adapter's current listener.
     */
    class CallItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvGroupSize;
        private final TextView tvTimestamp;
        private final ImageView ivDirection;
        private final ImageView ivBlocked;
        /**
         * The row shown now; set in bind, so a recycled holder acts on its latest row.
         */
        private CallHistoryViewObject item;

        CallItemViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.lvCallHistory_tvName);
            tvGroupSize = view.findViewById(R.id.lvCallHistory_tvGroupSize);
            tvTimestamp = view.findViewById(R.id.lvCallHistory_tvTimestamp);
            ivDirection = view.findViewById(R.id.lvCallHistory_ivDirection);
            ivBlocked = view.findViewById(R.id.lvCallHistory_ivBlocked);
            // Listeners are installed once per holder and read item at click time, so rebinding
            // needs no new listeners.
            view.setOnClickListener(v -> {
                if (listener != null && item != null) listener.callItem(item);
            });
            view.setOnLongClickListener(v -> {
                // Returns false when nothing can handle the press, so the long press is not
                // consumed.
                if (listener == null || item == null) return false;
                listener.showOptions(item);
                return true;
            });
            ivBlocked.setOnClickListener(v -> {
                if (listener != null && item != null) listener.onItemBlockToggle(item);
            });
        }

        void bind(CallHistoryViewObject item) {
            this.item = item;
            tvName.setText(item.getName());
            // Missed calls get red_8 and all others dark_text; the color is set on every bind
            // because holders are reused.
            tvName.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    item.isMissedCall() ? R.color.red_8 : R.color.dark_text));
            // For example, a group of 3 shows "(3)" and a group of 1 hides the count; the text is
            // set in both cases.
            tvGroupSize.setVisibility(item.getGroupSize() > 1 ? View.VISIBLE : View.GONE);
            tvGroupSize.setText("(" + item.getGroupSize() + ")");
            tvTimestamp.setText(item.getTimestampAsString());
            // Anything but Outgoing, including a null direction, counts as incoming for both the
            // icon and its description.
            ivDirection.setContentDescription(itemView.getContext().getString(
                    item.getDirection() == Event.Direction.Outgoing ? R.string.outgoingCall : R.string.incomingCall));
            ivDirection.setImageResource(item.getDirection() == Event.Direction.Outgoing ? R.drawable.ic_call_outgoing : R.drawable.ic_call_incoming);
            // The icon shows the action a tap would take: unblock for a blocked number, block
            // otherwise.
            ivBlocked.setImageResource(item.isNumberBlocked() ? R.drawable.ic_unblock : R.drawable.ic_block);
        }
    }
}
