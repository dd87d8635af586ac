/*
 * Binds NumberCallManagementFragment to its layout. The title and the voicemail switch row go into
 * fields, and four buttons or rows get debouncing listeners that call the back, call forwarding,
 * greeting and RalriVio methods. Each clicked view is kept so unbind can clear its listener after
 * nulling the fragment's fields.
 */
package com.alleren.base.number.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class NumberCallManagementFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a second unbind throw.
   */
  private NumberCallManagementFragment target;

  private View backButtonView;

  private View callForwardingView;

  private View voicemailGreetingView;

  private View ralriVioView;

  public NumberCallManagementFragment_ViewBinding(NumberCallManagementFragment target,
      View source) {
    this.target = target;

    View view;
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", CustomFontTextView.class);
    // The voicemail row is only stored in a field; its switch listener is set by the fragment in
    // resetVoicemailSwitch, not here.
    target.itemSendCallsToVoicemail = Utils.findRequiredViewAsType(source, R.id.itemSendCallsToVoicemail, "field 'itemSendCallsToVoicemail'", SettingsItemView.class);
    // Click targets only need to exist, so their type is never checked; only setOnClickListener is
    // used on them.
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'onBackPressed'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemCallForwarding, "method 'goToNumberCallForward'");
    callForwardingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNumberCallForward();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemVoicemailGreeting, "method 'goToVoicemailGreeting'");
    voicemailGreetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToVoicemailGreeting();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemRalriVio, "method 'goToNumberRalriVio'");
    ralriVioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNumberRalriVio();
      }
    });
  }

  @Override
  public void unbind() {
    NumberCallManagementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenTitle = null;
    target.itemSendCallsToVoicemail = null;

    // The anonymous listeners capture target, so clearing them stops the released views from
    // referring to the fragment.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    callForwardingView.setOnClickListener(null);
    callForwardingView = null;
    voicemailGreetingView.setOnClickListener(null);
    voicemailGreetingView = null;
    ralriVioView.setOnClickListener(null);
    ralriVioView = null;
  }
}
