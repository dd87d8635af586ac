/*
 * Connects RuleHeaderItemHolder to its row view by setting the header title and the add button and
 * sending debounced add-button clicks to onAddClicked; unbind clears all of these again.
 */
package com.alleren.base.number.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class RuleHeaderItemHolder_ViewBinding implements Unbinder {
  private RuleHeaderItemHolder target;

  private View btnAddView;

  @UiThread
  public RuleHeaderItemHolder_ViewBinding(final RuleHeaderItemHolder target, View source) {
    this.target = target;

    View view;
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", CustomFontTextView.class);
    // The add button is looked up once and used for both the typed field and the click listener,
    // so castView throws if that view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onAddClicked'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", ImageView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleHeaderItemHolder target = this.target;
    // As in the other bindings, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.btnAdd = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
