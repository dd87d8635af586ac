/*
 * Wraps a toolbar's LinearLayout root, its back button and its title. There is no inflate, so it
 * is created only by bind on an existing view, such as an included toolbar.
 * FragmentAddressInfoBinding binds it this way and then sets the title. setHideBack can be called
 * at any time after binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

/**
 * Binds the toolbar_back include: a back button and the screen title. hideBack hides the button,
 * for screens shown where there is nothing to go back to.
 */
public final class ToolbarBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CustomFontTextView screenTitle;

  private ToolbarBackBinding(@NonNull LinearLayout root, @NonNull ImageView backButton,
      @NonNull CustomFontTextView screenTitle) {
    this.root = root;
    this.backButton = backButton;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  public void setHideBack(boolean hideBack) {
    // GONE rather than INVISIBLE frees the button's space, so the title moves into it.
    backButton.setVisibility(hideBack ? View.GONE : View.VISIBLE);
  }

  @NonNull
  public static ToolbarBackBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits at the first missing child, with id left at that child's id for the
    // error below.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      CustomFontTextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout, or this cast throws.
      return new ToolbarBackBinding((LinearLayout) rootView, backButton, screenTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
