/*
 * Binds the pi2_selfie_camera_restart layout, which exposes no child views, so the binding only
 * holds its root as a ConstraintLayout and returns it from getRoot.
 */
package selfie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.selfie.Layout;

public final class SelfieCameraRestartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SelfieCameraRestartBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here; parent must be non-null when attachToParent is
   * true, since parent.addView is then called.
   */
  @NonNull
  public static SelfieCameraRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.pi2_selfie_camera_restart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfieCameraRestartBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the cast below are the only checks made; a
    // root of another type throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SelfieCameraRestartBinding((ConstraintLayout) rootView);
  }
}
