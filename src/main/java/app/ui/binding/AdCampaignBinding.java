/*
 * Finds the five views of the ad_campaign layout by id and exposes them as typed fields beside the
 * root LinearLayout. inflate creates the view tree and calls bind. bind looks up each view in turn
 * and either returns a complete binding or throws, so a returned binding never lacks a view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alleren.release.R;

/** View binding of ad_campaign: the promotion image, the spinner shown while it loads, its texts and action button. */
public final class AdCampaignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ImageView promoBanner;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button actionButton;

  /**
   * The constructor is private, so bind is the only place that creates instances.
   */
  private AdCampaignBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loadingSpinner, @NonNull ImageView promoBanner,
      @NonNull TextView title, @NonNull TextView description, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.loadingSpinner = loadingSpinner;
    this.promoBanner = promoBanner;
    this.title = title;
    this.description = description;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater ignores the layout parameters of the layout's root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters, and the
    // view is added by hand afterwards. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ad_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdCampaignBinding bind(@NonNull View rootView) {
    // id always holds the id of the view being looked up. A break skips the return, so after the
    // block id names the missing view.
    int id;
    missingId: {
      id = R.id.loadingSpinner;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself.
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.promoBanner;
      ImageView promoBanner = ViewBindings.findChildViewById(rootView, id);
      if (promoBanner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root of the layout is not a LinearLayout.
      return new AdCampaignBinding((LinearLayout) rootView, loadingSpinner, promoBanner, title, description, actionButton);
    }
    // getResourceName gives a package:type/entry name, so the message reads "Missing required view
    // with ID: " followed by the package, then id/ and the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
