/*
 * Connects a SelectNumberFragment to its inflated layout and releases those links on unbind. The
 * constructor looks up the required views by id and puts a debounced click listener on the
 * header's left button that calls the fragment's back handler. It then loads two drawables and
 * three strings through the source view's context. unbind may run only once, and it clears the
 * view fields and the listener.
 */
package com.alleren.base.purchases.numbers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.release.R;

public class SelectNumberFragment_ViewBinding implements Unbinder {
  private SelectNumberFragment target;

  private View headerButtonLeftView;

  public SelectNumberFragment_ViewBinding(final SelectNumberFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvSelectNumber, "field 'recyclerView'", RecyclerView.class);
    target.centerIcon = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'centerIcon'", ImageView.class);
    // The description string names the bound method, so a missing view is reported against that
    // binding.
    headerButtonLeftView = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'handleBackPress'");
    headerButtonLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleBackPress();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();

    // These values come from the source view's context and resources, so they match that view's
    // configuration.
    target.noNumbersFoundImage = ContextCompat.getDrawable(context, R.drawable.ic_shield_phone);
    target.noNetworkImage = ContextCompat.getDrawable(context, R.drawable.ic_no_network);
    target.noNumbersFound = res.getString(R.string.purchasePhoneNumbersNotFound);
    target.searchFoundText = res.getString(R.string.purchasePhoneSearchFound);
    target.locationFoundText = res.getString(R.string.purchasePhoneLocationFound);
  }

  @Override
  public void unbind() {
    SelectNumberFragment target = this.target;
    // Clearing target first means a second unbind call throws at once instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.centerIcon = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
  }
}
