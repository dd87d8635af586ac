/*
 * Wraps the phone-number input layout, whose root is a TextInputLayout and is also its only bound
 * view. bind makes no child lookups, so it cannot fail on a missing id. It only rejects a null
 * root and casts the root to its type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import com.google.android.material.textfield.TextInputLayout;
import viewbinding.ViewBinding;

public final class InputPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  private InputPhoneNumberBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters to the inflater. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(LayoutIds.pi2_ui_input_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPhoneNumberBinding bind(@NonNull View rootView) {
    // The explicit check is needed because a cast lets null pass; without it, the binding could be
    // built with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // inputLayout and the root are the same object. A root of another type throws
    // ClassCastException.
    TextInputLayout inputLayout = (TextInputLayout) rootView;

    return new InputPhoneNumberBinding((TextInputLayout) rootView, inputLayout);
  }
}
