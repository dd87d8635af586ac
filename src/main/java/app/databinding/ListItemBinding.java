/*
 * Binds the list-item layout: a ConstraintLayout root with a MaterialCheckBox and a label. Only
 * the three-argument inflate is provided, so callers must always pass a parent and an attach flag.
 * Inflation ends in bind. bind looks up the check box and then the label, and reports the first
 * one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.checkbox.MaterialCheckBox;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView label;

  private ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCheckBox checkBox,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned with the parent's layout
    // parameters. The parent may be null only when attachToParent is false.
    View root = inflater.inflate(LayoutIds.pi2_ui_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The check box is looked up first. If both children are missing, the error names checkbox,
      // not label.
      id = ViewIds.checkbox;
      MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The label id is the same one the signature-field layout uses. Searching from this root
      // keeps the lookup inside the list item.
      id = ViewIds.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root of another type then throws
      // ClassCastException instead of the missing-view error.
      return new ListItemBinding((ConstraintLayout) rootView, checkBox, label);
    }
    // The message carries the full resource name of whichever child was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
