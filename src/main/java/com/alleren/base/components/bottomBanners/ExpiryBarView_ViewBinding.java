/*
 * Wires an ExpiryBarView to its click handler and its four label strings, the way
 * ButterKnife.bind(this) does for that view, and detaches the click listener on unbind.
 */
package com.alleren.base.components.bottomBanners;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.alleren.base.R;

public class ExpiryBarView_ViewBinding implements Unbinder {
  private ExpiryBarView target;

  private View viewSource;

  @UiThread
  public ExpiryBarView_ViewBinding(ExpiryBarView target) {
    // A view that binds itself serves both as the target that is filled in and as the source that
    // is clicked.
    this(target, target);
  }

  @UiThread
  public ExpiryBarView_ViewBinding(final ExpiryBarView target, View source) {
    this.target = target;

    viewSource = source;
    // The debouncing listener suppresses a tap that follows too quickly on a previous one.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.extend = res.getString(R.string.expiry_bar_extend);
    target.restoreNoFee = res.getString(R.string.expiry_bar_restore_no_fee);
    target.restoreFee = res.getString(R.string.expiry_bar_restore_fee);
    target.expired = res.getString(R.string.expiry_bar_expired);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Only the listener is detached, and the label strings stay on the
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
