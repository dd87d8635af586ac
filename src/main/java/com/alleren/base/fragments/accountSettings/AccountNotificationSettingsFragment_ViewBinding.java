/*
 * Ties the notification settings fragment to its layout. Four view fields are looked up and
 * assigned, and taps on the expiry row and the left header button go through debounced listeners
 * to the fragment's handlers. unbind clears the target first, then nulls the four fields and
 * detaches both listeners, so it can run once per binding.
 */
package com.alleren.base.fragments.accountSettings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.SettingsItemView;

public class AccountNotificationSettingsFragment_ViewBinding implements Unbinder {
  private AccountNotificationSettingsFragment target;

  private View numberExpiryNotificationsView;

  private View headerButtonLeftView;

  @UiThread
  public AccountNotificationSettingsFragment_ViewBinding(
      final AccountNotificationSettingsFragment target, View source) {
    this.target = target;

    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'tvScreenTitle'", CustomFontTextView.class);
    target.marketingNotificationsSettings = Utils.findRequiredViewAsType(source, R.id.marketing_notifications, "field 'marketingNotificationsSettings'", SettingsItemView.class);
    target.richTextNotificationsSettings = Utils.findRequiredViewAsType(source, R.id.rich_text_notifications, "field 'richTextNotificationsSettings'", SettingsItemView.class);
    View view;
    // The expiry row is looked up once without a type, then cast for the field and also kept for
    // the click listener. The description names both uses, for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.number_expiry_notifications, "field 'numberExpiryNotificationsSettings' and method 'onNumberExpiryNotificationsClicked'");
    target.numberExpiryNotificationsSettings = Utils.castView(view, R.id.number_expiry_notifications, "field 'numberExpiryNotificationsSettings'", SettingsItemView.class);
    numberExpiryNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNumberExpiryNotificationsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'backButtonPressed'");
    headerButtonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the expiry handler, the back handler receives the tapped view.
        target.backButtonPressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountNotificationSettingsFragment target = this.target;
    // The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenTitle = null;
    target.marketingNotificationsSettings = null;
    target.richTextNotificationsSettings = null;
    target.numberExpiryNotificationsSettings = null;

    // Detaching the listeners releases the anonymous classes' references to the fragment.
    numberExpiryNotificationsView.setOnClickListener(null);
    numberExpiryNotificationsView = null;
    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
  }
}
