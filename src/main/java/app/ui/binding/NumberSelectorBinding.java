/*
 * View binding for the fragment_number_selector layout: a SlidingRelativeLayout root holding a
 * header, itself bound as a HeaderSubtitleBinding, and a RecyclerView. inflate builds the view
 * tree, and bind locates the children or throws a NullPointerException naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.widgets.layouts.sliding.SlidingRelativeLayout;
import com.alleren.release.R;

public final class NumberSelectorBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final SlidingRelativeLayout rootView;

  @NonNull
  public final HeaderSubtitleBinding headerView;

  @NonNull
  public final RecyclerView rvNumberSelector;

  private NumberSelectorBinding(@NonNull SlidingRelativeLayout rootView,
      @NonNull HeaderSubtitleBinding headerView, @NonNull RecyclerView rvNumberSelector) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.rvNumberSelector = rvNumberSelector;
  }

  @Override
  @NonNull
  public SlidingRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the parent instead of the inflated view when attaching, so the view
    // is inflated unattached and added by hand. parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_number_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerView;
      View headerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header's title and subtitle are checked by HeaderSubtitleBinding.bind, which throws
      // its own exception before rvNumberSelector is looked up.
      HeaderSubtitleBinding headerSubtitleBinding = HeaderSubtitleBinding.bind(headerView);

      id = R.id.rvNumberSelector;
      RecyclerView rvNumberSelector = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvNumberSelector == null) {
        break missingId;
      }

      // The cast requires the root to be a SlidingRelativeLayout.
      return new NumberSelectorBinding((SlidingRelativeLayout) rootView, headerSubtitleBinding,
          rvNumberSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
