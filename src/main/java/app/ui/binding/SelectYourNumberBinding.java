/*
 * Gives typed access to the number selection screen's loading spinner, numbers list and toolbar
 * under a SlidingFrameConstraintLayout root. inflate creates the layout under an optional parent
 * and passes its root to bind. bind requires all three children and throws naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.widgets.AllerenToolbar;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout;
import com.alleren.release.R;

public final class SelectYourNumberBinding implements ViewBinding {
  @NonNull
  private final SlidingFrameConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final RecyclerView numbers;

  @NonNull
  public final AllerenToolbar toolbar;

  private SelectYourNumberBinding(@NonNull SlidingFrameConstraintLayout rootView,
      @NonNull ProgressBar loadingSpinner, @NonNull RecyclerView numbers,
      @NonNull AllerenToolbar toolbar) {
    this.rootView = rootView;
    this.loadingSpinner = loadingSpinner;
    this.numbers = numbers;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SlidingFrameConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectYourNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params, and adding the view by
    // hand keeps the inflated root, not the parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.fragment_select_your_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectYourNumberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order spinner, list, toolbar; whichever fails first leaves its id in id
    // for the error message.
    missingId: {
      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.numbers;
      RecyclerView numbers = ViewBindings.findChildViewById(rootView, id);
      if (numbers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AllerenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a SlidingFrameConstraintLayout.
      return new SelectYourNumberBinding((SlidingFrameConstraintLayout) rootView, loadingSpinner,
          numbers, toolbar);
    }
    // The numeric id becomes its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
