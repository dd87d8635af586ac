/*
 * Wraps the indicator_dot layout, whose root view is itself the dot. bind needs no child lookup
 * and stores the same view in both rootView and dot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleren.release.R;

import androidx.viewbinding.ViewBinding;

public final class IndicatorDotBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dot;

  private IndicatorDotBinding(@NonNull View rootView, @NonNull View dot) {
    this.rootView = rootView;
    this.dot = dot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.indicator_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorDotBinding bind(@NonNull View rootView) {
    // A null root fails here, with the message rootView, instead of later when a field is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout is a single view, so dot is the root.
    View dot = rootView;

    return new IndicatorDotBinding(rootView, dot);
  }
}
