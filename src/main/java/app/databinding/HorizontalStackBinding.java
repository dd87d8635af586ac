/*
 * Binds the horizontal-stack layout, which exposes only its ConstraintLayout root and has no child
 * views to look up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import res.R;

public final class HorizontalStackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private HorizontalStackBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalStackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the add below.
    View root = inflater.inflate(R.layout.pi2_ui_horizontal_stack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalStackBinding bind(@NonNull View rootView) {
    // With no child lookups, this check and the cast below are the only validation; a null
    // rootView fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a ConstraintLayout.
    return new HorizontalStackBinding((ConstraintLayout) rootView);
  }
}
