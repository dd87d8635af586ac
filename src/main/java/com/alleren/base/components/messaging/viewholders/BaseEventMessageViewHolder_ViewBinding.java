/*
 * Connects the base holder's fields to views in the item layout and wires its click listeners.
 * content, shouldDelete and deleteSeperator are required and make binding fail if absent;
 * failedBubble, the timestamp and both progress views are optional and may stay null. The corner
 * radius dimension is read as a pixel size. unbind nulls every field and detaches each listener,
 * throws if called twice, and runs last from the subclass unbind methods.
 */
package com.alleren.base.components.messaging.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.RoundedRelativeLayout;

public class BaseEventMessageViewHolder_ViewBinding implements Unbinder {
  private BaseEventMessageViewHolder target;

  private View shouldDeleteView;

  private View deleteSeperatorView;

  private View failedBubbleView;

  @UiThread
  public BaseEventMessageViewHolder_ViewBinding(final BaseEventMessageViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'content'", RoundedRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.shouldDelete, "field 'shouldDelete'");
    target.shouldDelete = Utils.castView(view, R.id.shouldDelete, "field 'shouldDelete'", RadioButton.class);
    shouldDeleteView = view;
    // Both the radio button and the separator send clicks to setShouldDelete, through
    // ButterKnife's debouncing listener that ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShouldDelete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteSeperator, "field 'deleteSeperator'");
    target.deleteSeperator = Utils.castView(view, R.id.deleteSeperator, "field 'deleteSeperator'", ImageView.class);
    deleteSeperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShouldDelete(p0);
      }
    });
    // castView accepts a null view here, so a layout without the failed-send marker leaves
    // llFailed null and gets no listener.
    view = source.findViewById(R.id.failedBubble);
    target.llFailed = Utils.castView(view, R.id.failedBubble, "field 'llFailed'", LinearLayout.class);
    if (view != null) {
      failedBubbleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFailedBubbleClicked();
        }
      });
    }
    target.tvTimestamp = Utils.findOptionalViewAsType(source, R.id.history_tvTimestamp, "field 'tvTimestamp'", CustomFontTextView.class);
    target.attachmentProgressContainer = Utils.findOptionalViewAsType(source, R.id.attachmentProgressContainer, "field 'attachmentProgressContainer'", RelativeLayout.class);
    target.attachmentProgressBar = Utils.findOptionalViewAsType(source, R.id.attachmentProgressBar, "field 'attachmentProgressBar'", ProgressBar.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels, giving at least one pixel when
    // it is nonzero.
    target.radius = res.getDimensionPixelSize(R.dimen.messageBubbleCornerRadius);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEventMessageViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.content = null;
    target.shouldDelete = null;
    target.deleteSeperator = null;
    target.llFailed = null;
    target.tvTimestamp = null;
    target.attachmentProgressContainer = null;
    target.attachmentProgressBar = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the holder.
    shouldDeleteView.setOnClickListener(null);
    shouldDeleteView = null;
    deleteSeperatorView.setOnClickListener(null);
    deleteSeperatorView = null;
    // This reference is only set when failedBubble was found, so it is checked before clearing.
    if (failedBubbleView != null) {
      failedBubbleView.setOnClickListener(null);
      failedBubbleView = null;
    }
  }
}
