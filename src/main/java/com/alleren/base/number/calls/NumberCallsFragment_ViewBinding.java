/*
 * Binds a NumberCallsFragment to its inflated view: the constructor sets the balance bar field and
 * five string fields from resources, and unbind later drops the fragment and view references.
 */
package com.alleren.base.number.calls;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.release.R;

public class NumberCallsFragment_ViewBinding implements Unbinder {
  private NumberCallsFragment target;

  public NumberCallsFragment_ViewBinding(NumberCallsFragment target, View source) {
    this.target = target;

    // Fails if the view is absent or not a BalanceBar.
    target.expiryBarView = Utils.findRequiredViewAsType(source, R.id.balanceBarView, "field 'expiryBarView'", BalanceBar.class);
    Resources resources = source.getContext().getResources();
    target.unblock = resources.getString(R.string.unblock);
    target.block = resources.getString(R.string.block);
    target.delete = resources.getString(R.string.delete);
    target.pickerWhatToDoTitle = resources.getString(R.string.pickerWhatToDoTitle);
    target.cancel = resources.getString(R.string.cancel);

  }

  @Override
  public void unbind() {
    NumberCallsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target makes any second unbind call throw.
    this.target = null;

    // Only the view is cleared; the string fields keep their values.
    target.expiryBarView = null;
  }
}
