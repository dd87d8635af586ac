/*
 * Inflates or wraps the radio-group layout and exposes its LinearLayout root, the container for
 * the buttons, an error text and a label. The inflate overloads end in bind. bind looks up the
 * container, then the error text, then the label, and stops at the first one missing. It reports
 * that view by resource name, so a returned binding has all four references filled.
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

public final class RadioGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by id, separate from the root, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView label;

  private RadioGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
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
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated root, with parameters taken from the
    // parent. Attaching below needs a non-null parent.
    View root = inflater.inflate(LayoutIds.pi2_ui_input_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The lookup order decides which id is reported. If the container and the label are both
      // missing, the message names radio_button_container.
      id = ViewIds.radio_button_container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Each id is set just before its search. A null result breaks out with id still naming that
      // view.
      id = ViewIds.radio_group_error;
      TextView error = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = ViewIds.radio_group_label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new RadioGroupBinding((LinearLayout) rootView, container, error, label);
    }
    // The message carries the full resource name, such as radio_group_error, instead of the
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
