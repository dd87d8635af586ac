/*
 * Assigns HeaderViewHolder's title and subtitle fields from the item view by id, and clears them
 * again in unbind.
 */
package com.alleren.base.purchases.packages.numbers;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

public class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  @UiThread
  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a CustomFontTextView, so the header layout
    // must provide both views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvTitle'", CustomFontTextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.header_subtitle, "field 'tvSubtitle'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewHolder target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
