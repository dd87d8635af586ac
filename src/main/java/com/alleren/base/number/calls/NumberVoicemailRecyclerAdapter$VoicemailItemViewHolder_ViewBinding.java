/*
 * Binds one voicemail row's views into its holder's fields, reads two colors from resources, and
 * routes taps on five views to the holder's handler methods. The constructor does every lookup at
 * once against the row's root view. Later, unbind clears the holder's view fields and detaches
 * each listener it attached, so the row's views stop calling into the holder. The binding keeps
 * its own references to the five clickable views only so that unbind can reach them.
 */
package com.alleren.base.number.calls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import space.siy.waveformview.FixedWaveFormView;

public class NumberVoicemailRecyclerAdapter$VoicemailItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NumberVoicemailRecyclerAdapter.VoicemailItemViewHolder target;

  private View viewContactInfo;

  private View viewDelete;

  private View viewBlock;

  private View viewCellContent;

  private View viewPlay;

  public NumberVoicemailRecyclerAdapter$VoicemailItemViewHolder_ViewBinding(final NumberVoicemailRecyclerAdapter.VoicemailItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field or method if the layout
    // lacks the id, so a layout without a matching view fails when the row is created rather than
    // on first use.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.lvVoicemail_tvName, "field 'tvName'", CustomFontTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.lvVoicemail_tvText, "field 'tvDescription'", CustomFontTextView.class);
    target.tvTimestamp = Utils.findRequiredViewAsType(source, R.id.lvVoicemail_tvTimestamp, "field 'tvTimestamp'", CustomFontTextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.lvVoicemail_tvDuration, "field 'tvDuration'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.call_info_layout, "field 'btnContactInfo' and method 'btnContactInfoClicked'");
    target.btnContactInfo = Utils.castView(view, R.id.call_info_layout, "field 'btnContactInfo'", RelativeLayout.class);
    viewContactInfo = view;
    // Taps go through the debouncing listener, so repeat taps in quick succession are dropped
    // rather than firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnContactInfoClicked();
      }
    });
    target.ivVoicemail = Utils.findRequiredViewAsType(source, R.id.lvVoicemail_ivIcon, "field 'ivVoicemail'", ImageView.class);
    target.waveFormContainer = Utils.findRequiredViewAsType(source, R.id.waveFormContainer, "field 'waveFormContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.playBtn, "field 'playBtn' and method 'onPlayButtonClicked'");
    target.playBtn = Utils.castView(view, R.id.playBtn, "field 'playBtn'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayButtonClicked();
      }
    });
    target.waveFormView = Utils.findRequiredViewAsType(source, R.id.waveFormView, "field 'waveFormView'", FixedWaveFormView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
    view = Utils.findRequiredView(source, R.id.block, "field 'btnBlock' and method 'onBlockClicked'");
    target.btnBlock = Utils.castView(view, R.id.block, "field 'btnBlock'", ImageView.class);
    viewBlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlockClicked();
      }
    });
    target.progressbar = Utils.findRequiredView(source, R.id.progressContainer, "field 'progressbar'");
    // The cell content gets both a tap handler and a long-press handler but no holder field. The
    // long-press result is returned as is, so the holder decides whether the press is consumed.
    view = Utils.findRequiredView(source, R.id.cellContent, "method 'cellContentClicked' and method 'cellContentLongClicked'");
    viewCellContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cellContentClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.cellContentLongClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onDeleteClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    // Colors are resolved once from the row's context when the binding is made, so they follow the
    // theme and configuration in effect when the row was created.
    Context context = source.getContext();
    target.darkTextColor = ContextCompat.getColor(context, R.color.dark_text);
    target.callOutColor = ContextCompat.getColor(context, R.color.call_out_color);
  }

  @Override
  public void unbind() {
    NumberVoicemailRecyclerAdapter.VoicemailItemViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDescription = null;
    target.tvTimestamp = null;
    target.tvDuration = null;
    target.btnContactInfo = null;
    target.ivVoicemail = null;
    target.waveFormContainer = null;
    target.playBtn = null;
    target.waveFormView = null;
    target.swipeLayout = null;
    target.btnBlock = null;
    target.progressbar = null;

    // Listeners are removed as well as the fields nulled, since the views may outlive the binding
    // and would otherwise still hold the holder.
    viewContactInfo.setOnClickListener(null);
    viewContactInfo = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewBlock.setOnClickListener(null);
    viewBlock = null;
    viewCellContent.setOnClickListener(null);
    viewCellContent.setOnLongClickListener(null);
    viewCellContent = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
