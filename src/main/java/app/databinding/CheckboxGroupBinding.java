/*
 * Inflates or wraps the checkbox-group layout and exposes typed references to its LinearLayout
 * root, an inner container, an error text and a label. Both inflate overloads end in bind. bind
 * looks up the three children by id in a fixed order and stops at the first one that is absent, so
 * a returned binding has every field filled. Each call builds a new binding that holds the same
 * view objects it was given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class CheckboxGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView label;

  private CheckboxGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView error, @NonNull TextView label) {
    this.rootView = rootView;
    this.container = container;
    this.error = error;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can apply its layout parameters, but attachToRoot stays
    // false so the call returns the inflated root rather than the parent; attaching is done by
    // hand below.
    View root = inflater.inflate(LayoutIds.pi2_ui_input_checkbox_group, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before it searches. A null result breaks out of this labelled block, which
    // skips the constructor and reaches the error path with id still holding the view that was not
    // found.
    missingId: {
      id = ViewIds.checkbox_group_container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.checkbox_group_error;
      TextView error = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = ViewIds.checkbox_group_label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException here.
      return new CheckboxGroupBinding((LinearLayout) rootView, container, error, label);
    }
    // getResourceName gives the full resource name, so the exception names the missing view, such
    // as checkbox_group_error, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
