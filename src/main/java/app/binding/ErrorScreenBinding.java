/*
 * Binds the error-screen layout: a CoordinatorLayout root with five required children of fixed
 * view types. inflate inflates LayoutIds.pi2_error and defers to bind. bind checks the five ids in
 * alphabetical order and throws on the first missing one, so a returned instance never holds a
 * null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import app.idcapture.state.LayoutIds;
import app.idcapture.state.ViewIds;
import fb.a_2;
import fb.b_2;

public final class ErrorScreenBinding implements a_2 {
  private final CoordinatorLayout rootView;

  /**
   * Filled from the view with id content_view, so the layout must keep that id for this field to
   * bind.
   */
  public final LinearLayout contentLayout;

  public final Button continueButton;

  public final ThemeableLottieAnimationView illustration;

  public final Pi2NavigationBar navigationBar;

  public final TextView title;

  private ErrorScreenBinding(CoordinatorLayout rootView,
      LinearLayout contentLayout, Button continueButton,
      ThemeableLottieAnimationView illustration, Pi2NavigationBar navigationBar,
      TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.continueButton = continueButton;
    this.illustration = illustration;
    this.navigationBar = navigationBar;
    this.title = title;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ErrorScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is built unattached, so the addView below is the single attach step, and it runs
    // only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.pi2_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ErrorScreenBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out here with id set. For example, a layout lacking both
    // continue_button and illustration reports continue_button, because it is checked earlier.
    missingId: {
      id = ViewIds.content_view;
      LinearLayout contentLayout = (LinearLayout) b_2.a(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.continue_button;
      Button continueButton = (Button) b_2.a(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = ViewIds.illustration;
      ThemeableLottieAnimationView illustration = (ThemeableLottieAnimationView) b_2.a(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = ViewIds.navigation_bar;
      Pi2NavigationBar navigationBar = (Pi2NavigationBar) b_2.a(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) b_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a CoordinatorLayout fails with
      // ClassCastException only after all five children are found.
      return new ErrorScreenBinding((CoordinatorLayout) rootView, contentLayout, continueButton,
          illustration, navigationBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
