/*
 * Shows blocked phone numbers in a RecyclerView whose rows can be swiped open to reveal an unblock
 * action. setBlockedNumbers swaps in the list and redraws it. On each bind, the number is resolved
 * to a contact name through a per-adapter cache, with the raw number shown when there is no match,
 * and the block date is printed. Unblock taps and long presses go to the optional callback along
 * with the row's BlockedNumber.
 */
package com.alleren.base.adapters;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.BlockedNumber;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BlockedNumbersAdapter extends RecyclerSwipeAdapter<BlockedNumbersAdapter.BlockedNumberViewHolder> {

    public interface BlockedNumbersActionsCallback {
        void onUnblockClicked(BlockedNumber bn);

        void onBlockNumberLongPress(BlockedNumber blockNum);
    }

    private BlockedNumbersActionsCallback actionsCallback;
    private List<BlockedNumber> blockedNumbers = new ArrayList<>();
    /**
     * Maps each number to its contact. It is filled lazily in bind and never cleared in this
     * class, so it outlives every list passed to setBlockedNumbers.
     */
    private HashMap<String, Contact> knownContacts = new HashMap<>();

    public void setActionsCallback(BlockedNumbersActionsCallback actionsCallback) {
        this.actionsCallback = actionsCallback;
    }

    public void setBlockedNumbers(List<BlockedNumber> blockedNumbers) {
        // Stores the caller's list itself, not a copy, and redraws every row.
        this.blockedNumbers = blockedNumbers;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BlockedNumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_blocked_numbers, parent, false);
        return new BlockedNumberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BlockedNumberViewHolder holder, int position) {
        BlockedNumber bn = blockedNumbers.get(position);
        holder.bind(bn);
    }

    @Override
    public int getItemCount() {
        return blockedNumbers.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than the blocked number.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe adapter which child of each row is the swipe layout.
        return R.id.swipe;
    }

    public class BlockedNumberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.blocked_tvName) CustomFontTextView tvName;
        @BindView(R.id.blocked_tvTimestamp) CustomFontTextView tvTimeStamp;

        /**
         * Set by bind, so the click handlers report the number this recycled row currently shows.
         */
        BlockedNumber blockedNumber;

        BlockedNumberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.unblock) void deleteClicked() {
            if (actionsCallback != null) {
                actionsCallback.onUnblockClicked(blockedNumber);
            }
            // Closes any row that was swiped open once the callback has run, whether or not a
            // callback is set.
            closeAllItems();
        }

        @OnLongClick(R.id.container) boolean itemLongPressed() {
            if (actionsCallback != null) {
                actionsCallback.onBlockNumberLongPress(blockedNumber);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }


        public void bind(BlockedNumber blockedNumber) {
            this.blockedNumber = blockedNumber;

            // The lookup runs only when the cache has no non-null entry for the number, so
            // rebinding the same number skips ContactsManager.
            Contact ab = knownContacts.get(blockedNumber.getNumber());
            if (ab == null) {
                ab = ContactsManager.getInstance().findContact(blockedNumber.getNumber());
                knownContacts.put(blockedNumber.getNumber(), ab);
            }

            // A contact with no id means the number matched no address book entry, so the raw
            // number is shown as the name.
            if (ab.getId() == null) {
                tvName.setText(blockedNumber.getNumber());
            } else {
                tvName.setText(ab.getName());
            }

            // getCreatedAt is read as epoch milliseconds and printed as year-month-day in the
            // device's time zone.
            Date date = new Date(blockedNumber.getCreatedAt());
            tvTimeStamp.setText(AllerenApp.getContext().getString(R.string.blockedNumbersBlockedOn, DateFormat.format("yyyy-MM-dd", date)));
        }
    }

}
