/*
 * Binds an EmojiOnlyMessageViewHolder: its text view doubles as the tap target, showing the
 * timestamp on click and bubble actions on long press. unbind clears the field and removes both
 * listeners, then hands off to the base binding.
 */
package com.alleren.base.number.messaging.viewholders;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder_ViewBinding;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class EmojiOnlyMessageViewHolder_ViewBinding extends BaseEventViewObjectViewHolder_ViewBinding {
  private EmojiOnlyMessageViewHolder target;

  private View viewHistoryText;

  public EmojiOnlyMessageViewHolder_ViewBinding(final EmojiOnlyMessageViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookup guarantees a non-null view; the typed lookup below searches that same
    // view by the same id, and a View matches its own id, so tvText ends up as this view cast to
    // CustomFontTextView.
    view = Utils.findRequiredView(source, R.id.history_tvText, "field 'tvText', method 'showTimestamp', and method 'showBubbleActions'");
    target.tvText = Utils.findOptionalViewAsType(view, R.id.history_tvText, "field 'tvText'", CustomFontTextView.class);
    viewHistoryText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTimestamp();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.showBubbleActions();
      }
    });
  }

  @Override
  public void unbind() {
    EmojiOnlyMessageViewHolder target = this.target;
    // Throws when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;

    viewHistoryText.setOnClickListener(null);
    viewHistoryText.setOnLongClickListener(null);
    viewHistoryText = null;

    super.unbind();
  }
}
