/*
 * Wraps one trial number row: a LinearLayout root holding a flag image, the number text and its
 * type text. inflate inflates the row, attaches it if asked, and passes the root to bind. bind
 * finds the three children in order and fails with the name of the first one missing. A list
 * adapter would typically inflate with the list as parent and attachToParent false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alleren.release.R;

/** View binding of trial_number_item: one offered trial number with its country flag and number type. */
public final class TrialNumberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView numberType;

  private TrialNumberItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView flag, @NonNull TextView number, @NonNull TextView numberType) {
    this.rootView = rootView;
    this.flag = flag;
    this.number = number;
    this.numberType = numberType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView after inflation, which needs a non-null parent
    // when it is true.
    View root = inflater.inflate(R.layout.trial_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialNumberItemBinding bind(@NonNull View rootView) {
    int id;
    // On a missing child, the break skips the constructor with id still naming that child.
    missingId: {
      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.numberType;
      TextView numberType = ViewBindings.findChildViewById(rootView, id);
      if (numberType == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new TrialNumberItemBinding((LinearLayout) rootView, flag, number, numberType);
    }
    // getResourceName expands the failed id to its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
