/*
 * Connects a ChoosePackageFragment to its inflated layout and resources. The constructor looks up
 * the list, info message, info view and center icon by id, wires the left header button to
 * onHeaderLeftButtonClick, and loads two drawables and one string. unbind later nulls the view
 * fields and detaches the click listener.
 */
package com.alleren.base.purchases.packages.numbers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class ChoosePackageFragment_ViewBinding implements Unbinder {
  private ChoosePackageFragment target;

  private View headerButtonLeftView;

  public ChoosePackageFragment_ViewBinding(final ChoosePackageFragment target, View source) {
    this.target = target;

    // Each findRequired call throws IllegalStateException when the id is absent from source, so
    // the layout must contain every one of these ids.
    target.packageList = Utils.findRequiredViewAsType(source, R.id.lvPackageChoices, "field 'packageList'", RecyclerView.class);
    target.infoMessage = Utils.findRequiredViewAsType(source, R.id.infoMessage, "field 'infoMessage'", CustomFontTextView.class);
    target.infoView = Utils.findRequiredView(source, R.id.infoView, "field 'infoView'");
    target.centerIcon = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'centerIcon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'onHeaderLeftButtonClick'");
    headerButtonLeftView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // calls onHeaderLeftButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderLeftButtonClick();
      }
    });
    // Drawables and the string are resolved through the source view's context, so they follow that
    // context's resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.noPackageFoundImage = ContextCompat.getDrawable(context, R.drawable.ic_shield_bill);
    target.noNetworkImage = ContextCompat.getDrawable(context, R.drawable.ic_no_network);
    target.noPackagesFound = res.getString(R.string.purchasePhonePackageNotFound);
  }

  @Override
  public void unbind() {
    ChoosePackageFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the drawables and string loaded at bind time stay on the
    // fragment.
    target.packageList = null;
    target.infoMessage = null;
    target.infoView = null;
    target.centerIcon = null;

    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
  }
}
