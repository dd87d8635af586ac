/*
 * Connects an AudioMessageViewHolder to its inflated item view once the base binding has run: the
 * constructor finds the views, wires click and long-click listeners to the holder's methods, and
 * resolves colours into holder fields. unbind reverses this, clearing the holder's view fields and
 * detaching the listeners before calling the base unbind, and throws if called a second time. The
 * two stored view references are kept only so unbind can remove the listeners it attached.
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

import space.siy.waveformview.FixedWaveFormView;

public final class AudioMessageViewHolder_ViewBinding extends BaseEventViewObjectViewHolder_ViewBinding {
  private AudioMessageViewHolder target;

  private View viewClickConsumer;

  private View viewLayoutContent;

  public AudioMessageViewHolder_ViewBinding(final AudioMessageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // playBtn and progressContainer use plain findViewById, so they are null when the layout lacks
    // them; audioView and tvTimer use the required lookup, which fails with the quoted field name
    // when the view is missing.
    target.playBtn = source.findViewById(R.id.playBtn);
    target.progressContainer = source.findViewById(R.id.progressContainer);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.history_ivAudioAttachment, "field 'audioView'", FixedWaveFormView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", CustomFontTextView.class);
    View view;
    // The description names both handlers, so a missing view reports which methods depended on it.
    view = Utils.findRequiredView(source, R.id.audioMessageClickConsumer, "method 'showTimestamp' and method 'showBubbleActions'");
    viewClickConsumer = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a double tap runs showTimestamp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTimestamp();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The holder's boolean result is passed back to Android as the consumed flag for the long
        // press.
        return target.showBubbleActions();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_content, "method 'layoutContentClicked' and method 'showAudioOptionsDialog'");
    viewLayoutContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutContentClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The pressed view is passed on, unlike the click handler above, which takes no argument.
        return target.showAudioOptionsDialog(v);
      }
    });

    // Colours are resolved once here from the item view's context, so they follow that context's
    // theme and are not re-read later.
    Context context = source.getContext();
    target.outgoingBgColor = ContextCompat.getColor(context, R.color.outgoing_message_bubble_background);
    target.incomingBgColor = ContextCompat.getColor(context, R.color.incoming_message_bubble_background);
    target.selectedBgColor = ContextCompat.getColor(context, R.color.message_selected_bg);
    target.blockColorBright = ContextCompat.getColor(context, R.color.alleren_color_50);
    target.blockColorDark = ContextCompat.getColor(context, R.color.dark_text);
    target.blockColorIncoming = ContextCompat.getColor(context, R.color.grey_4);
    target.blockColorPlayedSelectedOutgoing = ContextCompat.getColor(context, R.color.white);
    target.blockColorPlayedSelectedIncoming = ContextCompat.getColor(context, R.color.alleren_color);
  }

  @Override
  public void unbind() {
    AudioMessageViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playBtn = null;
    target.progressContainer = null;
    target.audioView = null;
    target.tvTimer = null;

    // Listeners are detached before the references are dropped, so the views no longer reach the
    // holder through the anonymous listeners.
    viewClickConsumer.setOnClickListener(null);
    viewClickConsumer.setOnLongClickListener(null);
    viewClickConsumer = null;
    viewLayoutContent.setOnClickListener(null);
    viewLayoutContent.setOnLongClickListener(null);
    viewLayoutContent = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
