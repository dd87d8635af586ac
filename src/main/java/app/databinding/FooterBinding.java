/*
 * Binds the footer layout, whose root is a LinearLayout holding an inner ConstraintLayout, two
 * margin guidelines and a hairline view. inflate inflates the layout and passes the root to bind,
 * which checks each child id and builds the binding only when all of them are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

public final class FooterBinding implements ViewBinding {
  /**
   * Same object as container, because bind stores the root in both fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline beginMarginGuideline;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout containerInner;

  @NonNull
  public final Guideline endMarginGuideline;

  /**
   * Typed as plain View, so a view of any class with the hairline id satisfies bind.
   */
  @NonNull
  public final View hairline;

  private FooterBinding(@NonNull LinearLayout rootView, @NonNull Guideline beginMarginGuideline,
      @NonNull LinearLayout container, @NonNull ConstraintLayout containerInner,
      @NonNull Guideline endMarginGuideline, @NonNull View hairline) {
    this.rootView = rootView;
    this.beginMarginGuideline = beginMarginGuideline;
    this.container = container;
    this.containerInner = containerInner;
    this.endMarginGuideline = endMarginGuideline;
    this.hairline = hairline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater does not add the root. parent is used only for layout
    // params, unless attachToParent adds the root below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pi2_ui_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.footer_begin_margin;
      Guideline beginMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (beginMarginGuideline == null) {
        break missingId;
      }

      // container is the root itself, not a looked-up child. The cast throws ClassCastException if
      // the root is not a LinearLayout, after footer_begin_margin has already been checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.footer_container_inner;
      ConstraintLayout containerInner = ViewBindings.findChildViewById(rootView, id);
      if (containerInner == null) {
        break missingId;
      }

      id = R.id.footer_end_margin;
      Guideline endMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endMarginGuideline == null) {
        break missingId;
      }

      id = R.id.hairline;
      View hairline = ViewBindings.findChildViewById(rootView, id);
      if (hairline == null) {
        break missingId;
      }

      return new FooterBinding((LinearLayout) rootView, beginMarginGuideline, container,
          containerInner, endMarginGuideline, hairline);
    }
    // Reached only through a break. id names the first absent view in the order begin margin,
    // inner container, end margin, hairline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
