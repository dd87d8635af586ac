/*
 * Wraps the banner layout's LinearLayout root together with its status icon, subtitle and title.
 * The inflate overloads inflate the layout, optionally attach it to a parent, and hand the root to
 * bind. bind looks up the three children in order and throws, naming the first one it cannot find.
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

/** View binding of kyc_status_banner: the identity-verification status icon, title and subtitle. */
public final class KycStatusBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private KycStatusBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView statusIcon, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycStatusBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached root; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KycStatusBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand, so passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.kyc_status_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycStatusBannerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any missing child jump to the shared error below with id still
    // holding the id that failed. For example, if subtitle is missing, the icon lookup succeeds
    // and the break leaves id at R.id.subtitle.
    missingId: {
      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new KycStatusBannerBinding((LinearLayout) rootView, statusIcon, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, so the layout and id at fault can be found from
    // a crash report.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
