/*
 * Binds the list-select layout: a TextInputLayout root with an AutoCompleteTextView inside it.
 * inflate creates the tree and calls bind. bind takes the layout reference by casting the root and
 * then finds the text view by id, so the text view is the one view that can be missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.textfield.TextInputLayout;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class ListSelectBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AutoCompleteTextView textView;

  private ListSelectBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputLayout inputLayout, @NonNull AutoCompleteTextView textView) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and the root is attached below on request.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.pi2_ui_list_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast runs before id is set, so a root of the wrong type throws ClassCastException
      // before any lookup or missing-view message.
      TextInputLayout inputLayout = (TextInputLayout) rootView;

      // The text view is the only child searched for, so it is the only source of the missing-view
      // error.
      id = ViewIds.textview_input_select;
      AutoCompleteTextView textView =
          (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView and inputLayout are the same object.
      return new ListSelectBinding((TextInputLayout) rootView, inputLayout, textView);
    }
    // Reached only when the text view is absent, so the message always names
    // textview_input_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
