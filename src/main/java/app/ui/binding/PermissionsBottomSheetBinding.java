/*
 * Binds the terms-and-permissions bottom sheet layout to six typed child views plus its
 * RelativeLayout root. inflate creates the view tree and defers to bind, while bind can also wrap
 * a root inflated elsewhere. bind checks each id in a fixed order and throws on the first absent
 * one, so a returned instance has every field set.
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

public final class PermissionsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView btnAgree;

  @NonNull
  public final LinearLayout reviewLayout;

  @NonNull
  public final LinearLayout tosDialog;

  @NonNull
  public final CustomFontTextView tvDescription;

  @NonNull
  public final ImageView tvLogo;

  @NonNull
  public final CustomFontTextView tvTitle;

  private PermissionsBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView btnAgree, @NonNull LinearLayout reviewLayout,
      @NonNull LinearLayout tosDialog, @NonNull CustomFontTextView tvDescription,
      @NonNull ImageView tvLogo, @NonNull CustomFontTextView tvTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.reviewLayout = reviewLayout;
    this.tosDialog = tosDialog;
    this.tvDescription = tvDescription;
    this.tvLogo = tvLogo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false uses parent only for layout params. The view is added to parent below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.btnAgree;
      // A null result means the id is not under the root. Breaking out keeps id pointing at this
      // view for the error message.
      CustomFontTextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.review_layout;
      LinearLayout reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = R.id.tosDialog;
      LinearLayout tosDialog = ViewBindings.findChildViewById(rootView, id);
      if (tosDialog == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      CustomFontTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLogo;
      ImageView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomFontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so every constructor argument is non-null.
      return new PermissionsBottomSheetBinding((RelativeLayout) rootView, btnAgree, reviewLayout,
          tosDialog, tvDescription, tvLogo, tvTitle);
    }
    // getResourceName converts the first missing id into its resource name. For example, if only
    // tvTitle is absent, the first five lookups pass and the message names tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
