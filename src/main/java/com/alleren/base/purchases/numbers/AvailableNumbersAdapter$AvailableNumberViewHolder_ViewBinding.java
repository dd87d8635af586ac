/*
 * Binds an AvailableNumberViewHolder to its row layout. The icon and the number text are looked up
 * and stored in the holder. A click on the number row is routed to numberRowClicked. unbind
 * reverses both steps and may run only once.
 */
package com.alleren.base.purchases.numbers;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class AvailableNumbersAdapter$AvailableNumberViewHolder_ViewBinding implements Unbinder {
  private AvailableNumbersAdapter.AvailableNumberViewHolder target;

  private View numberRowView;

  public AvailableNumbersAdapter$AvailableNumberViewHolder_ViewBinding(final AvailableNumbersAdapter.AvailableNumberViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.availableNumbers_icNumber, "field 'icon'", ImageView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.availableNumbers_tvNumber, "field 'numberText'", CustomFontTextView.class);
    // The quoted text names the method only for the error raised when number_row is missing.
    view = Utils.findRequiredView(source, R.id.number_row, "method 'numberRowClicked'");
    numberRowView = view;
    // The debouncing listener drops clicks that come too close together, which guards against
    // opening the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.numberRowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AvailableNumbersAdapter.AvailableNumberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.numberText = null;

    // Removing the listener stops a row that is still on screen from calling into a holder that
    // has been unbound.
    numberRowView.setOnClickListener(null);
    numberRowView = null;
  }
}
