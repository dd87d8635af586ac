/*
 * Binds the views of one blocked-number row to the fields of its view holder by resource id, and
 * routes the row's clicks to holder methods. The container gets a debounced click and a long
 * click, and the unblock button gets a debounced click. The constructor does all lookups and
 * wiring at once. unbind undoes them and may run only once per binding.
 */
package com.alleren.base.settings.account.blockedNumbers;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class BlockedNumbersAdapter$BlockedNumberViewHolder_ViewBinding implements Unbinder {
  private BlockedNumbersAdapter.BlockedNumberViewHolder target;

  /**
   * Kept so unbind can detach the click and long-click listeners from the same view later.
   */
  private View containerView;

  /**
   * Kept so unbind can detach the unblock button's click listener.
   */
  private View unblockView;

  public BlockedNumbersAdapter$BlockedNumberViewHolder_ViewBinding(BlockedNumbersAdapter.BlockedNumberViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the row layout or has the wrong type;
    // the quoted text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.blocked_tvName, "field 'tvName'", CustomFontTextView.class);
    target.tvTimeStamp = Utils.findRequiredViewAsType(source, R.id.blocked_tvTimestamp, "field 'tvTimeStamp'", CustomFontTextView.class);
    target.chkIsSelected = Utils.findRequiredViewAsType(source, R.id.chk_blockedNum_isSelected, "field 'chkIsSelected'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.container, "field 'container', method 'onClick', and method 'itemLongPressed'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", ConstraintLayout.class);
    containerView = view;
    // The debouncing listener drops a repeat click that arrives before its reset runs, so a double
    // tap toggles selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The holder's result is returned as is; true consumes the long press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.itemLongPressed();
      }
    });
    target.textContainer = Utils.findRequiredViewAsType(source, R.id.blockedNum_textContainer, "field 'textContainer'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
    view = Utils.findRequiredView(source, R.id.unblock, "field 'unblock' and method 'onUnblockPressed'");
    target.unblock = Utils.castView(view, R.id.unblock, "field 'unblock'", ImageButton.class);
    unblockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnblockPressed();
      }
    });
  }

  @Override
  public void unbind() {
    BlockedNumbersAdapter.BlockedNumberViewHolder target = this.target;
    // A second call finds target already null and throws, so the binding cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTimeStamp = null;
    target.chkIsSelected = null;
    target.container = null;
    target.textContainer = null;
    target.swipe = null;
    target.unblock = null;

    // Listeners are removed so the row views stop calling into the released holder.
    containerView.setOnClickListener(null);
    containerView.setOnLongClickListener(null);
    containerView = null;

    unblockView.setOnClickListener(null);
    unblockView = null;
  }
}
