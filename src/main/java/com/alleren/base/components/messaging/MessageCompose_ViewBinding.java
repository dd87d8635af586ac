/*
 * Binds a MessageCompose's child views to its fields and listeners, and undoes that wiring on
 * request. The two-argument constructor looks up each required view inside source by id, casts it
 * to the field's type, stores it on the target, and attaches click or text listeners that call
 * back into the target. The one-argument form uses the target itself as the source. Views that get
 * listeners are also kept in this object's own fields, so unbind can detach exactly those
 * listeners. unbind may run only once; a second call throws IllegalStateException.
 */
package com.alleren.base.components.messaging;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.ImageSupportedEditText;

public class MessageCompose_ViewBinding implements Unbinder {
  /**
   * Holds the bound MessageCompose until unbind and is null afterwards, which is how a repeated
   * unbind is detected.
   */
  private MessageCompose target;

  private View view2131296323;

  private View view2131296520;

  /**
   * Kept so unbind can pass this same watcher instance to removeTextChangedListener; a new
   * instance would not match and would not be removed.
   */
  private TextWatcher view2131296520TextWatcher;

  private View view2131296321;

  @UiThread
  public MessageCompose_ViewBinding(MessageCompose target) {
    this(target, target);
  }

  @UiThread
  public MessageCompose_ViewBinding(final MessageCompose target, View source) {
    this.target = target;

    View view;
    // Fails if source has no view with this id; the description text names the field and methods
    // that depend on it, for that failure's message.
    view = Utils.findRequiredView(source, R.id.conversationsContact_btnSend, "field 'sendMessage' and method 'sendMessage'");
    target.sendMessage = Utils.castView(view, R.id.conversationsContact_btnSend, "field 'sendMessage'", ImageButton.class);
    view2131296323 = view;
    // Debounced, so a burst of rapid taps does not call sendMessage once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_content, "field 'messageContent', method 'textUpdated', and method 'textChanged'");
    target.messageContent = Utils.castView(view, R.id.message_content, "field 'messageContent'", ImageSupportedEditText.class);
    view2131296520 = view;
    view2131296520TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textUpdated();
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296520TextWatcher);
    // messageLength gets only a field and no listener, so unbind just nulls it.
    target.messageLength = Utils.findRequiredViewAsType(source, R.id.tvLength, "field 'messageLength'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.btnAttachment, "field 'attachmentButton' and method 'attachmentOnClick'");
    target.attachmentButton = Utils.castView(view, R.id.btnAttachment, "field 'attachmentButton'", ImageButton.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attachmentOnClick();
      }
    });
    // The wrapper is bound like messageLength: looked up, cast and stored, with no listener to
    // detach later.
    target.messageEditTextWrapper = Utils.findRequiredViewAsType(source, R.id.message_edittext_wrapper, "field 'messageEditTextWrapper'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCompose target = this.target;
    // Clearing this.target before anything else makes any later call fail fast here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendMessage = null;
    target.messageContent = null;
    target.messageLength = null;
    target.attachmentButton = null;
    target.messageEditTextWrapper = null;

    // Listeners are detached before the view references are dropped, because the anonymous
    // listeners capture target and would otherwise keep calling into it after its fields are null.
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    ((TextView) view2131296520).removeTextChangedListener(view2131296520TextWatcher);
    view2131296520TextWatcher = null;
    view2131296520 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
  }
}
