/*
 * Binds a BalanceBar to its source view. The constructor installs a debouncing click listener that
 * forwards to target.onClick() and copies four expiry-bar strings from the view's resources into
 * the target. unbind clears the listener and drops both references, so it may run only once.
 */
package com.alleren.base.widgets.balancebar;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.alleren.release.R;

public final class BalanceBar_ViewBinding implements Unbinder {
  private BalanceBar target;

  private View source;

  public BalanceBar_ViewBinding(final BalanceBar target, View source) {
    this.target = target;

    this.source = source;
    // The debouncing listener keeps rapid repeated taps from calling onClick several times.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.extend = res.getString(R.string.expiryBarExtend);
    target.restoreNoFee = res.getString(R.string.expiryBarRestoreNoFee);
    target.restoreFee = res.getString(R.string.expiryBarRestoreFee);
    target.expired = res.getString(R.string.expiryBarExpired);
  }

  @Override
  public void unbind() {
    BalanceBar target = this.target;
    // A second unbind finds the target already null and throws instead of touching the released
    // source view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    source.setOnClickListener(null);
    source = null;
  }
}
