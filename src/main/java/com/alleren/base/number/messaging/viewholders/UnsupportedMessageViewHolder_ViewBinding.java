/*
 * Connects an UnsupportedMessageViewHolder to its view: the placeholder is stored in
 * unsupportedView and given a click listener for downloadMedia and a long-click listener for
 * showBubbleActions, while fileTypeText is optional. unbind clears both fields and the listeners,
 * then calls the base unbind.
 */
package com.alleren.base.number.messaging.viewholders;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder_ViewBinding;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class UnsupportedMessageViewHolder_ViewBinding extends BaseEventViewObjectViewHolder_ViewBinding {
  private UnsupportedMessageViewHolder target;

  private View viewUnsupported;

  public UnsupportedMessageViewHolder_ViewBinding(final UnsupportedMessageViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookup fails when the view is missing, so unsupportedView and the listener view
    // below are never null.
    view = Utils.findRequiredView(source, R.id.unsupported_view, "field 'unsupportedView', method 'downloadMedia', and method 'showBubbleActions'");
    target.unsupportedView = view;
    viewUnsupported = view;
    // Debounced, so a double tap sends the click and copy notices once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadMedia();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.showBubbleActions();
      }
    });
    // fileTypeText is null when the layout has no file_type_text view.
    target.fileTypeText = Utils.findOptionalViewAsType(source, R.id.file_type_text, "field 'fileTypeText'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    UnsupportedMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unsupportedView = null;
    target.fileTypeText = null;

    viewUnsupported.setOnClickListener(null);
    viewUnsupported.setOnLongClickListener(null);
    viewUnsupported = null;

    super.unbind();
  }
}
