/*
 * Binds a header bar layout with a left image, a right image button and a title. bind finds the
 * three children by id, casts them and keeps them together with the root. There is no inflate
 * method here, so callers pass a view tree that already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class HeaderBarBinding implements ViewBinding {
  private final LinearLayout root;

  public final ImageView headerButtonLeft;

  public final ImageButton headerButtonRight;

  /**
   * Same object as root; bind casts rootView itself instead of searching for it.
   */
  public final LinearLayout container;

  public final CustomFontTextView screenTitle;

  private HeaderBarBinding(LinearLayout root, ImageView headerButtonLeft,
      ImageButton headerButtonRight, LinearLayout container, CustomFontTextView screenTitle) {
    this.root = root;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.container = container;
    this.screenTitle = screenTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * A missing headerButtonLeft, headerButtonRight or screenTitle id breaks out of missingId and
   * becomes a NullPointerException naming that id. The container step needs no check.
   */
  public static HeaderBarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.headerButtonLeft;
      ImageView headerButtonLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.headerButtonRight;
      ImageButton headerButtonRight = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      id = R.id.screenTitle;
      CustomFontTextView screenTitle = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      return new HeaderBarBinding((LinearLayout) rootView, headerButtonLeft, headerButtonRight,
          container, screenTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
