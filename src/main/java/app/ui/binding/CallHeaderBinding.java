/*
 * Binds the call header layout. bind finds four required views under the given root by id, casts
 * them and keeps them with the root in a holder whose fields are final. A missing id ends the
 * lookup at once and is reported by its resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class CallHeaderBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to LinearLayout; getRoot exposes it.
   */
  private final LinearLayout root;

  public final LinearLayout blurView;

  public final CustomFontTextView callAllerenName;

  public final CustomFontTextView callAllerenNumber;

  public final CustomFontTextView callAllerenSeparator;

  private CallHeaderBinding(LinearLayout root, LinearLayout blurView,
      CustomFontTextView callAllerenName, CustomFontTextView callAllerenNumber,
      CustomFontTextView callAllerenSeparator) {
    this.root = root;
    this.blurView = blurView;
    this.callAllerenName = callAllerenName;
    this.callAllerenNumber = callAllerenNumber;
    this.callAllerenSeparator = callAllerenSeparator;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Lookups run in declaration order and stop at the first absent id, so later views are not
   * searched. A root that is not a LinearLayout throws ClassCastException at the final cast, and
   * only after all four lookups have succeeded.
   */
  public static CallHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.blurView;
      LinearLayout blurView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.tvCallAllerenName;
      CustomFontTextView callAllerenName = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (callAllerenName == null) {
        break missingId;
      }

      id = R.id.tvCallAllerenNumber;
      CustomFontTextView callAllerenNumber = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (callAllerenNumber == null) {
        break missingId;
      }

      id = R.id.tvCallSeparator;
      CustomFontTextView callAllerenSeparator = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (callAllerenSeparator == null) {
        break missingId;
      }

      return new CallHeaderBinding((LinearLayout) rootView, blurView, callAllerenName,
          callAllerenNumber, callAllerenSeparator);
    }
    // Only reached via break, with id still set to the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
