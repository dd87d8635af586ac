/*
 * Binds a TextMessageViewHolder: the text view and progress container may be absent, while
 * layout_content and message_view are required and carry the tap handlers. layout_content shows
 * the timestamp on click and bubble actions on long press, and message_view sends clicks to
 * onOuterBodyClicked. Six colours for backgrounds and text are resolved once; unbind removes the
 * three listeners and clears the fields before the base unbind.
 */
package com.alleren.base.number.messaging.viewholders;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder_ViewBinding;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class TextMessageViewHolder_ViewBinding extends BaseEventViewObjectViewHolder_ViewBinding {
  private TextMessageViewHolder target;

  private View viewLayoutContent;

  private View viewMessage;

  public TextMessageViewHolder_ViewBinding(final TextMessageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // tvText is null when the layout has no history_tvText view.
    target.tvText = Utils.findOptionalViewAsType(source, R.id.history_tvText, "field 'tvText'", CustomFontTextView.class);
    // Plain findViewById, so this can be null as well.
    target.progressContainer = source.findViewById(R.id.progressContainer);
    View view;
    // The local view variable is reused for both lookups, and each result is also kept in its own
    // field so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.layout_content, "method 'showTimestamp' and method 'showBubbleActions'");
    viewLayoutContent = view;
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
    view = Utils.findRequiredView(source, R.id.message_view, "method 'onOuterBodyClicked'");
    viewMessage = view;
    // message_view gets only a click listener, with no long-click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOuterBodyClicked();
      }
    });

    Context context = source.getContext();
    target.outgoingMessageBackground = ContextCompat.getColor(context, R.color.outgoing_message_bubble_background);
    // The 15 percent background is a separate colour resource, not computed from the outgoing
    // colour above.
    target.outgoingMessageBackgroundWithAlpha = ContextCompat.getColor(context, R.color.outgoing_message_bubble_background_15_percent);
    target.incomingMessageBackground = ContextCompat.getColor(context, R.color.incoming_message_bubble_background);
    target.brightTextColor = ContextCompat.getColor(context, R.color.bright_text);
    target.darkTextColor = ContextCompat.getColor(context, R.color.dark_text);
    target.selectedBackground = ContextCompat.getColor(context, R.color.message_selected_bg);
  }

  @Override
  public void unbind() {
    TextMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.progressContainer = null;

    // Each listener set in the constructor is removed here, including the single click listener on
    // viewMessage.
    viewLayoutContent.setOnClickListener(null);
    viewLayoutContent.setOnLongClickListener(null);
    viewLayoutContent = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;

    super.unbind();
  }
}
