/*
 * Wraps the title layout, whose root is a single TextView exposed as both getRoot and textView.
 * Inflation ends in bind, which makes no child lookups. bind can fail only on a null root or a
 * root that is not a TextView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import viewbinding.ViewBinding;

public final class TitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, so both references point to the one view.
   */
  @NonNull
  public final TextView textView;

  private TitleBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the root itself, sized with the parent's parameters. Attaching
    // below needs a non-null parent.
    View root = inflater.inflate(LayoutIds.pi2_ui_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so this check is the only thing that stops a binding from holding a
    // null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    TextView textView = (TextView) rootView;

    return new TitleBinding((TextView) rootView, textView);
  }
}
