/*
 * Wires a PermissionsBottomSheet to its layout. The constructor looks up the title, description
 * and logo views by resource id and stores them in the sheet's fields, then routes debounced
 * clicks on one more view to the sheet's agree method. unbind reverses all of this and may run
 * only once.
 */
package com.alleren.base.core.app.permissions;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;

public final class PermissionsBottomSheet_ViewBinding implements Unbinder {
  private PermissionsBottomSheet target;

  private View viewAgree;

  public PermissionsBottomSheet_ViewBinding(final PermissionsBottomSheet target, View source) {
    this.target = target;

    target.tvDescription = Utils.findRequiredViewAsType(
        source,
        2131363535,
        "field 'tvDescription'",
        CustomFontTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(
        source,
        2131363568,
        "field 'tvTitle'",
        CustomFontTextView.class);
    target.tvLogo = Utils.findRequiredViewAsType(
        source,
        2131363541,
        "field 'tvLogo'",
        ImageView.class);
    // Kept in a field so that unbind can remove its click listener later.
    viewAgree = Utils.findRequiredView(source, 2131362031, "method 'agree'");
    viewAgree.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
  }

  @Override
  public void unbind() {
    PermissionsBottomSheet target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.tvTitle = null;
    target.tvLogo = null;

    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
