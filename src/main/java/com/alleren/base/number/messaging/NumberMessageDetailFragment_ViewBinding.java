/*
 * Connects a NumberMessageDetailFragment's view fields, two delete-button click handlers and a
 * share-title string to the views under the fragment's root, and undoes that in unbind. It finds
 * the header and compose widgets, the message list, the delete footer and related views by id and
 * assigns them to the fragment's fields. Only the delete and delete-all views get click listeners
 * and are kept here for unbind. Unbind can run only once, and afterwards the fragment's view
 * fields are all null.
 */
package com.alleren.base.number.messaging;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.release.R;

public class NumberMessageDetailFragment_ViewBinding implements Unbinder {
    private NumberMessageDetailFragment target;

    private View deleteButtonView;
    private View deleteAllButtonView;

    public NumberMessageDetailFragment_ViewBinding(final NumberMessageDetailFragment target, View source) {
        this.target = target;

        // The header and compose bar are found as their own view classes. Each of them has already
        // bound its inner views when it was inflated.
        target.genericMessagingHeader = Utils.findRequiredViewAsType(source, R.id.genericMessagingHeaderSMS, "field 'genericMessagingHeader'", GenericMessagingHeader.class);
        target.messageCompose = Utils.findRequiredViewAsType(source, R.id.sms_message_compose, "field 'messageCompose'", MessageCompose.class);
        target.conversationRecyclerView = Utils.findRequiredViewAsType(source, R.id.smsMessageRecyclerView, "field 'conversationRecyclerView'", RecyclerView.class);
        target.deleteFooter = Utils.findRequiredView(source, R.id.delete_Footer, "field 'deleteFooter'");
        target.bubbleActionView = Utils.findRequiredViewAsType(source, R.id.bubbleActionView, "field 'bubbleActionView'", BubbleActionView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ViewGroup.class);
        // headerButtonCall, message_content, btnSend and recorder are ids also bound inside
        // GenericMessagingHeader and MessageCompose. The lookup under source returns the first
        // view in the hierarchy with each id.
        target.headerButtonCall = Utils.findRequiredView(source, R.id.headerButtonCall, "field 'headerButtonCall'");
        target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", EditText.class);
        target.sendButton = Utils.findRequiredView(source, R.id.btnSend, "field 'sendButton'");
        target.recorder = Utils.findRequiredViewAsType(source, R.id.recorder, "field 'recorder'", AudioRecorder.class);
        target.bottomPanel = Utils.findRequiredViewAsType(source, R.id.bottomPanel, "field 'bottomPanel'", ViewGroup.class);
        // The delete view is stored both as the delete field and as this binding's own reference,
        // so unbind can detach its click listener after clearing the field.
        deleteButtonView = Utils.findRequiredView(source, R.id.btnDelete, "field 'delete' and method 'deleteSelectedButtonClicked'");
        target.delete = deleteButtonView;
        deleteButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteSelectedButtonClicked();
            }
        });
        deleteAllButtonView = Utils.findRequiredView(source, R.id.btnDeleteAll, "field 'deleteAll' and method 'deleteAll'");
        target.deleteAll = deleteAllButtonView;
        deleteAllButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteAll();
            }
        });
        target.loadingSpinner = Utils.findRequiredView(source, R.id.loadingSpinner, "field 'loadingSpinner'");

        // shareTitle is read once, at bind time, from the context of the source view.
        Resources res = source.getContext().getResources();
        target.shareTitle = res.getString(R.string.shareWith);
    }

    @Override
    public void unbind() {
        NumberMessageDetailFragment target = this.target;
        // A repeated unbind finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.genericMessagingHeader = null;
        target.messageCompose = null;
        target.conversationRecyclerView = null;
        target.deleteFooter = null;
        target.bubbleActionView = null;
        target.contentView = null;
        target.headerButtonCall = null;
        target.messageContent = null;
        target.sendButton = null;
        target.recorder = null;
        target.bottomPanel = null;
        target.delete = null;
        target.deleteAll = null;
        target.loadingSpinner = null;

        // Only the two delete views had listeners attached, so only they need detaching. The other
        // views were just assigned to fields, which are cleared above.
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        deleteAllButtonView.setOnClickListener(null);
        deleteAllButtonView = null;
    }
}
