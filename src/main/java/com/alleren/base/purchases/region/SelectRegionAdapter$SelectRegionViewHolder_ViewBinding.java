/*
 * Binds a SelectRegionAdapter.SelectRegionViewHolder to its row layout. The constructor looks up
 * the icon, name and area-code views and stores them in the holder's fields. It also makes a tap
 * on the list-item wrapper call the holder's onRegionSelected. unbind undoes this once: it nulls
 * those fields and detaches the click listener, and any later call throws.
 */
package com.alleren.base.purchases.region;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class SelectRegionAdapter$SelectRegionViewHolder_ViewBinding implements Unbinder {
  private SelectRegionAdapter.SelectRegionViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the wrapper view.
   */
  private View listItemWrapperView;

  public SelectRegionAdapter$SelectRegionViewHolder_ViewBinding(
      final SelectRegionAdapter.SelectRegionViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if no view with this id exists or it has another type; the
    // string names the field in that error.
    target.icon = Utils.findRequiredViewAsType(source, R.id.selectRegion_ivIcon, "field 'icon'", ImageView.class);
    target.regionName = Utils.findRequiredViewAsType(source, R.id.selectRegion_tvName, "field 'regionName'", CustomFontTextView.class);
    target.areaCode = Utils.findRequiredViewAsType(source, R.id.selectRegion_tvAreaCode, "field 'areaCode'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.selectRegion_listItemWrapper, "method 'onRegionSelected'");
    listItemWrapperView = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession, so one tap
    // reports one selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegionSelected();
      }
    });
  }

  @Override
  public void unbind() {
    SelectRegionAdapter.SelectRegionViewHolder target = this.target;
    // Clearing target first means a second unbind hits this check instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.regionName = null;
    target.areaCode = null;

    listItemWrapperView.setOnClickListener(null);
    listItemWrapperView = null;
  }
}
