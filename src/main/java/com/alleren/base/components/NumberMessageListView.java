/*
 * Lists the conversations of the phone number held by SharedData, shows an empty-state view while
 * that list is empty, and turns row actions from the adapter into confirmation dialogs. init
 * inflates the layout, binds the views, reads the number and builds the adapter through
 * refreshDataSynchronous, and an observer on the adapter recomputes the empty view on each
 * whole-set change. Taps and the new-chat button go to an optional MessageListItemClickHandler.
 * Block and delete both pass through an AlertDialog, and a delete removes the local conversation
 * only after Event.deleteStreamMessagesForConversation reports success.
 */
package com.alleren.base.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.ContactsManager;
import com.alleren.base.ProgressDialogOverlayInterface;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.adapters.NumberMessageListAdapter;
import com.alleren.base.databaseTransaction.ConversationsDBTransaction;
import com.alleren.base.interfaces.CompleteHandler;
import com.alleren.base.interfaces.MessageListItemClickHandler;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;

public class NumberMessageListView extends LinearLayout implements NumberMessageListAdapter.ConversationListAdapterInterface {

    private static final String TAG = NumberMessageListView.class.getName();

    /**
     * Optional receiver for taps and new-chat clicks; while null those events are dropped.
     */
    private MessageListItemClickHandler handler;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.searchBar)
    SearchBar searchBar;

    @BindView(R.id.rvConversationList)
    RecyclerView rvConversations;

    @BindView(R.id.newChatButton)
    Button newChatButton;

    /**
     * Read once in init; when null, refreshDataSynchronous returns early, no adapter is ever
     * attached and the list stays empty.
     */
    private PhoneNumber number;

    /**
     * Created lazily by refreshDataSynchronous and then reused, so at most one adapter is attached
     * to rvConversations.
     */
    private NumberMessageListAdapter adapter;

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

    public NumberMessageListView(Context context) {
        super(context);
        init(context);
    }

    public NumberMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberMessageListView(
        Context context,
        AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NumberMessageListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife.bind looks up its child views,
     * and number and the layout manager must be set before refreshDataSynchronous builds the
     * adapter.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.number_message_list_view, this);

        setOrientation(VERTICAL);
        ButterKnife.bind(this);

        number = SharedData.getInstance().getNumber();
        rvConversations.setLayoutManager(new LinearLayoutManager(context));
        searchBar.setVisibility(View.GONE);
        refreshDataSynchronous();
    }

    /**
     * Synchronized so two callers cannot both see a null adapter and attach two. Only the
     * no-argument onChanged is overridden, so item-range notifications from the adapter do not
     * refresh the empty view.
     */
    public synchronized void refreshDataSynchronous() {
        if (number == null) {
            return;
        }
        if (adapter == null) {
            adapter = new NumberMessageListAdapter(number);
            adapter.registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        refreshData();
                    }
                });
            rvConversations.setAdapter(adapter);
            adapter.setListener(this);
        }
        // Runs even when the adapter already existed, so the empty view matches the current item
        // count.
        refreshData();
    }

    /**
     * The empty view is VISIBLE when there is no adapter or zero items, otherwise INVISIBLE, which
     * keeps its layout space; for example 3 items gives INVISIBLE.
     */
    public void refreshData() {
        if (emptyView != null) {
            emptyView.setVisibility(
                (adapter == null
                 || adapter.getItemCount() <= 0) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Returns true as soon as the dialog is shown; the deletion itself runs later, in the Yes
     * callback.
     */
    private boolean showDeleteDialog(final Conversation conversation) {

        new AlertDialog.Builder(getContext())
            .setTitle(R.string.deleteOneToOneConversationTitle)
            .setMessage(R.string.deleteOneToOneConversationDescription)
            .setPositiveButton(
                R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The overlay is used only when the Context is both a
                    // ProgressDialogOverlayInterface and an AppCompatActivity, and it is shown
                    // only while that activity is not finishing.
                    boolean showProgress =
                        getContext() instanceof ProgressDialogOverlayInterface
                        && getContext() instanceof AppCompatActivity;

                    if (showProgress) {
                        if (!((AppCompatActivity) getContext()).isFinishing()) {
                            ((ProgressDialogOverlayInterface) getContext())
                                .setOverlayInfo(
                                    getContext().getString(R.string.deleting), null);
                            ((ProgressDialogOverlayInterface) getContext()).
                                showOverlay();
                        }
                    }

                    // Copied into a final local so the anonymous completion handler can read it.
                    final boolean useProgressDialog = showProgress;

                    Event.deleteStreamMessagesForConversation(
                        NumberMessageListView.this.getContext(),
                        conversation,
                        new CompleteHandler() {
                        @Override
                        public void onComplete(boolean success) {
                            if (useProgressDialog) {
                                ((ProgressDialogOverlayInterface) getContext())
                                    .hideOverlay();
                            }

                            // Only a successful delete removes the conversation from the local
                            // database; a failure keeps it and shows a short error toast.
                            if (success) {
                                ConversationsDBTransaction.delete(conversation);
                            }
                            else {
                                Toast.makeText(
                                    getContext(),
                                    R.string.errorMessage,
                                    Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            })
            .setNegativeButton(
                R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                // NO-OP
                }
            })
            .show();

        return true;
    }

    /**
     * The name shown falls back to the raw other number unless a contact with a non-empty display
     * name is found for it. isBlocked, fixed when the dialog is built, picks both the texts and
     * the action on OK.
     */
    private boolean showBlockDlg(final Conversation conversation, final boolean isBlocked) {
        String displayName = conversation.getOtherNumber();
        Contact contact = ContactsManager.getInstance().findContact(conversation.getOtherNumber());

        if (contact != null && !TextUtils.isEmpty(contact.getDisplayName())) {
            displayName = contact.getDisplayName();
        }

        new AlertDialog.Builder(getContext())
            .setTitle(isBlocked ? R.string.unblockNumberTitle : R.string.block)
            .setMessage(
                isBlocked
                ? String.format(
                    getContext().getString(R.string.unblockNumberMessageNumber),
                    displayName) : String.format(
                    getContext().getString(R.string.blockedNumberBlockDialog),
                    displayName))
            .setPositiveButton(
                R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (isBlocked) {
                        SharedData.getInstance().
                            unblockNumber(conversation.getOtherNumber(), getContext());
                    }
                    else {
                        SharedData.getInstance().
                            blockNumber(conversation.getOtherNumber(), getContext());
                    }
                }
            })
            .setNegativeButton(
                R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                // NO-OP
                }
            })
            .show();

        return true;
    }

    /**
     * Forwards the selected conversation to the handler when one is set.
     */
    @Override
    public void didSelectConversation(Conversation conversation) {
        if(handler != null){
            handler.conversationClicked(conversation);
        }
    }

    @Override
    public void onBlockClicked(Conversation conversation, boolean isBlocked) {
        showBlockDlg(conversation, isBlocked);
    }

    @Override
    public void onDeleteClicked(Conversation conversation) {
        showDeleteDialog(conversation);
    }

    /**
     * Index 0 is block or unblock depending on isBlocked, and index 1 is delete; a blocked
     * conversation shows [unblock, delete], and picking 0 opens the unblock confirmation.
     */
    @Override
    public void onConversationLongPress(
        final Conversation conversation,
        final boolean isBlocked) {
        String[] options = {
            isBlocked
            ? unblock
            : block, delete
        };
        new AlertDialog.Builder(getContext())
            .setTitle(pickerWhatToDoTitle)
            .setItems(
                options, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The 'which' argument contains the index position
                    // of the selected item

                    if (which == 0) { // block/unblock
                        showBlockDlg(conversation, isBlocked);
                    }
                    else if (which == 1) {// delete
                        showDeleteDialog(conversation);
                    }
                }
            })
            .setNegativeButton(
                cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                // NO-OP
                }
            })
            .show();
    }

    public void setItemClickHandler(MessageListItemClickHandler handler) {
        this.handler = handler;
    }

    /**
     * With an adapter, asks it to refresh its cache; without one it retries the full setup, which
     * still does nothing while number is null.
     */
    public void refreshDataCache() {
        if (adapter != null) {
            adapter.refreshCache();
        }else{
            refreshDataSynchronous();
        }
    }

    /**
     * Called through the binding's click listener; does nothing when no handler is set.
     */
    @OnClick(R.id.newChatButton)
    public void onNewChatButtonClicked() {
        if(handler != null){
            handler.onNewChatClicked();
        }
    }

}
