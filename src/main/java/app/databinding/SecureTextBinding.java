/*
 * Wraps the secure-text input layout, whose TextInputLayout root is the only view exposed, under
 * both getRoot and inputLayout. bind makes no child lookups. It fails only on a null root or a
 * root that is not a TextInputLayout.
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

public final class SecureTextBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  private SecureTextBinding(@NonNull TextInputLayout rootView,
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
  public static SecureTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecureTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout parameters but does not attach. Attaching is done
    // below and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.pi2_ui_secure_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecureTextBinding bind(@NonNull View rootView) {
    // The explicit null check is needed because casting null would succeed and leave both fields
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as the root. Any other root type throws ClassCastException.
    TextInputLayout inputLayout = (TextInputLayout) rootView;

    return new SecureTextBinding((TextInputLayout) rootView, inputLayout);
  }
}
