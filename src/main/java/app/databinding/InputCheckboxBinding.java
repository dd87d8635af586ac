/*
 * Binds the checkbox input layout: a MaterialCheckBox with label, description and error TextViews
 * under a ConstraintLayout root. inflate inflates the layout and passes the root to bind. bind
 * checks each child id and constructs the object only when all four are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import res.R;

public final class InputCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final TextView checkboxDescription;

  @NonNull
  public final TextView checkboxError;

  @NonNull
  public final TextView checkboxLabel;

  /**
   * Three parameters are TextViews, in the order description, error, label. bind passes them in
   * that order, and a swap would compile but attach each field to the wrong text.
   */
  private InputCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkbox, @NonNull TextView checkboxDescription,
      @NonNull TextView checkboxError, @NonNull TextView checkboxLabel) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxDescription = checkboxDescription;
    this.checkboxError = checkboxError;
    this.checkboxLabel = checkboxLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added on the next lines when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.pi2_ui_input_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputCheckboxBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Ids are checked as checkbox, checkbox_description, checkbox_error, checkbox_label, and the
    // first absent one is the one reported.
    missingId: {
      id = R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkbox_description;
      TextView checkboxDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDescription == null) {
        break missingId;
      }

      id = R.id.checkbox_error;
      TextView checkboxError = ViewBindings.findChildViewById(rootView, id);
      if (checkboxError == null) {
        break missingId;
      }

      id = R.id.checkbox_label;
      TextView checkboxLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and this is
      // checked only after all four children were found.
      return new InputCheckboxBinding((ConstraintLayout) rootView, checkbox, checkboxDescription,
          checkboxError, checkboxLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
