/*
 * Wraps the navigation menu footer's LinearLayout root and its help and settings views. inflate
 * builds the layout and passes its root to bind. bind finds both children by id and throws with
 * the name of the first one missing. Both buttons are TextViews, so any styling or click handling
 * is set on them by the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alleren.release.R;

/** View binding of navigation_menu_footer: the help and settings buttons at the foot of the navigation menu. */
public final class NavigationMenuFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helpButton;

  @NonNull
  public final TextView settingsButton;

  private NavigationMenuFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView helpButton, @NonNull TextView settingsButton) {
    this.rootView = rootView;
    this.helpButton = helpButton;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not yet in any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView after inflation, not by the inflater, so it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.navigation_menu_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuFooterBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the block is left early, with id naming the view that was not
    // found.
    missingId: {
      id = R.id.helpButton;
      TextView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      TextView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // Reached only when both children exist; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new NavigationMenuFooterBinding((LinearLayout) rootView, helpButton, settingsButton);
    }
    // getResourceName resolves the failed id to its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
