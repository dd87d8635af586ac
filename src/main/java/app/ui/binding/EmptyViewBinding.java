/*
 * Binds the generic_three_view_empty_view layout. inflate creates the view tree and passes it to
 * bind, which finds each required child by id and stores it in a final field. The root must be a
 * ConstraintLayout. Every child must be present, or bind throws with the name of the first one it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final CustomFontTextView emptyViewBody;

  @NonNull
  public final CustomFontTextView emptyViewButton;

  @NonNull
  public final ImageView ivEmpty;

  private EmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyView, @NonNull CustomFontTextView emptyViewBody,
      @NonNull CustomFontTextView emptyViewButton, @NonNull ImageView ivEmpty) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyViewBody = emptyViewBody;
    this.emptyViewButton = emptyViewButton;
    this.ivEmpty = ivEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with attachToParent false so the parent can still supply layout params.
    // Adding it to the parent is a separate step, so bind always receives the inflated root
    // itself.
    View root = inflater.inflate(R.layout.generic_three_view_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so breaking out of this block leaves id
    // naming the view that was not found. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.emptyView;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.emptyViewBody;
      CustomFontTextView emptyViewBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewBody == null) {
        break missingId;
      }

      id = R.id.emptyViewButton;
      CustomFontTextView emptyViewButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewButton == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. emptyView is a different view,
      // found among the children by id.
      return new EmptyViewBinding((ConstraintLayout) rootView, emptyView, emptyViewBody,
          emptyViewButton, ivEmpty);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
