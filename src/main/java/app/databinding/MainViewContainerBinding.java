/*
 * Wraps the main view container layout, whose ConstraintLayout root is the only view this binding
 * exposes. Both inflate overloads end in bind, which makes no child lookups. bind can fail only on
 * a null root or a root of another type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import viewbinding.ViewBinding;

public final class MainViewContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MainViewContainerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root comes back and not the parent; the parent only shapes its
    // layout parameters. Attaching needs a non-null parent.
    View root = inflater.inflate(LayoutIds.pi2_ui_main_view_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewContainerBinding bind(@NonNull View rootView) {
    // The null check is needed because the cast below would let null through and leave getRoot
    // returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new MainViewContainerBinding((ConstraintLayout) rootView);
  }
}
