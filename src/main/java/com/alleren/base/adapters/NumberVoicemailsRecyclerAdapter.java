/*
 * Shows a swipeable list of voicemail events; each row has a contact name, a source label, a time,
 * a duration, an unread dot and an embedded waveform player, and swiping pulls out delete and
 * block buttons. View holders report clicks to voicemailRecyclerInterfaceImpl, which closes open
 * swipe rows or switches players before passing the event to the optional external listener. One
 * WaveFormPlayer is created for each event id, cached in vmPlayers and moved into whichever holder
 * binds that event. The active player is tracked in currentPlayer and selectedIndex; switching to
 * another player stops and hides the previous one. onBindViewHolder binds the swipe manager, then
 * prepares the player, then fills the holder.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.WaveFormPlayer;
import com.alleren.base.databaseTransaction.BlockedNumbersDBTransaction;
import com.alleren.base.fragments.number.SwipeAdapter;
import com.alleren.base.helpers.util.CallUtil;
import com.alleren.base.helpers.util.TimeUtil;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class NumberVoicemailsRecyclerAdapter
        extends SwipeAdapter<NumberVoicemailsRecyclerAdapter.VoicemailItemViewHolder> {


    /**
     * Optional external listener; when it is null, the internal handling below still runs and only
     * the forwarding is skipped.
     */
    private VoicemailRecyclerInterface listener;
    private VoicemailRecyclerInterface voicemailRecyclerInterfaceImpl = new VoicemailRecyclerInterface() {

        @Override
        public void onBlockClicked(Event vm) {
            // All pulled-out rows are closed before forwarding, so no row stays swiped open after
            // a block or delete action.
            swipeItemRecyclerManger.closeAllItems();
            if (NumberVoicemailsRecyclerAdapter.this.listener != null) {
                NumberVoicemailsRecyclerAdapter.this.listener.onBlockClicked(vm);
            }
        }

        @Override
        public void onDeleteClicked(Event vm) {
            swipeItemRecyclerManger.closeAllItems();
            if (NumberVoicemailsRecyclerAdapter.this.listener != null) {
                NumberVoicemailsRecyclerAdapter.this.listener.onDeleteClicked(vm);
            }
        }

        @Override
        public void onLongClicked(Event vm, boolean isBlocked) {
            if (NumberVoicemailsRecyclerAdapter.this.listener != null) {
                NumberVoicemailsRecyclerAdapter.this.listener.onLongClicked(vm, isBlocked);
            }
        }

        @Override
        public void onClicked(Event vm) {

            // The player comes only from the cache, so it is null if this event's row has never
            // been bound; the click is then dropped, including the listener call.
            WaveFormPlayer vmPlayer = getWaveFormPlayer(vm);

            if (vmPlayer == null) {
                return;
            }

            // A visible player means this row is already open, so clicking it again stops and
            // hides it and sets the selection to -1, which matches no position. Otherwise the
            // selection moves to this row. For example, with row 2 open, clicking row 5 stops and
            // hides row 2's player, sets selectedIndex to 5, and shows and loads row 5's player.
            if (vmPlayer.getVisibility() == View.VISIBLE) {
                setActivePlayer(null);
                selectedIndex = -1;
            } else {
                selectedIndex = voicemails.indexOf(vm);
                setActivePlayer(vmPlayer);
                vmPlayer.setVisibility(View.VISIBLE);
                vmPlayer.loadMediaFile(vm);
            }

            if (NumberVoicemailsRecyclerAdapter.this.listener != null) {
                NumberVoicemailsRecyclerAdapter.this.listener.onClicked(vm);
            }
        }
    };
    /**
     * Tracks which rows are swiped open; it is built around this adapter and must be bound for
     * each row in onBindViewHolder.
     */
    private SwipeItemRecyclerMangerImpl swipeItemRecyclerManger = new SwipeItemRecyclerMangerImpl(this);
    private List<Event> voicemails = new ArrayList<>();
    /**
     * Keyed by event id so a player outlives holder recycling and data updates; this code only
     * adds entries and never removes them.
     */
    private Map<String, WaveFormPlayer> vmPlayers = new HashMap<>();
    private WaveFormPlayer currentPlayer;
    /**
     * Position of the expanded row. As an int field it starts at 0, so the row at position 0 shows
     * and loads its player on its first bind until something else is selected.
     */
    private int selectedIndex;

    public NumberVoicemailsRecyclerAdapter(List<Event> voicemails) {

        // The elements are copied into this adapter's own list, so later changes to the caller's
        // list do not affect it.
        this.voicemails.addAll(voicemails);

    }

    public int getCount() {
        return voicemails.size();
    }

    /**
     * Selects the first event whose other number equals the argument; if none matches,
     * selectedIndex is left unchanged. The refresh then makes the selected row show its player
     * when it binds.
     */
    public void openFirstVoicemailForNumber(String number) {
        for (int i = 0; i < voicemails.size(); i++) {
            if (voicemails.get(i).getOtherNumber().equals(number)) {
                selectedIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents but keeps selectedIndex as a position, so after an update it may point
     * at a different event.
     */
    public void updateDataSet(List<Event> voicemails) {
        this.voicemails.clear();
        this.voicemails.addAll(voicemails);

        notifyDataSetChanged();
    }

    public void setListener(VoicemailRecyclerInterface listener) {
        this.listener = listener;
    }

    public WaveFormPlayer getActivePlayer() {
        return currentPlayer;
    }

    /**
     * The previous player is stopped and hidden before it is replaced; passing null just closes
     * the current one.
     */
    private void setActivePlayer(WaveFormPlayer player) {

        if (currentPlayer != null) {
            currentPlayer.stop();
            currentPlayer.setVisibility(View.GONE);
        }

        currentPlayer = player;
    }

    private WaveFormPlayer getWaveFormPlayer(Event eventItem) {

        WaveFormPlayer player = vmPlayers.get(eventItem.getId());

        return player;
    }

    @NonNull
    @Override
    public NumberVoicemailsRecyclerAdapter.VoicemailItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_voicemail_list, parent, false);
        return new VoicemailItemViewHolder(view, voicemailRecyclerInterfaceImpl);
    }

    @Override
    public void onBindViewHolder(@NonNull NumberVoicemailsRecyclerAdapter.VoicemailItemViewHolder holder, int position) {

        swipeItemRecyclerManger.bindView(holder.itemView, position);

        WaveFormPlayer vmPlayer = initPlayerForEvent(position, holder.itemView.getContext());
        holder.bind(voicemails.get(position), vmPlayer);
    }

    /**
     * Creates a player lazily for each event id, with the waveform colours, and reuses it on later
     * binds.
     */
    private WaveFormPlayer initPlayerForEvent(int position, Context context) {

        Event vm = voicemails.get(position);

        WaveFormPlayer player = vmPlayers.get(vm.getId());

        if (player == null) {
            player = new WaveFormPlayer(context);
            player.setFgColor(AllerenApp.getContext().getResources().getColor(R.color.incomingMessaging_waveform_FG));
            player.setBgColor(AllerenApp.getContext().getResources().getColor(R.color.outgoingMessaging_waveform_BG));
            vmPlayers.put(vm.getId(), player);
        }

        // Every bind hides the player first, so only the selected position ends up visible.
        player.setVisibility(View.GONE);


        if (position == selectedIndex) {

            // Media is loaded only when this player is not already active, so rebinding the open
            // row does not restart its playback.
            if (getActivePlayer() != player) {
                setActivePlayer(player);
                player.loadMediaFile(vm);
            }

            player.setVisibility(View.VISIBLE);
        }

        return player;
    }

    @Override
    public int getItemCount() {
        return voicemails.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same swipe layout id is used for every position.
        return R.id.swipe;
    }

    public interface VoicemailRecyclerInterface {

        void onLongClicked(Event vm, boolean isBlocked);

        void onDeleteClicked(Event vm);

        void onBlockClicked(Event vm);

        void onClicked(Event vm);

    }

    /**
     * The voicemail is set in bind, and the listener is the adapter's internal handler.
     */
    static class VoicemailItemViewHolder extends RecyclerView.ViewHolder {

        private Event voicemail;

        @BindView(R.id.lvCalls_tvName)
        CustomFontTextView tvName;
        @BindView(R.id.lvCalls_tvText)
        CustomFontTextView tvDescription;
        @BindView(R.id.lvCalls_tvTimestamp)
        CustomFontTextView tvTimestamp;
        @BindView(R.id.lvCalls_tvDuration)
        CustomFontTextView tvDuration;
        @BindView(R.id.lvCalls_btnContactInfo)
        ImageButton btnContactInfo;
        @BindView(R.id.lvCalls_ivUnread)
        ImageView ivUnread;
        @BindView(R.id.waveFormContainer)
        ViewGroup waveFormContainer;
        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.block)
        Button btnBlock;

        private VoicemailRecyclerInterface listener;

        VoicemailItemViewHolder(View itemView, VoicemailRecyclerInterface listener) {
            super(itemView);

            this.listener = listener;

            ButterKnife.bind(this, itemView);
        }

        private boolean isNumberBlocked() {
            // A number counts as blocked when the local blocked-numbers table holds a record for
            // it; this is checked at bind time and on each long click.
            return BlockedNumbersDBTransaction.find(voicemail.getOtherNumber()) != null;
        }

        @OnClick(R.id.cellContent)
        public void cellContentClicked() {
            if (listener != null) {
                listener.onClicked(voicemail);
            }
        }

        @OnLongClick(R.id.cellContent)
        public boolean cellContentLongClicked() {

            if (listener != null) {
                listener.onLongClicked(voicemail, isNumberBlocked());
            }

            // Returning true consumes the long click, so Android does not also fire the normal
            // click.
            return true;
        }

        @OnClick(R.id.delete)
        public void onDeleteClicked() {
            if (listener != null) {
                listener.onDeleteClicked(voicemail);
            }
        }

        @OnClick(R.id.block)
        public void onBlockClicked() {
            if (listener != null) {
                listener.onBlockClicked(voicemail);
            }
        }

        @OnClick(R.id.lvCalls_btnContactInfo)
        public void btnContactInfoClicked(View view) {
            CallUtil.gotoContactDetail(ViewUtil.getContextFromView(view), voicemail.getOtherNumber());
        }

        public void bind(Event vm, WaveFormPlayer vmPlayer) {

            this.voicemail = vm;

            swipeLayout.setSwipeEnabled(true);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

            // The label reflects the block state at bind time and only changes on the next rebind.
            btnBlock.setText(isNumberBlocked() ?
                    R.string.unblock : R.string.block);

            ivUnread.setVisibility(vm.getIsRead() ? View.INVISIBLE : View.VISIBLE);

            // Reset on every bind because one contact id hides this button and holders are reused.
            btnContactInfo.setVisibility(View.VISIBLE);

            // ----- waveform player
            waveFormContainer.removeAllViews();

            // A cached player may still sit in another holder's container, and a View can have
            // only one parent, so it must be detached before addView.
            if (vmPlayer.getParent() != null) {
                ((ViewGroup) vmPlayer.getParent()).removeView(vmPlayer);
            }

            waveFormContainer.addView(vmPlayer);

            // The name and source label are chosen in order: a contact with an id and the first
            // type string, then a phone-book contact, and otherwise the raw number with the
            // unknown source label.
            Contact contact = ContactsManager.getInstance().findContact(vm.getOtherNumber());

            if(contact.getId() != null && "alleren".equals(contact.getType())) {
                tvName.setText(contact.getName());
                tvDescription.setText(R.string.contactSourceAlleren);

                // This one fixed contact id also hides the contact info button.
                if("alleren6137770646".equals(contact.getId())) {
                    btnContactInfo.setVisibility(View.INVISIBLE);
                }
            } else if("phone".equals(contact.getType())) {
                tvName.setText(contact.getName());
                tvDescription.setText(R.string.contactSourcePhone);
            } else {
                tvName.setText(vm.getOtherNumber());
                tvDescription.setText(R.string.contactSourceUnknown);
            }

            tvTimestamp.setText(vm.getTimestampAsDateString());

            // The raw duration is formatted for display by TimeUtil.formatDuration.
            tvDuration.setText(TimeUtil.formatDuration(vm.getDuration()));
        }
    }

}
