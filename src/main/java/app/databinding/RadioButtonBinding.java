/*
 * Binds a radio-button row: a MaterialRadioButton with a label and a description TextView under a
 * ConstraintLayout root. It offers only the three-argument inflate, which passes the new root to
 * bind. bind checks the three child ids and builds the binding only when all of them exist.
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

import com.google.android.material.radiobutton.MaterialRadioButton;

import res.R;

public final class RadioButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialRadioButton radioButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView label;

  /**
   * description and label are both TextViews, in that order both in this signature and in bind's
   * call. A swap would compile unnoticed and swap the two texts.
   */
  private RadioButtonBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialRadioButton radioButton, @NonNull TextView description,
      @NonNull TextView label) {
    this.root = root;
    this.radioButton = radioButton;
    this.description = description;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only below and only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pi2_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The order radio_button, radio_button_description, radio_button_label decides which absent id
    // is reported; for example, with both label and description absent, the description id is
    // named.
    missingId: {
      id = R.id.radio_button;
      MaterialRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radio_button_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.radio_button_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RadioButtonBinding((ConstraintLayout) rootView, radioButton, description, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
