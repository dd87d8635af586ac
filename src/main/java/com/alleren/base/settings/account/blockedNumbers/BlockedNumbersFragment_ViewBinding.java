/*
 * Looks up each view of the blocked-numbers layout by id, stores it on the fragment, and attaches
 * debounced click listeners that call the fragment's handlers. The constructor does all the
 * binding at once, and unbind reverses it by clearing the fragment's view fields and detaching
 * every listener. The View fields here exist only so that unbind can reach the listened views,
 * including the block and back buttons, which have no field on the fragment. unbind may run at
 * most once per binding.
 */
package com.alleren.base.settings.account.blockedNumbers;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout;
import com.alleren.release.R;

/**
 * Binds the blocked-numbers screen's views to the fragment and wires the header, block and unblock
 * clicks.
 */
public class BlockedNumbersFragment_ViewBinding implements Unbinder {
  private BlockedNumbersFragment target;

  private View unblockView;

  private View unblockAllView;

  private View editView;

  private View btnBlockView;

  private View backButtonView;

  public BlockedNumbersFragment_ViewBinding(final BlockedNumbersFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout and uses the quoted text to
    // name the field or method in the error. A layout without screenTitle therefore fails here, at
    // bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'tvTitle'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.unblock, "field 'unblock' and method 'unblockPressed'");
    target.unblock = Utils.castView(view, R.id.unblock, "field 'unblock'", CustomFontTextView.class);
    unblockView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the handler's parameter type and throws, naming the
        // quoted method, if it does not fit.
        target.unblockPressed(Utils.castParam(p0, "doClick", 0, "unblockPressed", 0, CustomFontTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.unblockAll, "field 'unblockAll' and method 'unblockAllPressed'");
    target.unblockAll = Utils.castView(view, R.id.unblockAll, "field 'unblockAll'", CustomFontTextView.class);
    unblockAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unblockAllPressed(Utils.castParam(p0, "doClick", 0, "unblockAllPressed", 0, CustomFontTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.headerButtonRight, "field 'edit' and method 'rightHeaderButtonClicked'");
    target.edit = Utils.castView(view, R.id.headerButtonRight, "field 'edit'", ImageButton.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The field is an ImageButton but the handler takes an ImageView; the cast works because
        // ImageButton extends ImageView.
        target.rightHeaderButtonClicked(Utils.castParam(p0, "doClick", 0, "rightHeaderButtonClicked", 0, ImageView.class));
      }
    });
    target.etBlockPhone = Utils.findRequiredViewAsType(source, R.id.etBlockNumber, "field 'etBlockPhone'", EditText.class);
    // Kept as a plain View, so no cast is done.
    target.loAddBlockedNumber = Utils.findRequiredView(source, R.id.loAddBlockNumber, "field 'loAddBlockedNumber'");
    target.lvBlockedNumbers = Utils.findRequiredViewAsType(source, R.id.lvBlockedNumbers, "field 'lvBlockedNumbers'", RecyclerView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", SlidingFrameConstraintLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.blockedNums_bottomBar, "field 'bottomBar'", ConstraintLayout.class);
    // Bound only for its click, since the fragment has no field for this button.
    view = Utils.findRequiredView(source, R.id.btnBlock, "method 'blockButtonClicked'");
    btnBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blockButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'leftHeaderButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftHeaderButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BlockedNumbersFragment target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a layout that is gone.
    target.tvTitle = null;
    target.unblock = null;
    target.unblockAll = null;
    target.edit = null;
    target.etBlockPhone = null;
    target.loAddBlockedNumber = null;
    target.lvBlockedNumbers = null;
    target.constraintLayout = null;
    target.bottomBar = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    unblockView.setOnClickListener(null);
    unblockView = null;
    unblockAllView.setOnClickListener(null);
    unblockAllView = null;
    editView.setOnClickListener(null);
    editView = null;
    btnBlockView.setOnClickListener(null);
    btnBlockView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
