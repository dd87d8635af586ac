/*
 * Connects ZendeskUploadActivity's fields and click handlers to views in its layout, and removes
 * that wiring on unbind. The constructor looks up each required view by id, casts it to the
 * field's type, and sets debounced click listeners that call handleSendPressed and
 * handleCancelPressed. The two button views are kept so that unbind can remove their listeners.
 * Binding must happen after the content view is set, and unbind may run only once.
 */
package com.alleren.base.diagnostics;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontButton;
import com.alleren.base.components.CustomFontEditText;
import com.alleren.base.components.CustomFontTextView;

public class ZendeskUploadActivity_ViewBinding implements Unbinder {
  private ZendeskUploadActivity target;

  /**
   * This is kept only so that unbind can clear the view's click listener.
   */
  private View sendButtonView;

  private View cancelButtonView;

  @UiThread
  public ZendeskUploadActivity_ViewBinding(ZendeskUploadActivity target) {
    // Using the decor view as the search root lets any view in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZendeskUploadActivity_ViewBinding(final ZendeskUploadActivity target, View source) {
    this.target = target;

    View view;
    // This throws if the id is missing from the layout, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'sendButton' and method 'handleSendPressed'");
    target.sendButton = Utils.castView(view, R.id.rightButton, "field 'sendButton'", CustomFontButton.class);
    sendButtonView = view;
    // Debouncing ignores further clicks until the next frame, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSendPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.leftButton, "field 'cancelButton' and method 'handleCancelPressed'");
    target.cancelButton = Utils.castView(view, R.id.leftButton, "field 'cancelButton'", CustomFontButton.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleCancelPressed();
      }
    });
    // These two views need no listener, so a single lookup-and-cast call is enough.
    target.issueDescription = Utils.findRequiredViewAsType(source, R.id.zendeskUploadIssueDescription, "field 'issueDescription'", CustomFontEditText.class);
    target.charsRemaining = Utils.findRequiredViewAsType(source, R.id.zendeskUploadDescriptionCharsLeft, "field 'charsRemaining'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZendeskUploadActivity target = this.target;
    // A second unbind throws, so the activity must call it exactly once, as onDestroy does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendButton = null;
    target.cancelButton = null;
    target.issueDescription = null;
    target.charsRemaining = null;

    // Removing the listeners drops the views' references to the target held by the anonymous
    // listener classes.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
