/*
 * Feeds a RecyclerView of conversation rows that can be swiped open to show block and delete
 * buttons. setData replaces the row list and redraws everything; onCreateViewHolder inflates a row
 * and gives its holder the shared SwipeItemManager and a forwarding listener, and onBindViewHolder
 * goes through bindItem to fill it. Taps, long presses and button presses in a row reach whichever
 * listener was last set, through the forwarding listener. Recycled rows have their avatar image
 * load cleared.
 */
package com.alleren.base.number.messaging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.daimajia.swipe.SwipeLayout;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.widgets.InitialAvatarView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import app.analytics3.SwipeRecyclerAdapter;
import app.conversations.ConversationListModel;
import app.conversations.MessageListViewObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import swipe.SwipeItemManager;

public class NumberMessageListAdapter extends SwipeRecyclerAdapter {

    /**
     * Rows in display order; getItemCount and bindItem index into it, so any change needs a notify
     * call, as setData makes.
     */
    private final List<MessageListViewObject> items = new ArrayList<>();
    private final TreeSet<Object> sortedItems = new TreeSet<>();
    private ConversationActionListener listener;
    /**
     * Holders keep this object rather than the outer listener, so a listener set or swapped after
     * rows exist still gets their events; with no listener set, events are dropped.
     */
    private ConversationActionListener forwardingListener = new ConversationActionListener() {
        @Override
        public void deleteConversation(Conversation conversation) {
            if (listener != null) {
                listener.deleteConversation(conversation);
            }
        }

        @Override
        public void showActionPicker(Conversation conversation, boolean numberBlocked) {
            if (listener != null) {
                listener.showActionPicker(conversation, numberBlocked);
            }
        }

        @Override
        public void openConversation(Conversation conversation) {
            if (listener != null) {
                listener.openConversation(conversation);
            }
        }

        @Override
        public void confirmBlock(Conversation conversation, boolean isBlockAction) {
            if (listener != null) {
                listener.confirmBlock(conversation, isBlockAction);
            }
        }

    };

    /**
     * One manager shared by every holder, so a block or delete press in one row can close all
     * swiped-open rows.
     */
    private final SwipeItemManager swipeManager;

    public NumberMessageListAdapter() {
        super();
        swipeManager = new SwipeItemManager(this);
    }

    @Override
    public ConversationListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.list_view_number_message_list, viewGroup, false);
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ConversationListViewHolder(v, swipeManager, forwardingListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same id for every position; it must match the SwipeLayout id that the holder binds
        // in the row layout.
        return R.id.swipe;
    }


    static class ConversationListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lvNumberMessageList_avatarView)
        InitialAvatarView avatarView;
        @BindView(R.id.lvNumberMessageList_tvName)
        CustomFontTextView tvName;
        @BindView(R.id.lvNumberMessageList_tvText)
        CustomFontTextView tvText;
        @BindView(R.id.lvNumberMessageList_tvTimestamp)
        CustomFontTextView tvTimestamp;
        @BindView(R.id.lvNumberMessageList_ivUnread)
        View ivUnread;
        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.cellContent)
        View cellContent;
        @BindView(R.id.block)
        ImageView btnBlock;
        @BindView(R.id.delete)
        ImageView btnDelete;
        /**
         * Set in bind and read by the click handlers, so each event refers to the row currently
         * shown in this recycled view.
         */
        private MessageListViewObject item;
        ConversationListViewHolder(View view, SwipeItemManager swipeManager, ConversationActionListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.swipeManager = swipeManager;
            this.listener = listener;
        }

        @BindString(R.string.attachmentSent)
        String attachmentSent;
        private ConversationActionListener listener;
        private SwipeItemManager swipeManager;
        /**
         * Captured at bind time; true means the number is currently blocked, and it is passed on
         * so dialogs offer unblock instead of block.
         */
        private boolean blocked;

        public void bind(MessageListViewObject conversation, Context context) {
            String draftText = conversation.getConversation().getDraftText();
            item = conversation;
            blocked = conversation.isNumberBlocked();
            // Reset on every bind because a recycled holder keeps the settings of the row it
            // showed before.
            swipeLayout.setSwipeEnabled(true);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            btnBlock.setImageResource(blocked ? R.drawable.ic_unblock : R.drawable.ic_block);
            // INVISIBLE rather than GONE keeps the dot's space, so text stays aligned whether or
            // not the row is unread.
            ivUnread.setVisibility(conversation.getHasUnread() ? View.VISIBLE : View.INVISIBLE);
            avatarView.setAvatar(conversation.getInitials(), conversation.getPhotoUrl());
            tvName.setText(conversation.getDisplayName());
            // The draft text goes to the preview builder, so a saved draft can affect what the
            // preview shows.
            tvText.setText(conversation.getPreviewText(context, draftText));
            tvTimestamp.setText(conversation.getTimestampText(context));
        }

        @OnClick(R.id.cellContent)
        void onContentClick() {
            if (listener != null) {
                listener.openConversation(MessageListViewObject.conversationOf(item));
            }
        }

        @OnLongClick(R.id.cellContent)
        boolean onContentLongClick() {
            if (listener != null) {
                listener.showActionPicker(MessageListViewObject.conversationOf(item), blocked);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        @OnClick(R.id.block)
        void onBlockClick() {
            if (listener != null) {
                listener.confirmBlock(MessageListViewObject.conversationOf(item), blocked);
            }
            // Closes every swiped-open row after notifying, including this one.
            swipeManager.closeAllItems();
        }

        @OnClick(R.id.delete)
        void onDeleteClick(View view) {
            if (listener != null) {
                listener.deleteConversation(MessageListViewObject.conversationOf(item));
            }
            swipeManager.closeAllItems();
        }
    }

    public void bindItem(ConversationListViewHolder holder, int position) {
        // Registers the row view with the swipe manager under its current position before the
        // content is filled.
        swipeManager.bind(holder.itemView, position);
        holder.bind(items.get(position), holder.itemView.getContext());
    }

    public void recycleItem(ConversationListViewHolder holder) {
        // Calls super, not this class's onViewRecycled, which would route back here and recurse.
        super.onViewRecycled(holder);
        // Cancels any pending Glide load for the avatar so a late image cannot land in the view
        // once it shows another row.
        com.bumptech.glide.Glide.with(holder.avatarView.getContext()).clear(holder.avatarView);
    }

    public void setData(ConversationListModel model) {
        sortedItems.clear();
        items.clear();
        // The TreeSet keeps unread ids sorted and drops duplicates; the ids must be mutually
        // comparable or addAll throws ClassCastException.
        sortedItems.addAll(model.getUnreadConversationIds());
        items.addAll(model.getConversations());
        // A full refresh, since the whole list was replaced rather than edited.
        notifyDataSetChanged();
    }

    public void setListener(ConversationActionListener listener) {
        this.listener = listener;
    }

    /**
     * In confirmBlock and showActionPicker the holder passes the row's current blocked state, so
     * true means the number is blocked now and the action is an unblock.
     */
    public interface ConversationActionListener {
        void deleteConversation(Conversation conversation);

        void showActionPicker(Conversation conversation, boolean numberBlocked);

        void openConversation(Conversation conversation);

        void confirmBlock(Conversation conversation, boolean isBlockAction);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder.
        bindItem((ConversationListViewHolder) viewHolder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        recycleItem((ConversationListViewHolder) viewHolder);
    }
}
