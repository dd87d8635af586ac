/*
 * Fills the notification screen's title, its three settings rows and its header back button from
 * the given view. The expiry row is both a field and a click target that opens expiry settings.
 * The back button has no field and only forwards the clicked view to backButtonPressed. Clicks go
 * through ButterKnife's debouncing listener, while the switch listeners are attached by the
 * fragment itself. unbind clears the fields and both click listeners, and it throws if called
 * twice.
 */
package com.alleren.base.settings.notification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class AccountNotificationSettingsFragment_ViewBinding implements Unbinder {
  private AccountNotificationSettingsFragment target;

  private View numberExpiryView;

  private View backButtonView;

  public AccountNotificationSettingsFragment_ViewBinding(
      final AccountNotificationSettingsFragment target, View source) {
    this.target = target;

    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'tvScreenTitle'", CustomFontTextView.class);
    target.marketingNotificationsSettings = Utils.findRequiredViewAsType(source, R.id.marketing_notifications, "field 'marketingNotificationsSettings'", SettingsItemView.class);
    target.richTextNotificationsSettings = Utils.findRequiredViewAsType(source, R.id.rich_text_notifications, "field 'richTextNotificationsSettings'", SettingsItemView.class);
    // The view is looked up once and then cast, because the same view is used as the field and as
    // the click source.
    View numberExpiryView = Utils.findRequiredView(source, R.id.number_expiry_notifications, "field 'numberExpiryNotificationsSettings' and method 'onNumberExpiryNotificationsClicked'");
    target.numberExpiryNotificationsSettings = Utils.castView(numberExpiryView, R.id.number_expiry_notifications, "field 'numberExpiryNotificationsSettings'", SettingsItemView.class);
    this.numberExpiryView = numberExpiryView;
    numberExpiryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNumberExpiryNotificationsClicked();
      }
    });
    // This view is only a click target, so it has no matching field in the fragment.
    View backButtonView = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'backButtonPressed'");
    this.backButtonView = backButtonView;
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backButtonPressed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AccountNotificationSettingsFragment target = this.target;
    // Clearing the target first makes any later call fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenTitle = null;
    target.marketingNotificationsSettings = null;
    target.richTextNotificationsSettings = null;
    target.numberExpiryNotificationsSettings = null;

    numberExpiryView.setOnClickListener(null);
    numberExpiryView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
