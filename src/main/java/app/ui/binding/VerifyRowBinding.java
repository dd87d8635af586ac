/*
 * Wraps the verify banner's LinearLayout root and its one button. inflate inflates the layout,
 * optionally adds it to a parent, and passes the root to bind. bind throws if the button cannot be
 * found, naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alleren.release.R;

/** View binding of verify_row: the banner that asks to verify the identity for a number, with its start button. */
public final class VerifyRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button verify;

  private VerifyRowBinding(@NonNull LinearLayout rootView, @NonNull Button verify) {
    this.rootView = rootView;
    this.verify = verify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The root returned here is detached; the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand after inflation, so passing true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.verify_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.verify;
      Button verify = ViewBindings.findChildViewById(rootView, id);
      if (verify == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed.
      return new VerifyRowBinding((LinearLayout) rootView, verify);
    }
    // Resolves the missing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
