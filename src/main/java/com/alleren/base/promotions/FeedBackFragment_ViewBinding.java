/*
 * Finds the feedback field and send button in the given view and stores them on the fragment,
 * failing at once if either is missing or of another type; unbind nulls those fields again.
 */
package com.alleren.base.promotions;

import android.view.View;

import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the feedback field and the send button, as ButterKnife.bind(fragment, view) expects.
 */
public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  public FeedBackFragment_ViewBinding(FeedBackFragment target, View source) {
    this.target = target;
    target.editTextField = Utils.findRequiredViewAsType(source, R.id.feedback_edittext, "field 'editTextField'", CustomFontEditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.feedback_send, "field 'sendButton'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    FeedBackFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.editTextField = null;
    target.sendButton = null;
  }
}
