/*
 * Shows a number's voicemails as swipeable rows; an expanded row loads or downloads its recording
 * and plays it with a waveform. The adapter keeps the item list and one reference to the row last
 * bound to an expanded item. Each holder keeps its own player, which it creates when bound to an
 * expanded item whose file is on disk. It releases that player when bound to a collapsed item,
 * when recycled, or when the adapter is told to unload. Row actions go to a listener captured when
 * each holder is created, download requests go to the loading callback, and taps on collapsed rows
 * report their position.
 */
package com.alleren.base.number.calls;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.daimajia.swipe.SwipeLayout;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.ExpiryUtil;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import autoreply.EventActionListener;

import app.waveform.VoicemailPlayer;

import app.analytics3.SwipeRecyclerAdapter;

import app.ui.text.EmojiText;
import app.ui.text.StringUtils;

import space.siy.waveformview.FixedWaveFormView;

import swipe.SwipeItemManager;

public class NumberVoicemailRecyclerAdapter extends SwipeRecyclerAdapter {
    /**
     * Replaced as a whole by setItems and never changed in place.
     */
    private List<VoiceMailViewObject> items = new ArrayList<>();
    private CallEventListener loadingCallback;
    private PositionClickListener positionListener;
    /**
     * The holder most recently bound to an expanded item. stopPlayback acts only on it, and it is
     * dropped when that holder is recycled.
     */
    private VoicemailItemViewHolder playingHolder = null;
    private VoicemailActionListener voicemailListener;
    private SwipeItemManager swipeItemManager;


