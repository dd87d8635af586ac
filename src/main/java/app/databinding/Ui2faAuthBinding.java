/*
 * Binds a layout of four TextInputLayouts, named first through fourth, under a ConstraintLayout
 * root, with the edit texts of only the first and second bound as fields. inflate builds the
 * layout and passes the root to bind. bind checks six child ids in order and constructs the
 * binding only when all of them resolve.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.R;

public final class Ui2faAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextInputEditText firstEditText;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputLayout fourthLayout;

  @NonNull
  public final TextInputEditText secondEditText;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final TextInputLayout thirdLayout;

  /**
   * Parameter order (firstLayout, firstEditText, fourthLayout, secondLayout, secondEditText,
   * thirdLayout) follows bind's lookup order, not the field order. Four parameters share
   * TextInputLayout, so a swap compiles but binds the wrong field.
   */
  private Ui2faAuthBinding(@NonNull ConstraintLayout root,
      @NonNull TextInputLayout firstLayout, @NonNull TextInputEditText firstEditText,
      @NonNull TextInputLayout fourthLayout, @NonNull TextInputLayout secondLayout,
      @NonNull TextInputEditText secondEditText, @NonNull TextInputLayout thirdLayout) {
    this.root = root;
    this.firstEditText = firstEditText;
    this.firstLayout = firstLayout;
    this.fourthLayout = fourthLayout;
    this.secondEditText = secondEditText;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static Ui2faAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ui2faAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params until the optional add below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.pi2_ui_2fa_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ui2faAuthBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Ids are checked in the order first, first_edit_text, fourth, second, second_edit_text,
    // third. For example, if both second and third are absent, the message names second.
    missingId: {
      id = R.id.first;
      TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.first_edit_text;
      TextInputEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.fourth;
      TextInputLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.second;
      TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.second_edit_text;
      TextInputEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.third;
      TextInputLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new Ui2faAuthBinding((ConstraintLayout) rootView, firstLayout, firstEditText,
          fourthLayout, secondLayout, secondEditText, thirdLayout);
    }
    // Reached only through a break. id is the failed lookup's id, resolved to package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
