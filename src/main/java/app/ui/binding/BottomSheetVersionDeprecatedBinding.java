/*
 * Wraps the views of the version-deprecated bottom sheet layout in typed final fields. inflate
 * builds the view tree from the layout and hands its root to bind, which looks up each required
 * child by id before calling the private constructor. The root view itself also serves as the
 * container field, so both fields refer to the same object. If any required child is absent, bind
 * throws a NullPointerException that names the missing resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetVersionDeprecatedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CustomFontTextView updateNowButton;

  public final ConstraintLayout containerVersionDeprecated;

  public final CustomFontTextView tvUpdateAppDescription;

  public final CustomFontTextView tvUpdateAppTitle;

  private BottomSheetVersionDeprecatedBinding(ConstraintLayout rootView,
      CustomFontTextView updateNowButton, ConstraintLayout containerVersionDeprecated,
      CustomFontTextView tvUpdateAppDescription, CustomFontTextView tvUpdateAppTitle) {
    this.rootView = rootView;
    this.updateNowButton = updateNowButton;
    this.containerVersionDeprecated = containerVersionDeprecated;
    this.tvUpdateAppDescription = tvUpdateAppDescription;
    this.tvUpdateAppTitle = tvUpdateAppTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomSheetVersionDeprecatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view to parent afterwards, so root is the layout's own
    // root rather than parent. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_version_deprecated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetVersionDeprecatedBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the message built after the block names that view.
    missingId: {
      id = R.id.updateNowButton;
      CustomFontTextView updateNowButton = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (updateNowButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout with no lookup, and a root of any other type throws
      // ClassCastException here.
      ConstraintLayout containerVersionDeprecated = (ConstraintLayout) rootView;

      id = R.id.tvUpdateAppDescription;
      CustomFontTextView tvUpdateAppDescription = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAppDescription == null) {
        break missingId;
      }

      id = R.id.tvUpdateAppTitle;
      CustomFontTextView tvUpdateAppTitle = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAppTitle == null) {
        break missingId;
      }

      return new BottomSheetVersionDeprecatedBinding((ConstraintLayout) rootView, updateNowButton,
          containerVersionDeprecated, tvUpdateAppDescription, tvUpdateAppTitle);
    }
    // Reached only through a break, so id is the last lookup tried, for example
    // R.id.tvUpdateAppTitle when the title is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
