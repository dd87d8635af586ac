/*
 * Fills the base holder's fields with every view lookup optional, so an id missing from a subclass
 * layout leaves its field null instead of failing. Click handlers for the delete checkbox, the
 * failed bubble and the message view are attached only when those views exist, and each view is
 * kept so unbind can detach it. Both corner radii are read from dimension resources as pixel
 * sizes. unbind nulls the view fields and detaches the listeners, and it can be called only once.
 */
package com.alleren.base.number.messaging;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.release.R;

public class BaseEventViewObjectViewHolder_ViewBinding implements Unbinder {
  private BaseEventViewObjectViewHolder target;

  private View shouldDeleteView;
  private View failedBubbleView;
  private View messageView;

  public BaseEventViewObjectViewHolder_ViewBinding(BaseEventViewObjectViewHolder target,
                                                   View source) {
    this.target = target;

    target.content = Utils.findOptionalViewAsType(source, R.id.layout_content, "field 'content'", ViewGroup.class);
    target.contentClickConsumer = source.findViewById(R.id.contentClickConsumer);
    View view = source.findViewById(R.id.shouldDelete);
    target.shouldDelete = Utils.castView(view, R.id.shouldDelete, "field 'shouldDelete'", CheckBox.class);
    // Listener and stored view are set only when the checkbox exists; unbind checks the same
    // stored field.
    if (view != null) {
      shouldDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setShouldDelete(p0);
        }
      });
    }
    view = source.findViewById(R.id.failedBubble);
    target.llFailed = view;
    if (view != null) {
      failedBubbleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFailedBubbleClicked();
        }
      });
    }
    target.attachmentProgressContainer = source.findViewById(R.id.attachmentProgressContainer);
    target.attachmentProgressBar = Utils.findOptionalViewAsType(source, R.id.attachmentProgressBar, "field 'attachmentProgressBar'", ProgressBar.class);
    target.loadingContainer = source.findViewById(R.id.loadingContainer);
    // message_view has no field in the holder; it is looked up only to route its clicks to
    // onItemClicked.
    View messageEventView = source.findViewById(R.id.message_view);
    if (messageEventView != null) {
      messageView = messageEventView;
      messageEventView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onItemClicked();
        }
      });
    }

    Resources res = source.getContext().getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels, which is what makeRadii receives
    // as floats.
    target.radius = res.getDimensionPixelSize(R.dimen.messageBubbleCornerRadius);
    target.notSequentialRadius = res.getDimensionPixelSize(R.dimen.messageBubbleNotSequentialCornerRadius);
  }

  @Override
  public void unbind() {
    BaseEventViewObjectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The radius values are not reset; only the view references and click listeners are cleared.
    target.content = null;
    target.contentClickConsumer = null;
    target.shouldDelete = null;
    target.llFailed = null;
    target.attachmentProgressContainer = null;
    target.attachmentProgressBar = null;
    target.loadingContainer = null;

    if (shouldDeleteView != null) {
      shouldDeleteView.setOnClickListener(null);
      shouldDeleteView = null;
    }
    if (failedBubbleView != null) {
      failedBubbleView.setOnClickListener(null);
      failedBubbleView = null;
    }
    if (messageView != null) {
      messageView.setOnClickListener(null);
      messageView = null;
    }
  }
}
