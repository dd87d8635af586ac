/*
 * Binds NumberContactsFragment's four view fields from its layout and routes btnNewContact clicks
 * to onNewContactButtonClicked. unbind clears those fields and removes the click listener. The
 * fragment binds in onViewCreated and unbinds in onDestroyView, so it does not keep views from a
 * destroyed layout. A second unbind throws, because the first one clears target.
 */
package com.alleren.base.number.contacts;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.release.R;

public class NumberContactsFragment_ViewBinding implements Unbinder {
  private NumberContactsFragment target;

  private View newContactButtonView;

  public NumberContactsFragment_ViewBinding(final NumberContactsFragment target, View source) {
    this.target = target;

    target.contactViewPager = Utils.findRequiredViewAsType(source, R.id.contact_pager, "field 'contactViewPager'", ViewPager.class);
    target.expiryBarView = Utils.findRequiredViewAsType(source, R.id.balanceBarView, "field 'expiryBarView'", BalanceBar.class);
    target.collapsibleHeader = Utils.findRequiredViewAsType(source, R.id.collapsibleHeader, "field 'collapsibleHeader'", AppBarLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", ContactSearchBar.class);
    // btnNewContact has no field on the fragment; the view is held here only so unbind can detach
    // its click listener.
    View view = Utils.findRequiredView(source, R.id.btnNewContact, "method 'onNewContactButtonClicked'");
    newContactButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNewContactButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NumberContactsFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactViewPager = null;
    target.expiryBarView = null;
    target.collapsibleHeader = null;
    target.searchBar = null;

    newContactButtonView.setOnClickListener(null);
    newContactButtonView = null;
  }
}
