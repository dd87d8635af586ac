/*
 * Connects a BlockedNumberViewHolder to its row views. The constructor assigns the two text
 * fields, routes taps on the unblock view to deleteClicked and routes long presses on the
 * container to itemLongPressed; unbind reverses all of it.
 */
package com.alleren.base.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

public class BlockedNumbersAdapter$BlockedNumberViewHolder_ViewBinding implements Unbinder {
  private BlockedNumbersAdapter.BlockedNumberViewHolder target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View view2131363217;

  private View view2131362227;

  @UiThread
  public BlockedNumbersAdapter$BlockedNumberViewHolder_ViewBinding(
      final BlockedNumbersAdapter.BlockedNumberViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.blocked_tvName, "field 'tvName'", CustomFontTextView.class);
    target.tvTimeStamp = Utils.findRequiredViewAsType(source, R.id.blocked_tvTimestamp, "field 'tvTimeStamp'", CustomFontTextView.class);
    // findRequiredView throws if the row layout lacks the id, so a layout change fails as soon as
    // the row is bound.
    view = Utils.findRequiredView(source, R.id.unblock, "method 'deleteClicked'");
    view2131363217 = view;
    // The debouncing listener drops a click that arrives before the previous one has been reset on
    // the main thread, so a fast double tap reaches deleteClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'itemLongPressed'");
    view2131362227 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.itemLongPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockedNumbersAdapter.BlockedNumberViewHolder target = this.target;
    // The target field doubles as the bound flag, so a second unbind fails at once instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTimeStamp = null;

    view2131363217.setOnClickListener(null);
    view2131363217 = null;
    view2131362227.setOnLongClickListener(null);
    view2131362227 = null;
  }
}
