/*
 * Connects SupportSettingsFragment to its inflated layout. The constructor looks up each required
 * view by id and stores the title, FAQ, ticket and answer bot views in the fragment's fields. It
 * also attaches click listeners to eight views, each forwarding to the matching handler. Each view
 * that gets a listener is also kept in a private field so unbind can detach it, and unbind may be
 * called only once.
 */
package com.alleren.base.settings.support;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class SupportSettingsFragment_ViewBinding implements Unbinder {
  private SupportSettingsFragment target;

  /**
   * These eight fields hold only the views that get click listeners; the title has no listener, so
   * it has no field here.
   */
  private View faqView;

  private View supportTicketView;

  private View answerBotView;

  private View headerButtonLeftView;

  private View runDiagnosticView;

  private View tosView;

  private View privacyPolicyView;

  private View serviceStatusView;

  public SupportSettingsFragment_ViewBinding(final SupportSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming tvScreenTitle, if screenTitle is missing from source or is not a
    // CustomFontTextView.
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'tvScreenTitle'", CustomFontTextView.class);
    // The FAQ view is both a field and a click target, so one lookup feeds the fragment field, the
    // private copy and the listener; support_ticket and answer_bot follow the same pattern.
    view = Utils.findRequiredView(source, R.id.faq, "field 'faq' and method 'onFaqClicked'");
    target.faq = view;
    faqView = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread has handled
    // the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaqClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.support_ticket, "field 'supportTicket' and method 'onSupportTicketClicked'");
    target.supportTicket = view;
    supportTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportTicketClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_bot, "field 'answerBot' and method 'onAnswerBotClicked'");
    target.answerBot = view;
    answerBotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswerBotClicked();
      }
    });
    // From here on the views are click targets only, so they are kept for unbind but never stored
    // on the fragment.
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'backButtonPressed'");
    headerButtonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButtonPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_diagnostic, "method 'onRunDiagnosticsClicked'");
    runDiagnosticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRunDiagnosticsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tos, "method 'onToSClicked'");
    tosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToSClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onPrivacyPolicyClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_status, "method 'onServiceStatusClicked'");
    serviceStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceStatusClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SupportSettingsFragment target = this.target;
    // Reading target into a local and then clearing the field makes unbind one-shot; a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four views assigned to fragment fields are cleared here; the other four were never
    // stored on the fragment.
    target.tvScreenTitle = null;
    target.faq = null;
    target.supportTicket = null;
    target.answerBot = null;

    // Detaching each listener drops its anonymous class's reference to the fragment, so the views
    // no longer keep the fragment reachable.
    faqView.setOnClickListener(null);
    faqView = null;
    supportTicketView.setOnClickListener(null);
    supportTicketView = null;
    answerBotView.setOnClickListener(null);
    answerBotView = null;
    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
    runDiagnosticView.setOnClickListener(null);
    runDiagnosticView = null;
    tosView.setOnClickListener(null);
    tosView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    serviceStatusView.setOnClickListener(null);
    serviceStatusView = null;
  }
}
