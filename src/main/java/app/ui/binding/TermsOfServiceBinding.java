/*
 * Plain view binding for the terms-of-service bottom sheet, holding four required child views
 * beside the RelativeLayout root. inflate always inflates detached, adds the root to the parent
 * only when asked, then delegates to bind. bind looks up each child by id and fails with a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TermsOfServiceBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final CustomFontTextView btnAgree;

  public final ComposeView descriptionCompose;

  public final ConstraintLayout reviewLayout;

  public final LinearLayout tosDialog;

  private TermsOfServiceBinding(RelativeLayout rootView, CustomFontTextView btnAgree,
      ComposeView descriptionCompose, ConstraintLayout reviewLayout, LinearLayout tosDialog) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.descriptionCompose = descriptionCompose;
    this.reviewLayout = reviewLayout;
    this.tosDialog = tosDialog;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TermsOfServiceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand keeps the returned root
    // the inflated view rather than the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bottom_sheet_terms_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TermsOfServiceBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first missing view. The final cast assumes the
    // layout root is a RelativeLayout and throws ClassCastException otherwise.
    missingId: {
      id = R.id.btnAgree;
      CustomFontTextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.descriptionCompose;
      ComposeView descriptionCompose = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCompose == null) {
        break missingId;
      }

      id = R.id.review_layout;
      ConstraintLayout reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = R.id.tosDialog;
      LinearLayout tosDialog = ViewBindings.findChildViewById(rootView, id);
      if (tosDialog == null) {
        break missingId;
      }

      return new TermsOfServiceBinding((RelativeLayout) rootView, btnAgree, descriptionCompose,
          reviewLayout, tosDialog);
    }
    // This is reached only through a break, and it turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
