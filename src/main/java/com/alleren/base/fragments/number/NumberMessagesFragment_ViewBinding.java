/*
 * Connects the fragment's three view fields to views in its layout and clears them again. The
 * constructor looks up each view by id with a type check, and unbind sets all three to null and
 * drops the target.
 */
package com.alleren.base.fragments.number;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.NumberMessageListView;
import com.alleren.base.components.bottomBanners.ExpiryBarView;

public class NumberMessagesFragment_ViewBinding implements Unbinder {
  private NumberMessagesFragment target;

  @UiThread
  public NumberMessagesFragment_ViewBinding(NumberMessagesFragment target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, makes the lookup throw with a message that names
    // the field.
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.lvNumberMessages, "field 'messageListView'", NumberMessageListView.class);
    target.balanceView = Utils.findRequiredViewAsType(source, R.id.balanceView, "field 'balanceView'", CustomFontTextView.class);
    target.expiryBarView = Utils.findRequiredViewAsType(source, R.id.expiryBarView, "field 'expiryBarView'", ExpiryBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberMessagesFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageListView = null;
    target.balanceView = null;
    target.expiryBarView = null;
  }
}
