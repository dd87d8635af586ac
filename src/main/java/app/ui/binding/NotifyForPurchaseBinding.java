/*
 * Binds the bottom-sheet layout for an interrupted purchase notice to typed fields, so callers
 * reach its six child views without doing their own lookups. Callers either inflate the layout
 * through inflate, which passes the new root to bind, or pass an already inflated root straight to
 * bind. bind looks up every required child in a fixed order and fails fast on the first one that
 * is absent, so a constructed instance always holds non-null references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotifyForPurchaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView btnGotIt;

  @NonNull
  public final LinearLayout incompletePurchaseDialog;

  @NonNull
  public final LinearLayout reviewLayout;

  @NonNull
  public final ImageView tvLogo;

  @NonNull
  public final CustomFontTextView tvPurchaseInterruptedDescription;

  @NonNull
  public final CustomFontTextView tvPurchaseInterruptedTitle;

  private NotifyForPurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView btnGotIt, @NonNull LinearLayout incompletePurchaseDialog,
      @NonNull LinearLayout reviewLayout, @NonNull ImageView tvLogo,
      @NonNull CustomFontTextView tvPurchaseInterruptedDescription,
      @NonNull CustomFontTextView tvPurchaseInterruptedTitle) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.incompletePurchaseDialog = incompletePurchaseDialog;
    this.reviewLayout = reviewLayout;
    this.tvLogo = tvLogo;
    this.tvPurchaseInterruptedDescription = tvPurchaseInterruptedDescription;
    this.tvPurchaseInterruptedTitle = tvPurchaseInterruptedTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyForPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, while
    // attachment is done separately below and only when asked for.
    View root = inflater.inflate(R.layout.bottom_sheet_notify_for_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyForPurchaseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.btnGotIt;
      // Each lookup searches under the root by id, and the order of these lookups decides which
      // view is reported when several are missing.
      CustomFontTextView btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.incompletePurchaseDialog;
      LinearLayout incompletePurchaseDialog = ViewBindings.findChildViewById(rootView, id);
      if (incompletePurchaseDialog == null) {
        break missingId;
      }

      id = R.id.review_layout;
      LinearLayout reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = R.id.tvLogo;
      ImageView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      id = R.id.tvPurchaseInterruptedDescription;
      CustomFontTextView tvPurchaseInterruptedDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseInterruptedDescription == null) {
        break missingId;
      }

      id = R.id.tvPurchaseInterruptedTitle;
      CustomFontTextView tvPurchaseInterruptedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseInterruptedTitle == null) {
        break missingId;
      }

      return new NotifyForPurchaseBinding((RelativeLayout) rootView, btnGotIt,
          incompletePurchaseDialog, reviewLayout, tvLogo, tvPurchaseInterruptedDescription,
          tvPurchaseInterruptedTitle);
    }
    // Reached only by a break, so id holds the first id that was not found. For example, if tvLogo
    // is absent after the first three lookups succeed, the message carries tvLogo's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
