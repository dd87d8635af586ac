/*
 * Binds a NumberMessageDetailFragment's fields to views found in a given root view and wires the
 * delete button. The constructor looks up each required id in source and casts it where the field
 * has a specific type. It also attaches a debounced click listener that calls deleteSelected.
 * unbind clears every field and detaches that listener. The message content and send button ids
 * are also bound by MessageCompose_ViewBinding, so the fragment and a MessageCompose bound over
 * the same hierarchy hold the same view objects. unbind may run only once.
 */
package com.alleren.base.components.messaging;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.headers.GenericMessagingHeader;
import com.alleren.base.components.recorderwidget.AudioRecorder;

public class NumberMessageDetailFragment_ViewBinding implements Unbinder {
  private NumberMessageDetailFragment target;

  /**
   * Only the delete button is kept here, since it is the only view given a listener and unbind
   * must detach it.
   */
  private View view2131296322;

  @UiThread
  public NumberMessageDetailFragment_ViewBinding(final NumberMessageDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.genericMessagingHeader = Utils.findRequiredViewAsType(source, R.id.genericMessagingHeaderSMS, "field 'genericMessagingHeader'", GenericMessagingHeader.class);
    target.messageCompose = Utils.findRequiredViewAsType(source, R.id.sms_message_compose, "field 'messageCompose'", MessageCompose.class);
    target.conversationRecyclerView = Utils.findRequiredViewAsType(source, R.id.smsMessageRecyclerView, "field 'conversationRecyclerView'", RecyclerView.class);
    // deleteFooter and headerButtonCall are stored as plain View with no cast, so any view type
    // with these ids is accepted.
    target.deleteFooter = Utils.findRequiredView(source, R.id.delete_Footer, "field 'deleteFooter'");
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    target.headerButtonCall = Utils.findRequiredView(source, R.id.headerButtonCall, "field 'headerButtonCall'");
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", EditText.class);
    // Bound as a plain field with no listener here; its click handling is attached where
    // MessageCompose binds the same id.
    target.sendButton = Utils.findRequiredView(source, R.id.conversationsContact_btnSend, "field 'sendButton'");
    target.recorder = Utils.findRequiredViewAsType(source, R.id.recorder, "field 'recorder'", AudioRecorder.class);
    // btnDelete has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'deleteSelected'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberMessageDetailFragment target = this.target;
    // A second unbind finds target already null and throws, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.genericMessagingHeader = null;
    target.messageCompose = null;
    target.conversationRecyclerView = null;
    target.deleteFooter = null;
    target.contentView = null;
    target.headerButtonCall = null;
    target.messageContent = null;
    target.sendButton = null;
    target.recorder = null;

    // Detaching the listener drops the captured target reference from the view.
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
