/*
 * Binds a SelectNumberTypeFragment to its inflated layout. The constructor looks up the list and
 * the empty-state image, attaches a debounced click handler that calls handleBackPress to the
 * header's left button, and loads two drawables and a string into fragment fields. unbind may run
 * only once: it clears the view fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.alleren.base.purchases.numbertypes;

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

public class SelectNumberTypeFragment_ViewBinding implements Unbinder {
  private SelectNumberTypeFragment target;

  private View headerButtonLeft;

  public SelectNumberTypeFragment_ViewBinding(final SelectNumberTypeFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvSelectNumType, "field 'recyclerView'", RecyclerView.class);
    target.centerIcon = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'centerIcon'", ImageView.class);
    // findRequiredView fails when this id is missing from the source view, so the layout and this
    // binding must keep the same ids.
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'handleBackPress'");
    headerButtonLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBackPress();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.noNumberTypeFoundImage = ContextCompat.getDrawable(context, R.drawable.ic_shield_device);
    target.noNetworkImage = ContextCompat.getDrawable(context, R.drawable.ic_no_network);
    target.noGroupsFound = res.getString(R.string.purchasePhoneTypeNotFound);
  }

  @Override
  public void unbind() {
    SelectNumberTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the drawables and string loaded in the constructor stay on
    // the fragment.
    target.recyclerView = null;
    target.centerIcon = null;

    headerButtonLeft.setOnClickListener(null);
    headerButtonLeft = null;
  }
}
