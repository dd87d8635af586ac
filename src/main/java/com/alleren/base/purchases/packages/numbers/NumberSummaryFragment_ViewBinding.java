/*
 * Connects a NumberSummaryFragment to its summary layout. The constructor looks up each required
 * view under source and stores it in the fragment's fields. It attaches debounced click listeners
 * that call the fragment's buy, manage, terms, privacy and back handlers, and copies seven strings
 * from the source context's resources. unbind, allowed once, nulls every view field and removes
 * the five listeners.
 */
package com.alleren.base.purchases.packages.numbers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class NumberSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; nulled by unbind so a second unbind throws.
   */
  private NumberSummaryFragment target;

  /**
   * The five clickable views are also held here so unbind can detach their listeners after the
   * fragment's fields are cleared; the back button is held only here because the fragment keeps no
   * field for it.
   */
  private View btnBuyView;

  private View managementRowView;

  private View tosRowView;

  private View privacyRowView;

  private View headerButtonLeftView;

  public NumberSummaryFragment_ViewBinding(final NumberSummaryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or, for typed lookups, the view has
    // another class; rows such as costRow and trialRow are bound as plain views with no type
    // check.
    target.expiryRightSection = Utils.findRequiredViewAsType(source, R.id.expiryRightSection, "field 'expiryRightSection'", MultilinePurchaseView.class);
    target.tvExpirySubtitle = Utils.findRequiredViewAsType(source, R.id.small_text_expiry, "field 'tvExpirySubtitle'", CustomFontTextView.class);
    target.costRow = Utils.findRequiredView(source, R.id.costRow, "field 'costRow'");
    target.tvCostTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle_cost, "field 'tvCostTitle'", CustomFontTextView.class);
    target.costRowRightSection = Utils.findRequiredViewAsType(source, R.id.costRowRightSection, "field 'costRowRightSection'", MultilinePurchaseView.class);
    target.creditCostRow = Utils.findRequiredView(source, R.id.creditCostRow, "field 'creditCostRow'");
    target.creditCostRowRightSection = Utils.findRequiredViewAsType(source, R.id.creditCostRowRightSection, "field 'creditCostRowRightSection'", MultilinePurchaseView.class);
    target.tvTalkTextSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle_talkText, "field 'tvTalkTextSubtitle'", CustomFontTextView.class);
    target.talkTextRightSection = Utils.findRequiredViewAsType(source, R.id.talkTextRightSection, "field 'talkTextRightSection'", MultilinePurchaseView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", CustomFontTextView.class);
    target.autoRenew = Utils.findRequiredView(source, R.id.autoRenew_row, "field 'autoRenew'");
    View view;
    // The buy button is found once as a plain view, then cast to CustomFontTextView for the
    // fragment field, while the uncast reference is kept for clearing its listener.
    view = Utils.findRequiredView(source, R.id.numberSummary_btnBuy, "field 'btnBuy' and method 'buyNumberButtonPressed'");
    target.btnBuy = Utils.castView(view, R.id.numberSummary_btnBuy, "field 'btnBuy'", CustomFontTextView.class);
    btnBuyView = view;
    // Debounced: taps arriving before the listener's reset runs are dropped, so a quick double tap
    // calls buyNumberButtonPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buyNumberButtonPressed();
      }
    });
    target.balanceBar = Utils.findRequiredViewAsType(source, R.id.balanceBar, "field 'balanceBar'", BalanceBar.class);
    target.addLinesRow = Utils.findRequiredView(source, R.id.addLines_row, "field 'addLinesRow'");
    target.addLinesSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle_addLines, "field 'addLinesSubtitle'", CustomFontTextView.class);
    target.billingRow = Utils.findRequiredView(source, R.id.billing_row, "field 'billingRow'");
    // managementRow, tosRow and privacyRow follow one pattern: the same view goes into the
    // fragment field and into this binding's field for unbind, and gets a listener calling a
    // no-argument handler.
    view = Utils.findRequiredView(source, R.id.management_row, "field 'managementRow' and method 'onManageRowClick'");
    target.managementRow = view;
    managementRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onManageRowClick();
      }
    });
    target.trialRow = Utils.findRequiredView(source, R.id.trial_row, "field 'trialRow'");
    target.tvSubtitleTrial = Utils.findRequiredViewAsType(source, R.id.tvSubtitle_trial, "field 'tvSubtitleTrial'", CustomFontTextView.class);
    target.paymentRow = Utils.findRequiredView(source, R.id.payment_row, "field 'paymentRow'");
    view = Utils.findRequiredView(source, R.id.tos_row, "field 'tosRow' and method 'onTOSClick'");
    target.tosRow = view;
    tosRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTOSClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_row, "field 'privacyRow' and method 'onPrivacyPolicyClick'");
    target.privacyRow = view;
    privacyRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPrivacyPolicyClick();
      }
    });
    target.infoText = Utils.findRequiredViewAsType(source, R.id.infoMessage, "field 'infoText'", CustomFontTextView.class);
    target.numberInfoView = Utils.findRequiredView(source, R.id.number_info, "field 'numberInfoView'");
    target.ivNumberIcon = Utils.findRequiredViewAsType(source, R.id.number_icon, "field 'ivNumberIcon'", ImageView.class);
    target.ivFlagIcon = Utils.findRequiredViewAsType(source, R.id.countries_ivIcon, "field 'ivFlagIcon'", ImageView.class);
    target.tvNumberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'tvNumberText'", CustomFontTextView.class);
    target.tvNumberType = Utils.findRequiredViewAsType(source, R.id.number_type, "field 'tvNumberType'", CustomFontTextView.class);
    // The voice, SMS and MMS tags are bound as plain views.
    target.tagVoice = Utils.findRequiredView(source, R.id.numberTagVoice, "field 'tagVoice'");
    target.tagSMS = Utils.findRequiredView(source, R.id.numberTagSms, "field 'tagSMS'");
    target.tagMMS = Utils.findRequiredView(source, R.id.numberTagMms, "field 'tagMMS'");
    target.disclaimerView = Utils.findRequiredViewAsType(source, R.id.disclaimerView, "field 'disclaimerView'", LinearLayout.class);
    target.idVerificationRow = Utils.findRequiredView(source, R.id.id_verification_row, "field 'idVerificationRow'");
    target.tvIdVerificationDescription = Utils.findRequiredViewAsType(source, R.id.tvSubtitle_id_verification, "field 'tvIdVerificationDescription'", CustomFontTextView.class);
    // Bound for its click only; the fragment has no field for the header back button.
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'onBackButtonClick'");
    headerButtonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButtonClick();
      }
    });
    // Strings are read once per binding; several fields take ids with other names, such as
    // talkAndTextSubtitle from reviewPhonePackageSubscriptionTalkText, so go by the id when
    // changing text.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.subscriptionLinesSubtitle = res.getString(R.string.subscriptionLinesSubtitle);
    target.subscriptionLineSubtitle = res.getString(R.string.subscriptionLineSubtitle);
    target.talkAndTextSubtitle = res.getString(R.string.reviewPhonePackageSubscriptionTalkText);
    target.talkSubtitle = res.getString(R.string.reviewPhonePackageSubscriptionTalk);
    target.textSubtitle = res.getString(R.string.reviewPhonePackageSubscriptionText);
    target.idVerificationDescription = res.getString(R.string.idVerificationDescription);
    target.tapToLearnMore = res.getString(R.string.tapToLearnMore);
  }

  @Override
  public void unbind() {
    NumberSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so any later unbind call hits the exception above.
    this.target = null;

    // Only view fields are cleared; the seven string fields keep their values after unbind.
    target.expiryRightSection = null;
    target.tvExpirySubtitle = null;
    target.costRow = null;
    target.tvCostTitle = null;
    target.costRowRightSection = null;
    target.creditCostRow = null;
    target.creditCostRowRightSection = null;
    target.tvTalkTextSubtitle = null;
    target.talkTextRightSection = null;
    target.headerTitle = null;
    target.autoRenew = null;
    target.btnBuy = null;
    target.balanceBar = null;
    target.addLinesRow = null;
    target.addLinesSubtitle = null;
    target.billingRow = null;
    target.managementRow = null;
    target.trialRow = null;
    target.tvSubtitleTrial = null;
    target.paymentRow = null;
    target.tosRow = null;
    target.privacyRow = null;
    target.infoText = null;
    target.numberInfoView = null;
    target.ivNumberIcon = null;
    target.ivFlagIcon = null;
    target.tvNumberText = null;
    target.tvNumberType = null;
    target.tagVoice = null;
    target.tagSMS = null;
    target.tagMMS = null;
    target.disclaimerView = null;
    target.idVerificationRow = null;
    target.tvIdVerificationDescription = null;

    // Listeners are removed through this binding's own references, since the fragment's fields
    // were nulled above and the back button never had one.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    managementRowView.setOnClickListener(null);
    managementRowView = null;
    tosRowView.setOnClickListener(null);
    tosRowView = null;
    privacyRowView.setOnClickListener(null);
    privacyRowView = null;
    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
  }
}
