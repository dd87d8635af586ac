/*
 * Binds the text-area input layout: a TextInputLayout root with one TextInputEditText child. The
 * inflate overloads both end in bind. bind finds the edit text by id and takes the layout
 * reference by casting the root, so the edit text is the one view that can be missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class InputTextAreaBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  private InputTextAreaBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.editText = editText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputTextAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputTextAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflated root is returned, and the parent is used
    // only for its layout parameters. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.pi2_ui_input_text_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputTextAreaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The same edit_text id appears in the text and number layouts. Searching from this root
      // keeps the lookup inside this layout.
      id = ViewIds.edit_text;
      TextInputEditText editText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The root is cast again, not looked up, so this reference is the same object as the root
      // and needs no check.
      TextInputLayout inputLayout = (TextInputLayout) rootView;

      // A root of another type throws ClassCastException at this cast.
      return new InputTextAreaBinding((TextInputLayout) rootView, editText, inputLayout);
    }
    // The error path is reached only when the edit text is absent, so the message names edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