    NumberVoicemailRecyclerAdapter(CallEventListener loadingCallback, PositionClickListener positionListener) {
        this.loadingCallback = loadingCallback;
        this.positionListener = positionListener;

        // A single swipe manager is shared with every holder, so a block or delete tap on any row
        // can close all open rows.
        swipeItemManager = new SwipeItemManager(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindItem((VoicemailItemViewHolder) holder, position);
    }

    public void bindItem(final VoicemailItemViewHolder holder, final int position) {
        swipeItemManager.bind(holder.itemView, position);

        VoiceMailViewObject voiceMailViewObject = items.get(position);
        // Only expanded items claim playingHolder; binding a collapsed item leaves it pointing at
        // whichever row was last expanded.
        if (voiceMailViewObject.isExpanded()) playingHolder = holder;

        holder.bind(voiceMailViewObject, position, positionListener);
    }

    @Override
    public VoicemailItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_voicemail_list, parent, false);
        // The action listener is read when the holder is created, so setVoicemailListener must run
        // before rows are created. Holders made earlier keep the listener they were given.
        return new VoicemailItemViewHolder(view, voicemailListener, loadingCallback, swipeItemManager);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachItem((VoicemailItemViewHolder) holder);
    }

    public void detachItem(VoicemailItemViewHolder holder) {
        // Detaching only stops playback and keeps the player object, so binding this holder to its
        // expanded item again does not prepare a new one. Recycling releases it.
        VoicemailItemViewHolder.stopPlayerOf(holder);
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleItem((VoicemailItemViewHolder) holder);
    }

    public void recycleItem(VoicemailItemViewHolder holder) {
        // The adapter's reference is cleared before the holder is reused for another item, and
        // then the player is freed.
        if (holder == playingHolder) playingHolder = null;
        holder.releasePlayer();
        super.onViewRecycled(holder);
    }


    public void setItems(Collection<VoiceMailViewObject> items) {
        // The collection is copied, so later changes by the caller do not reach the adapter.
        final List<VoiceMailViewObject> newItems = new ArrayList<>(items);

        // The diff is computed against the current list. The list is swapped only afterwards but
        // before dispatch, so rebinds triggered by the notifications read the new items.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return NumberVoicemailRecyclerAdapter.this.items.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPos, int newPos) {
                Long oldLocalId = NumberVoicemailRecyclerAdapter.this.items.get(oldPos).getLocalId();
                Long newLocalId = newItems.get(newPos).getLocalId();
                // Items without a local id never match, so such an item shows up as a removal plus
                // an insertion. For example, old ids [5, 7] against new ids [7, 9] keep 7, report
                // 5 removed and report 9 inserted.
                if (oldLocalId == null || newLocalId == null) return false;
                return oldLocalId.equals(newLocalId);
            }

            @Override
            public boolean areContentsTheSame(int oldPos, int newPos) {
                VoiceMailViewObject voiceMailViewObjectOld = NumberVoicemailRecyclerAdapter.this.items.get(oldPos);
                VoiceMailViewObject voiceMailViewObjectNew = newItems.get(newPos);
                // Matched rows are rebound only when the view objects are not equal, so
                // VoiceMailViewObject equality decides which rows refresh.
                return voiceMailViewObjectOld.equals(voiceMailViewObjectNew);
            }
        });

        this.items = newItems;
        diff.dispatchUpdatesTo(this);
    }

    public void setVoicemailListener(VoicemailActionListener voicemailListener) {
        this.voicemailListener = voicemailListener;
    }

    /**
     * With shouldUnload the player is released and the reference dropped, so the next bind of an
     * expanded item prepares a new player. Without it the player is only stopped and kept.
     */
    public void stopPlayback(boolean shouldUnload) {
        if (playingHolder == null) return;
        if (shouldUnload) {
            playingHolder.releasePlayer();
            playingHolder = null;
        } else {
            VoicemailItemViewHolder.stopPlayerOf(playingHolder);
        }
    }

    public interface VoicemailActionListener extends EventActionListener {
        void markAsRead(VoiceMailViewObject v);

        void onVoicemailClicked(VoiceMailViewObject v);

        void onBlockNumber(VoiceMailViewObject v);

        void onVoicemailLongClicked(VoiceMailViewObject v);
    }

    interface PositionClickListener {
        void onPositionClicked(int position);
    }

    /**
     * Holds one row's views and, while the row is expanded, its player. The item, position and
     * position listener are replaced on each bind.
     */
    static class VoicemailItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lvVoicemail_tvName)
        CustomFontTextView tvName;
        @BindView(R.id.lvVoicemail_tvText)
        CustomFontTextView tvDescription;
        @BindView(R.id.lvVoicemail_tvTimestamp)
        CustomFontTextView tvTimestamp;
        @BindView(R.id.lvVoicemail_tvDuration)
        CustomFontTextView tvDuration;
        @BindView(R.id.call_info_layout)
        RelativeLayout btnContactInfo;

        @BindView(R.id.lvVoicemail_ivIcon)
        ImageView ivVoicemail;
        @BindView(R.id.waveFormContainer)
        ViewGroup waveFormContainer;
        @BindView(R.id.playBtn)
        ImageView playBtn;
        @BindView(R.id.waveFormView)
        FixedWaveFormView waveFormView;

        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.block)
        ImageView btnBlock;
        @BindView(R.id.progressContainer)
        View progressbar;

        @BindColor(R.color.dark_text)
        int darkTextColor;
        @BindColor(R.color.call_out_color)
        int callOutColor;

        private VoicemailActionListener listener;
        private CallEventListener loadingCallback;
        private VoicemailPlayer player;
        private VoiceMailViewObject item;
        private SwipeItemManager swipeItemManager;

        private int position;
        private PositionClickListener positionListener;

        VoicemailItemViewHolder(View itemView, VoicemailActionListener listener, CallEventListener loadingCallback, SwipeItemManager swipeItemManager) {
            super(itemView);
            this.listener = listener;
            this.loadingCallback = loadingCallback;
            this.swipeItemManager = swipeItemManager;
            ButterKnife.bind(this, itemView);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        }

        static void setLoadingState(VoicemailItemViewHolder holder, boolean isLoading) {
            holder.showLoadingState(isLoading);
        }

        static void stopPlayerOf(VoicemailItemViewHolder holder) {
            holder.stopPlayer();
        }

        private void showLoadingState(boolean isLoading) {
            // Loading shows the progress container and hides both the play button and the
            // waveform; when loading is done, all three are reversed.
            progressbar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            playBtn.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            waveFormView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }

        private void markPlayed() {
            // Reports an unread item as read once. The listener gets a copy, then the row's own
            // item is flagged and recolored so later taps skip the call. With no listener, the
            // item stays unread.
            if (!item.isRead() && listener != null) {
                VoiceMailViewObject viewObject = item.duplicate();

                listener.markAsRead(viewObject);
                item.setRead(true);
                ivVoicemail.setColorFilter(darkTextColor);
                tvName.setTextColor(darkTextColor);
            }
        }

        private final VoicemailPlayer.Listener playerListener = new VoicemailPlayer.Listener() {
            @Override
            public void onLoaded() {
                // Loading ends only when the player reports it has loaded, so the progress shown
                // by bind stays until then.
                VoicemailItemViewHolder.setLoadingState(VoicemailItemViewHolder.this, false);
            }

            @Override
            public void onError(Exception e) {
                // An error only resets the play button; the loading state and the player are left
                // as they are.
                playBtn.setSelected(false);
            }

            @Override
            public void onPlay() {
                playBtn.setSelected(true);
            }

            @Override
            public void onPause() {
                playBtn.setSelected(false);
            }

            @Override
            public void onStop() {
                playBtn.setSelected(false);
            }
        };

        private void stopPlayer() {
            try {
                // Stop can throw IllegalStateException depending on the player's state. That
                // exception is logged and does not propagate to callers such as releasePlayer.
                if (player != null) player.stop();
            } catch (IllegalStateException e) {
                Log.d("VoicemailViewHolder", "Usual IllegalStateException from MediaPlayer");
            }
        }

        @OnClick(R.id.call_info_layout)
        public void btnContactInfoClicked() {
            if (listener != null) listener.openContactInfo(item.getOtherNumber(), null);
        }

        @OnClick(R.id.cellContent)
        public void cellContentClicked() {
            if (listener != null) this.listener.onVoicemailClicked(item);

            // Only a row whose item is not expanded reports its position, and only while the
            // holder still has an adapter position. positionListener must already have been set by
            // bind.
            if (!item.isExpanded() && getAdapterPosition() != RecyclerView.NO_POSITION) positionListener.onPositionClicked(getAdapterPosition());
        }

        @OnLongClick(R.id.cellContent)
        public boolean cellContentLongClicked() {
            if (listener != null) listener.onVoicemailLongClicked(item);
            // The long press is always consumed, so it does not also count as a tap.
            return true;
        }

        public void bind(VoiceMailViewObject voiceMailViewObject, final int position, PositionClickListener positionListener) {
            this.item = voiceMailViewObject;
            this.position = position;
            this.positionListener = positionListener;

            swipeLayout.setSwipeEnabled(true);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

            btnBlock.setImageResource(voiceMailViewObject.isNumberBlocked() ? R.drawable.ic_unblock : R.drawable.ic_block);

            ivVoicemail.setColorFilter(voiceMailViewObject.isRead() ? darkTextColor : callOutColor);
            tvName.setTextColor(voiceMailViewObject.isRead() ? darkTextColor : callOutColor);

            // The button is made visible again before the contact checks below, which may hide it,
            // so a reused row does not keep a hidden button.
            btnContactInfo.setVisibility(View.VISIBLE);

            String contactName;
            if (voiceMailViewObject.isExpanded()) {
                // An expanded row that already has a player is left alone, so rebinding during
                // playback does not restart it. Otherwise the row shows loading and either
                // requests a download when no local file path is known, or prepares a player from
                // the file. After a download, the item must be bound again with its file path
                // before a player is made.
                if (player == null) {
                    showLoadingState(true);
                    waveFormContainer.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(voiceMailViewObject.getLocalFileLocation())) {
                        loadingCallback.onDownloadRequested(voiceMailViewObject.findEvent());
                    } else {
                        player = new VoicemailPlayer(voiceMailViewObject.getLocalFileLocation(), AllerenApp.getAppContext());
                        player.prepare(waveFormView, playerListener);
                    }
                }
            } else {
                // Collapsing releases the player, so expanding the item again loads the file anew.
                showLoadingState(false);
                waveFormContainer.setVisibility(View.GONE);
                releasePlayer();
            }

            // The name and source label depend on the contact type string. The first branch also
            // needs a contact id, the phone branch uses the contact name alone, and any other type
            // falls back to the other party's number passed through StringUtils.encode.
            if (voiceMailViewObject.getContactId() != null && "alleren".equals(voiceMailViewObject.getContactType())) {
                contactName = voiceMailViewObject.getContactName();
                tvDescription.setText(R.string.contactSourceAlleren);
                // These two contact ids hide the contact info button even though the row is shown
                // as a Alleren contact.
                if ("alleren2025550143".equals(voiceMailViewObject.getContactId()) || ("anonymous266696687".equals(voiceMailViewObject.getContactId())))
                    btnContactInfo.setVisibility(View.INVISIBLE);
            } else if ("phone".equals(voiceMailViewObject.getContactType())) {
                contactName = voiceMailViewObject.getContactName();
                tvDescription.setText(R.string.contactSourcePhone);
            } else {
                contactName = StringUtils.encode(voiceMailViewObject.getOtherNumber());
                tvDescription.setText(R.string.contactSourceUnknown);
            }

            EmojiText.setEmojiText(tvName, contactName);
            tvTimestamp.setText(voiceMailViewObject.getTimestampAsString());
            tvDuration.setText(ExpiryUtil.formatDuration(voiceMailViewObject.getDuration()));

        }


        public void releasePlayer() {
            stopPlayer();
            // The field is set to null so that the next expanded bind creates a new player.
            if (player != null) {
                player.release();
                player = null;
            }
        }

        @OnClick(R.id.block)
        public void onBlockClicked() {
            // Open swipe rows are closed before the listener runs, for block and delete alike.
            swipeItemManager.closeAllItems();
            if (listener != null) listener.onBlockNumber(item);
        }

        @OnClick(R.id.delete)
        public void onDeleteClicked() {
            swipeItemManager.closeAllItems();
            // Deletion goes through the shared event listener with a one-element list holding this
            // item's event.
            if (listener != null) listener.deleteEvents(Collections.singletonList(item.findEvent()));
        }

        @OnClick(R.id.playBtn)
        public void onPlayButtonClicked() {
            try {
                // Taps before a player exists do nothing. With a player, each tap first marks the
                // item read, which happens only once, and then toggles between pause and play.
                if (player != null) {
                    markPlayed();

                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.play();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
