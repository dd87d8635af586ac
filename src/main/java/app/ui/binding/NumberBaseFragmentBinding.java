/*
 * Binds the base fragment layout of the number screen, whose root is a SlidingFrameLayout holding
 * a content frame, a navigation tab bar, a header toolbar and a balance layout. inflate builds the
 * layout and calls bind. bind finds each child by id, wraps the header view in its own
 * ToolbarBinding, and stops with a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.number.NumberNavigationTabBar;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameLayout;
import com.alleren.release.R;

public final class NumberBaseFragmentBinding implements ViewBinding {
  private final SlidingFrameLayout root;

  public final FrameLayout contentView;

  public final NumberNavigationTabBar footerNav;

  /**
   * A nested binding, not a view; its views come from ToolbarBinding.bind run on the headerBar
   * view.
   */
  public final ToolbarBinding headerBar;

  public final RelativeLayout layoutLoBalance;

  /**
   * Same object as root; bind casts rootView itself.
   */
  public final SlidingFrameLayout slidingRoot;

  private NumberBaseFragmentBinding(SlidingFrameLayout root, FrameLayout contentView,
      NumberNavigationTabBar footerNav, ToolbarBinding headerBar, RelativeLayout layoutLoBalance,
      SlidingFrameLayout slidingRoot) {
    this.root = root;
    this.contentView = contentView;
    this.footerNav = footerNav;
    this.headerBar = headerBar;
    this.layoutLoBalance = layoutLoBalance;
    this.slidingRoot = slidingRoot;
  }

  @Override
  public SlidingFrameLayout getRoot() {
    return root;
  }

  public static NumberBaseFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then added by hand, so bind receives the layout's own root and not
    // parent.
    View root = inflater.inflate(R.layout.number_base_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NumberBaseFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.contentView;
      FrameLayout contentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.footerNav;
      NumberNavigationTabBar footerNav = (NumberNavigationTabBar) ViewBindings.findChildViewById(rootView, id);
      if (footerNav == null) {
        break missingId;
      }

      id = R.id.headerBar;
      // Kept as a plain View because it only serves as the root for the nested binding below.
      View headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      // The nested bind runs on the headerBar view before layout_loBalance is looked up.
      ToolbarBinding binding_headerBar = ToolbarBinding.bind(headerBar);

      id = R.id.layout_loBalance;
      RelativeLayout layoutLoBalance = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLoBalance == null) {
        break missingId;
      }

      SlidingFrameLayout slidingRoot = (SlidingFrameLayout) rootView;

      return new NumberBaseFragmentBinding((SlidingFrameLayout) rootView, contentView, footerNav,
          binding_headerBar, layoutLoBalance, slidingRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached via break, with id set to the first view that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
