/*
 * Wraps the views of the account notification settings layout so callers reach its header, three
 * setting rows and container as typed fields instead of repeated lookups. inflate builds the view
 * tree and hands its root to bind. bind looks up every required child by id and either returns a
 * filled instance or throws naming the first id it could not find. The header is wrapped in its
 * own HeaderBarBinding, which gives access to that included layout's views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameLayout;
import com.alleren.release.R;

public final class AccountNotificationSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot as a SlidingFrameLayout.
   */
  @NonNull
  private final SlidingFrameLayout rootView;

  /**
   * Built by HeaderBarBinding.bind from the view found under header_view, not the raw view itself.
   */
  @NonNull
  public final HeaderBarBinding header;

  @NonNull
  public final SettingsItemView marketingNotifications;

  @NonNull
  public final SettingsItemView numberExpiryNotifications;

  @NonNull
  public final SettingsItemView richTextNotifications;

  @NonNull
  public final LinearLayout settingFragmentContainer;

  private AccountNotificationSettingsBinding(@NonNull SlidingFrameLayout rootView,
      @NonNull HeaderBarBinding header, @NonNull SettingsItemView marketingNotifications,
      @NonNull SettingsItemView numberExpiryNotifications,
      @NonNull SettingsItemView richTextNotifications,
      @NonNull LinearLayout settingFragmentContainer) {
    this.rootView = rootView;
    this.header = header;
    this.marketingNotifications = marketingNotifications;
    this.numberExpiryNotifications = numberExpiryNotifications;
    this.richTextNotifications = richTextNotifications;
    this.settingFragmentContainer = settingFragmentContainer;
  }

  @Override
  @NonNull
  public SlidingFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params for the root, and adding it
    // by hand below keeps the root, not the parent, as the view given to bind.
    View root = inflater.inflate(R.layout.account_notification_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountNotificationSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out leaves id on the missing view;
    // children are checked in a fixed order and only the first missing one is reported.
    missingId: {
      id = R.id.header_view;
      View header_view = ViewBindings.findChildViewById(rootView, id);
      if (header_view == null) {
        break missingId;
      }
      HeaderBarBinding binding_header_view = HeaderBarBinding.bind(header_view);

      id = R.id.marketing_notifications;
      SettingsItemView marketingNotifications = ViewBindings.findChildViewById(rootView, id);
      if (marketingNotifications == null) {
        break missingId;
      }

      id = R.id.number_expiry_notifications;
      SettingsItemView numberExpiryNotifications = ViewBindings.findChildViewById(rootView, id);
      if (numberExpiryNotifications == null) {
        break missingId;
      }

      id = R.id.rich_text_notifications;
      SettingsItemView richTextNotifications = ViewBindings.findChildViewById(rootView, id);
      if (richTextNotifications == null) {
        break missingId;
      }

      id = R.id.setting_fragment_container;
      LinearLayout settingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingFragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a SlidingFrameLayout.
      return new AccountNotificationSettingsBinding((SlidingFrameLayout) rootView, binding_header_view,
          marketingNotifications, numberExpiryNotifications, richTextNotifications,
          settingFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
