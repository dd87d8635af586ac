/*
 * Hosts the conversation list with its empty state and turns row events from the adapter into
 * dialogs and calls on a NumberComposeView handler. A long press opens a two-option picker; the
 * picker's first option and a row's block button both lead to a confirm dialog whose OK button
 * blocks or unblocks the other number, depending on the current blocked state. Delete and open go
 * straight to the handler. setData pushes a new model into the adapter and refreshes the empty
 * state with the resulting count.
 */
package com.alleren.base.number.messaging;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.release.R;

import app.conversations.ConversationListModel;
import app.conversations.EmptyMessagesState;
import app.conversations.NumberComposeView;

import app.ui.binding.NumberMessageListBinding;

public class NumberMessageListView extends FrameLayout implements NumberMessageListAdapter.ConversationActionListener {

    private NumberMessageListBinding binding;
    private NumberComposeView itemClickHandler;
    private EmptyMessagesState emptyViewState = new EmptyMessagesState();
    private NumberMessageListAdapter adapter;
    /**
     * These strings are null until ButterKnife.bind in initView fills them from resources.
     */
    @BindString(R.string.unblock)
    String unblock;
    @BindString(R.string.block)
    String block;
    @BindString(R.string.delete)
    String delete;
    @BindString(R.string.pickerWhatToDoTitle)
    String pickerWhatToDoTitle;
    @BindString(R.string.cancel)
    String cancel;

    public NumberMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout is inflated into this FrameLayout first, then the strings are bound, then the
     * adapter is wired with this view as its listener.
     */
    private void initView(Context context) {
        binding = NumberMessageListBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setViewModel(emptyViewState);
        ButterKnife.bind(this);
        emptyViewState.setActionHandler(this::onEmptyStateAction);
        adapter = new NumberMessageListAdapter();
        binding.messageList.setLayoutManager(new LinearLayoutManager(context));
        binding.messageList.setAdapter(adapter);
        adapter.setListener(this);
    }

    private void onEmptyStateAction() {
        if (itemClickHandler != null) {
            itemClickHandler.onComposeRequested();
        }
    }

    private void onPickerOptionSelected(Conversation conversation, boolean blocked, DialogInterface dialog, int which) {
        // which is the index into the options array built in showActionPicker: 0 is block or
        // unblock, 1 is delete; the two orders must stay in step.
        if (which == 0) {
            showBlockDialog(conversation, blocked);
        } else if (which == 1) {
            deleteConversation(conversation);
        }
    }

    private void onBlockConfirmed(boolean blocked, Conversation conversation, DialogInterface dialogInterface, int which) {
        if (itemClickHandler != null) {
            // Example: a blocked number gives blocked true, so OK calls unblockNumber; an
            // unblocked one calls blockNumber.
            if (blocked) {
                itemClickHandler.unblockNumber(conversation.getOtherNumber());
            } else {
                itemClickHandler.blockNumber(conversation.getOtherNumber());
            }
        }
    }

    private void showBlockDialog(Conversation conversation, boolean blocked) {
        // Title and message follow the blocked state; the cancel button does nothing beyond the
        // dialog closing itself.
        new AlertDialog.Builder(getContext())
                .setTitle(blocked ? R.string.unblockNumberTitle : R.string.block)
                .setMessage(blocked ? R.string.unblockNumberDescription : R.string.blockNumberDescription)
                .setPositiveButton(
                        R.string.ok,
                        (dialogInterface, which) -> onBlockConfirmed(blocked, conversation, dialogInterface, which))
                .setNegativeButton(
                        R.string.cancel,
                        (dialogInterface, which) -> {
                        })
                .show();
    }

    @Override
    public void deleteConversation(Conversation conversation) {
        // Hands the conversation to the handler, which confirms and deletes it.
        itemClickHandler.confirmDeleteConversation(conversation);
    }

    @Override
    public void showActionPicker(Conversation item, boolean numberBlocked) {
        // Slot 0 holds the block or unblock label and slot 1 holds delete, matching the index
        // checks in onPickerOptionSelected.
        String options[] = new String[2];
        options[1] = delete;
        options[0] = numberBlocked ? unblock : block;
        new AlertDialog.Builder(getContext())
                .setTitle(pickerWhatToDoTitle)
                .setItems(
                        options,
                        (dialog, which) -> onPickerOptionSelected(item, numberBlocked, dialog, which))
                .setNegativeButton(
                        cancel,
                        (dialogInterface, which) -> {
                        })
                .show();
    }

    @Override
    public void openConversation(Conversation conversation) {
        if (itemClickHandler != null) {
            itemClickHandler.openConversation(conversation);
        }
    }

    @Override
    public void confirmBlock(Conversation conversation, boolean isBlockAction) {
        // The flag is the current blocked state, so true opens the unblock dialog and false the
        // block dialog.
        showBlockDialog(conversation, isBlockAction);
    }

    public void setData(@NonNull ConversationListModel list) {
        adapter.setData(list);
        // The count is read after adapter.setData so it reflects the new list; setting the view
        // model again refreshes the bound empty-state views.
        emptyViewState.setMessageCount(adapter.getItemCount());
        binding.setViewModel(emptyViewState);
    }

    public void setItemClickHandler(NumberComposeView itemClickHandler) {
        this.itemClickHandler = itemClickHandler;
    }

}
