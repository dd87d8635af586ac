/*
 * Finds the title and text views of the description_image layout and exposes them beside the root
 * LinearLayout. inflate creates the view tree and passes it to bind. bind looks up both views and
 * throws if either is absent, so a returned binding always holds both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

/** View binding of description_image: the description block of the generic bottom sheet, a title and a text. */
public final class DescriptionImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView descriptionTitle;

  @NonNull
  public final CustomFontTextView descriptionText;

  /**
   * Private, so instances come only from bind.
   */
  private DescriptionImageBinding(@NonNull LinearLayout rootView, @NonNull CustomFontTextView descriptionTitle,
      @NonNull CustomFontTextView descriptionText) {
    this.rootView = rootView;
    this.descriptionTitle = descriptionTitle;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are ignored and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.description_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptionImageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the absent view.
    missingId: {
      id = R.id.descriptionTitle;
      CustomFontTextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      CustomFontTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a LinearLayout.
      return new DescriptionImageBinding((LinearLayout) rootView, descriptionTitle, descriptionText);
    }
    // The resource name in the message shows which of the two views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
