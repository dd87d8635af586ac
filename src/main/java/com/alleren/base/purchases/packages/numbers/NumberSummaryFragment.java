/*
 * Shows the review screen for buying a phone number package, extending an existing number,
 * subscribing, or claiming a line from an account subscription, and then starts the purchase.
 * onCreate copies the navigation arguments into fields, and onCreateView binds the views and fills
 * the number header and the package table. onViewCreated observes the view model so that each
 * store price or restore-fee price map that arrives redraws the table through layoutStorePackage.
 * The buy button may pass through a verification sheet and an address form, then reaches
 * buyNumber, which picks the purchase type and payment source. Results come back on the purchase
 * LiveData, and account events received between onStart and onStop refresh the balance bar.
 */
package com.alleren.base.purchases.packages.numbers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.BrowserLauncher;
import com.alleren.base.core.util.ExpiryUtil;
import com.alleren.base.core.util.IconResources;
import com.alleren.base.core.util.NumberFormatter;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.landing.signup.SignUpFragment;
import com.alleren.base.purchases.PurchaseCompletedHandler;
import com.alleren.base.purchases.PurchaseFlowSharedViewModel;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AvailableTrialNumber;
import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.AvailableNumber;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.repository.http.entities.NumberPackage;
import com.alleren.base.repository.http.entities.StorePackage;
import com.alleren.base.repository.http.entities.SubscriptionPackage;
import com.alleren.base.repository.purchases.GooglePlayPurchase;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import app.accounts.MutableAccountHolder;
import app.analytics.AnalyticsVersion;
import go.InProgressSheetHolder;
import dagger.android.support.AndroidSupportInjection;
import io.IdVerificationDialogs;
import app.menu.BalanceBarFactory;
import app.menu.MenuEntry;
import packages.BillingPeriod;
import app.billing2.NumberPackageKt;
import app.billing2.PriceFormatter;
import app.billing2.RestoreFeeDiscountPricing;
import app.billing2.RestoreFeePricingKt;
import app.billing2.StorePrice;
import app.billing4.AccountSubscriptionPurchase;
import app.billing4.PaymentSource;
import app.billing4.PhonePurchase;
import app.billing4.Purchase2;
import app.billing4.SubscriptionPurchase2;
import app.billing4.TimePurchase;
import app.ui.text.StringUtils;
import app.viewutil.BackNavigation;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields filled in onCreate drive every layout pass, while fields filled in by the observers
 * (storePrice, storePriceLoaded, restoreFeeDiscountPrices) change the result of later passes.
 */
public class NumberSummaryFragment extends BaseFragment {

    @Inject
    protected AccountManager accountManager;

    @Inject
    BalanceBarFactory balanceBarViewObjectFactory;
    /**
     * Scoped to this fragment and created in onCreate; it supplies the store price, restore-fee
     * price and purchase LiveData observed in onViewCreated.
     */
    private NumberSummaryViewModel viewModel;


    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Scoped to the activity so that the customer address and the flow-completed signal are shared
     * with the other fragments of the purchase flow.
     */
    private PurchaseFlowSharedViewModel sharedViewModel;

    @BindString(R.string.idVerificationDescription)
    String idVerificationDescription;

    @BindView(R.id.balanceBar)
    BalanceBar balanceBar;

    @BindString(R.string.reviewPhonePackageSubscriptionTalkText)
    String talkAndTextSubtitle;

    @BindString(R.string.reviewPhonePackageSubscriptionTalk)
    String talkSubtitle;

    @BindString(R.string.reviewPhonePackageSubscriptionText)
    String textSubtitle;

    @BindString(R.string.subscriptionLineSubtitle)
    String subscriptionLineSubtitle;

    @BindString(R.string.subscriptionLinesSubtitle)
    String subscriptionLinesSubtitle;

    @BindView(R.id.countries_ivIcon)
    ImageView ivFlagIcon;

    @BindView(R.id.number_icon)
    ImageView ivNumberIcon;

    @BindView(R.id.number_text)
    CustomFontTextView tvNumberText;

    @BindView(R.id.number_type)
    CustomFontTextView tvNumberType;

    @BindView(R.id.tvSubtitle_talkText)
    CustomFontTextView tvTalkTextSubtitle;

    @BindView(R.id.small_text_expiry)
    CustomFontTextView tvExpirySubtitle;

    @BindView(R.id.tvSubtitle_trial)
    CustomFontTextView tvSubtitleTrial;

    @BindView(R.id.tvSubtitle_id_verification)
    CustomFontTextView tvIdVerificationDescription;

    @BindView(R.id.numberTagVoice)
    View tagVoice;

    @BindView(R.id.numberTagSms)
    View tagSMS;

    @BindView(R.id.numberTagMms)
    View tagMMS;

    @BindView(R.id.autoRenew_row)
    View autoRenew;

    @BindView(R.id.headerTitle)
    CustomFontTextView headerTitle;

    @BindView(R.id.disclaimerView)
    LinearLayout disclaimerView;

    @BindView(R.id.tvTitle_cost)
    CustomFontTextView tvCostTitle;

    @BindView(R.id.numberSummary_btnBuy)
    CustomFontTextView btnBuy;

    @BindView(R.id.infoMessage)
    CustomFontTextView infoText;

    // Right side of table
    @BindView(R.id.talkTextRightSection)
    MultilinePurchaseView talkTextRightSection;

    @BindView(R.id.expiryRightSection)
    MultilinePurchaseView expiryRightSection;

    @BindView(R.id.costRowRightSection)
    MultilinePurchaseView costRowRightSection;

    @BindView(R.id.creditCostRowRightSection)
    MultilinePurchaseView creditCostRowRightSection;

    @BindView(R.id.addLines_row)
    View addLinesRow;

    @BindView(R.id.tvSubtitle_addLines)
    CustomFontTextView addLinesSubtitle;

    @BindView(R.id.creditCostRow)
    View creditCostRow;

    @BindView(R.id.id_verification_row)
    View idVerificationRow;

    @BindView(R.id.trial_row)
    View trialRow;

    @BindView(R.id.billing_row)
    View billingRow;

    @BindView(R.id.management_row)
    View managementRow;

    @BindView(R.id.payment_row)
    View paymentRow;

    @BindView(R.id.tos_row)
    View tosRow;

    @BindView(R.id.privacy_row)
    View privacyRow;

    @BindView(R.id.number_info)
    View numberInfoView;

    @BindView(R.id.costRow)
    View costRow;

    @BindString(R.string.tapToLearnMore)
    String tapToLearnMore;

    /**
     * Keeps the binding made in onCreateView for the bound views.
     */
    private Unbinder unbinder;
    /**
     * A number package or a subscription package from the arguments, or null when the screen only
     * claims an account-subscription line.
     */
    private StorePackage storePackage;
    /**
     * Null both before loading and after a load that returned no price; storePriceLoaded tells
     * these two cases apart.
     */
    private StorePrice storePrice;
    private PhoneNumber phoneNumber;
    /**
     * Read from the arguments in onCreate; it selects the extension path in the header, the expiry
     * date, the capability source and the purchase type.
     */
    private Boolean isExtend = false;
    public AccountSubscription accountSubscription;
    private AvailableTrialNumber availableTrialNumber;
    /**
     * A trial is offered only when this is above zero and isEligibleForTrial is true.
     */
    private int trialPeriodDuration = 0;
    private boolean isEligibleForTrial = false;


    private String disclaimer;
    private String subscriptionDisclaimer;
    private String numberGroupName;
    private String numberGroupIcon;
    private String countryCode;
    private String name;
    private String number;
    private String packageGroupSubtitle;
    private SubscriptionPackage subscriptionPackage;
    private AvailableNumber availableNumber;

    private ProgressDialog purchaseDialog;
    /**
     * Used as the fragment manager tag when the verification sheet is shown.
     */
    private final String TAG = SignUpFragment.class.getName();
    /**
     * Set by the first store price callback. Before that, a missing price shows empty text and
     * keeps the button enabled. After it, a missing price counts as unavailable.
     */
    private boolean storePriceLoaded = false;
    /**
     * Keyed by store id and null until the view model delivers it; layoutStorePackage reads both
     * the discount pricing and the original price from it.
     */
    private Map<String, StorePrice> restoreFeeDiscountPrices;

    /**
     * The arguments must be set here because onCreate reads them through requireArguments and
     * would throw without them.
     */
    public static NumberSummaryFragment newInstance(NumberSummaryFragmentArgs args) {
        NumberSummaryFragment fragment = new NumberSummaryFragment();

        fragment.setArguments(args.toBundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The injected factory is ready here because onAttach, which runs before onCreate,
        // performs the injection.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(NumberSummaryViewModel.class);

        NumberSummaryFragmentArgs args = NumberSummaryFragmentArgs.fromBundle(requireArguments());
        accountSubscription = args.getAccountSubscription();
        name = args.getName();
        number = args.getNumber();
        packageGroupSubtitle = args.getPackageGroupSubtitle();
        disclaimer = args.getDisclaimer();
        subscriptionPackage = args.getSubscriptionPackage();
        if (subscriptionPackage != null) {
            subscriptionDisclaimer = subscriptionPackage.getDisclaimer();
        }
        // The number package wins. Without one the subscription package is used, and with neither,
        // storePackage stays null and onCreateView falls back to the account-subscription layout.
        if ((storePackage = args.getNumberPackage()) == null) {
            storePackage = args.getSubscriptionPackage();
        }
        availableNumber = args.getAvailableNumber();
        phoneNumber = args.getPhoneNumber();
        isExtend = args.getIsExtend();
        availableTrialNumber = args.getAvailableTrialNumber();

        trialPeriodDuration = args.getTrialPeriodDuration();
        isEligibleForTrial = args.getEligibleForTrial();

        numberGroupName = args.getNumberGroupName();
        numberGroupIcon = args.getNumberGroupIcon();
        // An empty country code leaves countryCode null, which skips the flag icon below.
        if (!TextUtils.isEmpty(args.getCountryCodeString())) {
            countryCode = args.getCountryCodeString();
        }

        // ViewModel shared across the purchase flow, scoped to the activity
        sharedViewModel = new ViewModelProvider(requireActivity(), viewModelFactory)
                .get(PurchaseFlowSharedViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.number_package_summary_fragment, container, false);

        // Binding must happen before any bound field is touched; every layout method below depends
        // on it.
        unbinder = ButterKnife.bind(this, view);


        if (isExtend) {
            headerTitle.setText(R.string.purchasePhoneExtendTitle);
        } else {
            headerTitle.setText(R.string.reviewPhonePackageTitle);
        }

        // The number block is shown only when both the group name and the icon are present;
        // otherwise the whole block is hidden and the capability flags are not computed.
        if (numberGroupName != null && numberGroupIcon != null) {
            ivNumberIcon.setImageResource(IconResources.getNumberTypeIcon(numberGroupIcon, false));

            if (!TextUtils.isEmpty(countryCode))
                ivFlagIcon.setImageResource(IconResources.getFlagResId(requireContext(), countryCode));

            boolean voiceAvailable = false, textAvailable = false, mmsAvailable = false;

            // The sources are tried in order: available number, then the existing phone number,
            // then the trial number. If none is set, all three capability flags stay false.
            if (availableNumber != null) {
                tvNumberText.setText(StringUtils.encode(availableNumber.getNumber()));

                voiceAvailable = availableNumber.hasVoice();
                textAvailable = availableNumber.hasText();
                mmsAvailable = availableNumber.hasMMS();
            } else if (phoneNumber != null) {
                tvNumberText.setText(StringUtils.encode(phoneNumber.getNumber()));

                voiceAvailable = phoneNumber.hasVoice();
                textAvailable = phoneNumber.hasText();
                mmsAvailable = phoneNumber.hasMMS();
            } else if (availableTrialNumber != null) {
                tvNumberText.setText(StringUtils.encode(availableTrialNumber.getNumber()));

                voiceAvailable = availableTrialNumber.getHasVoice();
                textAvailable = availableTrialNumber.getHasSms();
                mmsAvailable = availableTrialNumber.getHasMms();
            }

            if (!TextUtils.isEmpty(name)) {
                tvNumberType.setText(name);
            } else {
                tvNumberType.setText(numberGroupName);
            }

            tagVoice.setEnabled(voiceAvailable);
            tagSMS.setEnabled(textAvailable);
            tagMMS.setEnabled(mmsAvailable);
            // A subtitle is derived only when the arguments gave none. Voice and text give the
            // talk-and-text string, voice alone gives talk, and text alone gives text. With
            // neither, it stays null and is hidden further down.
            if (packageGroupSubtitle == null) {
                if (voiceAvailable && textAvailable) {
                    packageGroupSubtitle = talkAndTextSubtitle;
                } else if (voiceAvailable) {
                    packageGroupSubtitle = talkSubtitle;
                } else if (textAvailable) {
                    packageGroupSubtitle = textSubtitle;
                }
            }
        } else {
            numberInfoView.setVisibility(View.GONE);
        }

        // The first pass runs with no price loaded, so price texts are empty until the store price
        // observer calls layoutStorePackage again.
        if (storePackage != null) {
            layoutStorePackage();
            viewModel.loadStorePrice(storePackage);
            // Load restore fee discount prices for number packages
            if (storePackage instanceof NumberPackage) {
                // Restore-fee prices are requested as in-app products, and only when the package
                // has store ids; with an empty list the map stays null and the regular price is
                // shown.
                List<String> packageIds = NumberPackageKt.getStoreIds((NumberPackage) storePackage);
                if (!packageIds.isEmpty()) {
                    viewModel.loadRestoreFeeDiscountPrices("inapp", packageIds);
                }
            }
        } else if (accountSubscription != null) {
            layoutAccountSubscription();
        }

        // Runs after the layout so that a subscription package leaves the balance bar hidden.
        updateBalance();

        tvTalkTextSubtitle.setVisibility(packageGroupSubtitle == null ? View.GONE : View.VISIBLE);
        tvTalkTextSubtitle.setText(packageGroupSubtitle);
        // The disclaimer area is shown when either text is non-empty. The package disclaimer below
        // takes priority over the subscription disclaimer, and both are rendered as HTML.
        disclaimerView.setVisibility(TextUtils.isEmpty(disclaimer) && TextUtils.isEmpty(subscriptionDisclaimer) ? View.GONE : View.VISIBLE);

        if (disclaimer != null) {
            infoText.setText(Html.fromHtml(disclaimer));
        } else if (subscriptionDisclaimer != null) {
            infoText.setText(Html.fromHtml(subscriptionDisclaimer));
        }
        return view;
    }

    @OnClick
    public void onTOSClick() {
        // Opens the terms of service page in the browser.
        BrowserLauncher.openUrl(requireContext(), "https://vendor.example/terms-of-service/");
    }

    @OnClick
    public void onManageRowClick() {
        // Opens subscription management for the account subscription passed in the arguments.
        ViewUtils.openSubscriptionManagement(requireContext(), accountSubscription);
    }

    @OnClick
    public void onPrivacyPolicyClick() {
        // Opens the privacy policy page in the browser.
        BrowserLauncher.openUrl(requireContext(), "https://vendor.example/privacy-policy/");
    }

    @Override
    public String getScreenName() {
        // The screen name is read from the application's string resources rather than this
        // fragment's context.
        return AllerenApp.getInstance().getString(R.string.GET_NUMBER_PURCHASE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection happens after super.onAttach but before onCreate, which needs viewModelFactory
        // and accountManager.
        AndroidSupportInjection.inject(this);
    }

    /**
     * Lays out the table for claiming a line of an existing account subscription: there is no
     * balance, no cost row or credit row, and talk and text are unlimited.
     */
    private void layoutAccountSubscription() {
        if (accountSubscription == null) {
            return;
        }

        balanceBar.setVisibility(View.GONE);
        talkTextRightSection.setInfinite();
        costRow.setVisibility(View.GONE);
        creditCostRow.setVisibility(View.GONE);

        // The button names how many lines remain to claim.
        btnBuy.setText(getString(R.string.reviewPhonePackageSubscribeClaim, accountSubscription.getRemainingLines()));

        // The remaining lines minus the one being claimed: 3 remaining gives 2 additional and the
        // plural string, and 2 gives 1 and the singular. With 1 remaining the result is 0 and the
        // row keeps its layout visibility.
        long numAdditionalLines = accountSubscription.getRemainingLines() - 1;
        if (numAdditionalLines >= 1) {
            addLinesRow.setVisibility(View.VISIBLE);

            if (numAdditionalLines > 1) {
                addLinesSubtitle.setText(String.format(subscriptionLinesSubtitle, numAdditionalLines));
            } else {
                addLinesSubtitle.setText(String.format(subscriptionLineSubtitle, numAdditionalLines));
            }
        }

        // The auto-renewing text is set only for monthly or yearly cycles; other cycles keep the
        // layout default.
        if (TextUtils.equals(accountSubscription.getBillingCycle(), "monthly") ||
                TextUtils.equals(accountSubscription.getBillingCycle(), "yearly")) {
            expiryRightSection.setText(getString(R.string.reviewPhonePackageSubscriptionAutoRenewing));
        }

        if (availableNumber != null && availableNumber.isRequiresVerification()) {
            idVerificationRow.setVisibility(View.VISIBLE);
        } else {
            idVerificationRow.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onCreateView and again each time a price or restore-fee map arrives, so every
     * pass overwrites the texts and visibilities it owns. Trial and add-lines rows are only ever
     * made visible here and rely on the layout for their hidden state.
     */
    private void layoutStorePackage() {
        if (isExtend) {
            tvNumberText.setText(StringUtils.encode(phoneNumber.getNumber()));
        }

        // The button text is chosen in this order: a free package shows the free label; a loaded
        // price shows the formatted price; a missing loaded price with enough credits shows the
        // credit price; otherwise the text is empty while loading or an error after loading.
        boolean isFreeNumberPackage = isFreeNumberPackage();
        if (isFreeNumberPackage) {
            btnBuy.setText(getString(R.string.reviewPhonePackageBuyFree));
        } else {
            if (storePrice != null) {
                btnBuy.setText(getString(R.string.reviewPhonePackageBuyDisplayPrice, storePrice.getFormatted()));
            } else {
                if (isStorePriceUnavailable() && canPayUnavailablePriceWithCredits()) {
                    // The credit price is shown with two decimals after the credit label.
                    btnBuy.setText(getString(R.string.reviewPhonePackageCreditPrice) + " " + NumberFormatter.formatTwoDecimals(((NumberPackage) storePackage).getPriceCredits()));
                } else {
                    btnBuy.setText(unavailablePriceText());
                }
            }
        }

        // Subscriptions are not paid from balance, so the bar is hidden for them.
        balanceBar.setVisibility(storePackage.getIsSubscription() ? View.GONE : View.VISIBLE);

        if (storePackage.getIsSubscription()) {
            tvExpirySubtitle.setVisibility(View.GONE);
            expiryRightSection.setText(getString(R.string.reviewPhonePackageSubscriptionAutoRenewing));
        } else if (storePackage instanceof NumberPackage) {
            // A zero day count means the package does not expire, so it shows an infinite marker
            // instead of a date.
            if (((NumberPackage) storePackage).getNumDays() == 0) {
                tvExpirySubtitle.setVisibility(View.GONE);
                expiryRightSection.setInfinite();
            } else {
                int numDaysPackage = ((NumberPackage) storePackage).getNumDays();

                tvExpirySubtitle.setVisibility(View.VISIBLE);
                // An extension counts from the current expiry. A 30-day package on a number with
                // 10 days left shows a date 40 days from today, while the right section still says
                // 30 days.
                if (isExtend) {
                    numDaysPackage += ExpiryUtil.getDaysRemaining(phoneNumber);
                }

                tvExpirySubtitle.setText(ExpiryUtil.formatDateOffset(numDaysPackage, "MMMM dd, yyyy"));
                String expiryText = getResources().getString(R.string.reviewPhonePackageExpiry, ((NumberPackage) storePackage).getNumDays());
                expiryRightSection.setText(expiryText);
            }
        }

        // Subscriptions show the auto-renew, billing, management, payment, terms and privacy rows
        // and unlimited talk and text.
        if (storePackage.getIsSubscription()) {
            autoRenew.setVisibility(View.VISIBLE);
            talkTextRightSection.setInfinite();

            tvCostTitle.setText(R.string.reviewPhonePackageMonthly);
            billingRow.setVisibility(View.VISIBLE);
            managementRow.setVisibility(View.VISIBLE);
            paymentRow.setVisibility(View.VISIBLE);
            tosRow.setVisibility(View.VISIBLE);
            privacyRow.setVisibility(View.VISIBLE);

            if (storePackage instanceof SubscriptionPackage) {
                if (TextUtils.equals(((SubscriptionPackage) storePackage).getBillingCycle(), "monthly")) {
                    // monthly subscription
                    if (isEligibleForTrial && trialPeriodDuration > 0) {
                        tvSubtitleTrial.setText(getString(R.string.subscriptionTrialInfo, trialPeriodDuration));
                        trialRow.setVisibility(View.VISIBLE);

                        btnBuy.setText(isStorePriceUnavailable() ? getString(R.string.error)
                                : getString(R.string.trialSubscriptionButton, trialPeriodDuration));
                    } else {
                        if (storePrice != null) {
                            btnBuy.setText(getString(R.string.reviewPhonePackageSubscribeMonthlyDisplayPrice, storePrice.getFormatted()));
                        } else {
                            btnBuy.setText(unavailablePriceText());
                        }
                    }
                    expiryRightSection.setText(getString(R.string.reviewPhonePackageSubscriptionAutoRenewing));
                } else if (TextUtils.equals(((SubscriptionPackage) storePackage).getBillingCycle(), "yearly")) {
                    // yearly subscription
                    if (isEligibleForTrial && trialPeriodDuration > 0) {
                        tvSubtitleTrial.setText(getString(R.string.subscriptionTrialInfo, trialPeriodDuration));
                        trialRow.setVisibility(View.VISIBLE);

                        btnBuy.setText(isStorePriceUnavailable() ? getString(R.string.error)
                                : getString(R.string.trialSubscriptionButton, trialPeriodDuration));
                    } else {
                        if (storePrice != null) {
                            btnBuy.setText(getString(R.string.reviewPhonePackageSubscribeYearlyDisplayPrice, storePrice.getFormatted()));
                        } else {
                            btnBuy.setText(unavailablePriceText());
                        }
                    }
                    expiryRightSection.setText(getString(R.string.reviewPhonePackageSubscriptionAutoRenewing));
                }

                // The package's maximum phones minus the current one: 4 gives 3 additional lines
                // and the plural text, and 2 gives 1 and the singular.
                if (((SubscriptionPackage) storePackage).getMaxPhones() > 1) {
                    addLinesRow.setVisibility(View.VISIBLE);

                    int numAdditionalLines = ((SubscriptionPackage) storePackage).getMaxPhones() - 1;
                    if (numAdditionalLines > 1) {
                        addLinesSubtitle.setText(String.format(subscriptionLinesSubtitle, numAdditionalLines));
                    } else {
                        addLinesSubtitle.setText(String.format(subscriptionLineSubtitle, numAdditionalLines));
                    }
                }
            }
        } else if (storePackage instanceof NumberPackage && (((NumberPackage) storePackage).getIsUnlimited())) {
            talkTextRightSection.setInfinite();
        } else {
            // Reached by packages that are neither subscriptions nor unlimited number packages;
            // the cast assumes a NumberPackage.
            autoRenew.setVisibility(View.GONE);
            autoRenew.setOnClickListener(null);

            NumberPackage numberPackage = (NumberPackage) storePackage;
            // On-demand packages show a credit value in local currency with a pay-as-you-go note
            // instead of minute or message counts.
            if (numberPackage.isOnDemand()) {
                talkTextRightSection.setText(getString(R.string.reviewPhonePackageCreditValueLocalCurrency, numberPackage.getValue()), null, null, getString(R.string.reviewPhonePackagePayAsYouGo));
            } else {
                // Capabilities come from the existing number when extending and from the available
                // number otherwise. If neither voice nor text is available, the section is left
                // unchanged.
                boolean voiceAvailable = isExtend ? phoneNumber.hasVoice() : availableNumber.hasVoice();
                boolean textAvailable = isExtend ? phoneNumber.hasText() : availableNumber.hasText();

                if (voiceAvailable && textAvailable) {
                    talkTextRightSection.setText(getString(R.string.reviewPhonePackageMinutes, numberPackage.getNumVoice()), getString(R.string.reviewPhonePackageOr), getString(R.string.reviewPhonePackageSMS, numberPackage.getNumText()), null);
                } else if (textAvailable) {
                    talkTextRightSection.setText(getString(R.string.reviewPhonePackageSMS, numberPackage.getNumText()), null, null, null);
                } else if (voiceAvailable) {
                    talkTextRightSection.setText(getString(R.string.reviewPhonePackageMinutes, numberPackage.getNumVoice()), null, null, null);
                }
            }
        }

        // A claimed account-subscription line costs nothing.
        if (accountSubscription != null) {
            costRowRightSection.setText(getString(R.string.free));
        } else if (storePackage instanceof SubscriptionPackage) {
            SubscriptionPackage subscription = (SubscriptionPackage) storePackage;

            if (TextUtils.equals(subscription.getBillingCycle(), "monthly")) {
                // monthly
                costRowRightSection.setText(storePrice != null ? getString(R.string.reviewPhonePackagePerMonthDisplayPrice, storePrice.getFormatted())
                        : unavailablePriceText());
            } else if (TextUtils.equals(subscription.getBillingCycle(), "yearly")) {
                // yearly
                tvCostTitle.setText(R.string.reviewPhonePackageYearly);

                if (storePrice != null) {
                    // The yearly price gets a per-month subtitle only when formatPerMonth returns
                    // one.
                    String yearlyText = getString(R.string.reviewPhonePackagePerYearDisplayPrice, storePrice.getFormatted());
                    String perMonthPrice = storePrice.formatPerMonth(BillingPeriod.YEARLY);
                    String subtitleText = perMonthPrice != null
                            ? getString(R.string.reviewPhonePackagePerMonthDisplayPrice, perMonthPrice)
                            : null;
                    costRowRightSection.setText(yearlyText, null, subtitleText, null);
                } else {
                    costRowRightSection.setText(unavailablePriceText());
                }
            }
        } else if (storePackage instanceof NumberPackage) {
            NumberPackage numberPackage = (NumberPackage) storePackage;

            // Both lookups need the restore-fee map; until it arrives, the regular price is shown.
            RestoreFeeDiscountPricing pricing = restoreFeeDiscountPrices != null
                    ? RestoreFeePricingKt.getRestoreFeeDiscountPricing(numberPackage, restoreFeeDiscountPrices)
                    : null;
            
            StorePrice originalPrice = restoreFeeDiscountPrices != null 
                    ? restoreFeeDiscountPrices.get(numberPackage.getOriginalPriceStoreId())
                    : null;

            // Every part must be present to show "package + restore fee". Micros are divided by
            // one million, so 4,990,000 micros becomes 4.99. Each amount is formatted with the
            // original price's currency code and the formatted store price, and a null result
            // becomes an empty string.
            if (pricing != null && pricing.getRestoreFeeAmountMicros() != null && 
                    storePrice != null && originalPrice != null) {
                // Display restore fee pricing: "PACKAGE + RESTORE FEE"
                String packageText = PriceFormatter.formatPrice(
                        pricing.getDisplayedPriceMicros() / 1_000_000.0,
                        originalPrice.getCurrencyCode(),
                        storePrice.getFormatted());
                String feeText = PriceFormatter.formatPrice(
                        pricing.getRestoreFeeAmountMicros() / 1_000_000.0,
                        originalPrice.getCurrencyCode(),
                        storePrice.getFormatted());
                
                costRowRightSection.setText(
                        packageText != null ? packageText : "",
                        "+",
                        feeText != null ? feeText : "",
                        getString(R.string.reviewPhonePackageRestoreFee));
            } else {
                // Regular price
                costRowRightSection.setText(storePrice != null ? storePrice.getFormatted() : unavailablePriceText());
            }
        } else {
            costRowRightSection.setText(storePrice != null ? storePrice.getFormatted() : unavailablePriceText());
        }

        // A free package overrides whatever cost text was set above.
        if (isFreeNumberPackage) {
            costRowRightSection.setText(getResources().getString(R.string.free));
        }

        if (storePackage instanceof NumberPackage) {
            NumberPackage numberPackage = (NumberPackage) storePackage;

            // The credit row appears only for a positive credit price.
            if (numberPackage.getPriceCredits() != null && numberPackage.getPriceCredits() > 0) {
                creditCostRow.setVisibility(View.VISIBLE);

                creditCostRowRightSection.setText(NumberFormatter.formatTwoDecimals(numberPackage.getPriceCredits()));
            } else {
                creditCostRow.setVisibility(View.GONE);
            }
        } else {
            creditCostRow.setVisibility(View.GONE);
        }

        // Hidden first on every pass so that it is shown again only while the available number
        // still requires verification.
        idVerificationRow.setVisibility(View.GONE);
        if (availableNumber != null && availableNumber.isRequiresVerification()) {
            idVerificationRow.setVisibility(View.VISIBLE);

            // Falls back to the generic description when the number has none, then appends the
            // tap-to-learn-more hint.
            String desc = availableNumber.getAddressRequirementDescription() == null ? idVerificationDescription : availableNumber.getAddressRequirementDescription();
            desc += " " + tapToLearnMore;
            tvIdVerificationDescription.setText(desc);
        }

        // Recomputed on every pass, so the button becomes disabled once the price has loaded as
        // missing and the account lacks the credits to pay.
        btnBuy.setEnabled(isPurchaseEnabled());

        Log.d(this.getClass().getName(), "PKG : " + storePackage.getStoreId());
    }

    private boolean canPayUnavailablePriceWithCredits() {
        // Lets a loaded-but-missing store price still be paid from balance for number packages.
        return storePackage instanceof NumberPackage && userHasEnoughCreditsToPurchaseNumber();
    }

    private boolean isFreeNumberPackage() {
        return storePackage instanceof NumberPackage && ((NumberPackage) storePackage).isFree();
    }

    private boolean isStorePriceUnavailable() {
        // True only after loading has finished with no price and only for packages that are not
        // free; while loading it stays false so the button is not blocked.
        return storePriceLoaded && storePrice == null && !isFreeNumberPackage();
    }

    private boolean isPurchaseEnabled() {
        // Purchasing is blocked only when the store price is unavailable and credits cannot cover
        // it.
        return !isStorePriceUnavailable() || canPayUnavailablePriceWithCredits();
    }

    private String unavailablePriceText() {
        // Empty while the price is still loading, and the error string once loading has failed.
        return isStorePriceUnavailable() ? getString(R.string.error) : "";
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers are tied to the view lifecycle, so callbacks stop once the bound views are
        // gone. Each one stores its value and then rebuilds the whole table.
        viewModel.storePriceLiveData().observe(getViewLifecycleOwner(), storePrice -> {
            this.storePrice = storePrice;
            storePriceLoaded = true;
            layoutStorePackage();
        });

        viewModel.restoreFeeDiscountPricesLiveData().observe(getViewLifecycleOwner(), restoreFeeDiscountPrices -> {
            this.restoreFeeDiscountPrices = restoreFeeDiscountPrices;
            layoutStorePackage();
        });

        viewModel.purchaseLiveData().observe(getViewLifecycleOwner(), purchase -> {

            // Null values and states other than success and error are ignored.
            if (purchase != null) {
                switch (purchase.getState()) {
                    case SUCCESS:
                        // Navigates to the new number only for a first-time purchase that returned
                        // a PhoneNumber while the activity can handle it.
                        closePurchaseDialog();
                        if (purchase.getData() instanceof PhoneNumber && getActivity() instanceof PurchaseCompletedHandler && !isExtend) {
                            PhoneNumber phoneNumber = (PhoneNumber) purchase.getData();
                            ((PurchaseCompletedHandler) getActivity()).goToNumber(phoneNumber);
                        }

                        Toast.makeText(AllerenApp.getInstance(), R.string.basePurchasePurchaseNumberSuccess, Toast.LENGTH_LONG).show();
                        if (btnBuy != null) {
                            btnBuy.setEnabled(true);
                        }

                        // With a navigation host, the shared view model ends the flow; otherwise
                        // the activity shows its done screen, passing the fragment's phoneNumber
                        // field rather than the purchased number read above.
                        if (isNavHostAvailable()) {
                            sharedViewModel.purchaseFlowCompleted();
                        } else if (requireActivity() instanceof PurchaseCompletedHandler) {
                            if (isExtend) {
                                ((PurchaseCompletedHandler) requireActivity()).gotoBuyNumberExtensionPackageDone(phoneNumber);
                            } else {
                                ((PurchaseCompletedHandler) requireActivity()).goToBuyNumberPackageDone(phoneNumber);
                            }
                        }
                        break;
                    case ERROR:
                        closePurchaseDialog();
                        // A user cancel closes the progress dialog without any message, and a
                        // detached fragment has no context for one.
                        if (purchase.isCancelled()) break;

                        Context context = getContext();
                        if (context == null) break;

                        ErrorResponse error = purchase.getErrorResponse();
                        // This one server error code shows an alert built from the
                        // pending-purchase strings. Other errors show the localized message when
                        // an error response exists, or a generic failure text otherwise.
                        if (error != null && "4100305".equals(error.getErrorCode())) {
                            ViewUtils.showAlert(getString(R.string.pendingPurchaseAndroidTitle), getString(R.string.pendingPurchaseAndroidInfo), context);
                        } else {
                            Toast.makeText(context, error != null ? purchase.getLocalizedErrorMessage() : getString(R.string.basePurchaseBuyingNumberFailed), Toast.LENGTH_LONG).show();
                        }

                        break;
                }
            }
        });
    }

    @OnClick
    public void buyNumberButtonPressed() {
        // Numbers that need verification first show an information sheet; others go straight to
        // buyNumber.
        boolean requiresVerification = availableNumber != null && availableNumber.isRequiresVerification();
        if (requiresVerification) {
            InProgressSheetHolder holder = IdVerificationDialogs.create(availableNumber.getAddressRequirementDescription());
            // If the number has an address requirement and no address is stored yet, the primary
            // action opens the address flow. Once an address is stored, the next tap buys. The
            // Kotlin listener must return Unit.
            holder.setPrimaryClickListener(() -> {
                // A number whose address requirement asks for one takes the address form first
                // (the address graph); once an address is given, the next tap buys.
                if (availableNumber.getAddressRequirement() != null && sharedViewModel.getCustomerAddress().getValue() == null) {
                    AddressInfoFragmentArgs addressArgs = new AddressInfoFragmentArgs.Builder().setAvailableNumber(availableNumber)
                            .setCountryCodeString(countryCode).build();
                    // Navigates to the address graph with the number and country code, passing a
                    // lambda that opens AddressInfoFragment with the default transition.
                    BackNavigation.navigate(this, NumberSummaryFragmentDirections.actionNumberSummaryFragmentToAddressInfoGraph().getActionId(),
                            addressArgs.toBundle(), () -> navigateWithDefaultTransition(AddressInfoFragment.newInstance(addressArgs)));
                } else {
                    buyNumber();
                }
                return Unit.INSTANCE;
            });

            // The sheet is shown only while the fragment is attached to an activity.
            if (getActivity() != null) {
                holder.show(getActivity().getSupportFragmentManager(), TAG);
            }
        } else {
            buyNumber();
        }
    }

    /**
     * Chooses the purchase type and payment source. Claiming an account-subscription line skips
     * the price check, because that path has no store price.
     */
    private void buyNumber() {
        if (accountSubscription == null && !isPurchaseEnabled()) {
            Toast.makeText(getActivity(), R.string.errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        // A new purchase shows a progress dialog only for a trial number. An extension requires
        // the existing number and always shows one.
        if (!isExtend) {
            if (availableTrialNumber != null) {
                setPurchaseDialog(ProgressDialog.show(getActivity(), getString(R.string.purchasing),
                        getString(R.string.numberSummaryPurchaseNumberDescription)));
            }
        } else {
            if (phoneNumber == null) {
                // Phone number should be set when extending
                Toast.makeText(getActivity(), R.string.errorMessage, Toast.LENGTH_SHORT).show();
                return;
            }

            setPurchaseDialog(ProgressDialog.show(getActivity(), "", getString(R.string.purchasing)));
        }

        // Claims a line on the account subscription, passing the existing number's id when there
        // is one.
        if (accountSubscription != null) {
            AccountSubscriptionPurchase purchase = new AccountSubscriptionPurchase(accountSubscription, number,
                    isExtend,
                    phoneNumber != null ? phoneNumber.getId() : null,
                    AnalyticsVersion.V1);
            viewModel.addSubscriptionLine(accountSubscription, purchase, false);
        } else if (storePackage.getIsSubscription()) {
            // A subscription purchase uses an empty provider when no available number was given.
            SubscriptionPurchase2 subscriptionPurchase = new SubscriptionPurchase2(storePackage,
                    availableNumber != null ? availableNumber.getProvider() : "", number,
                    phoneNumber != null ? phoneNumber.getId() : null, isExtend, isEligibleForTrial,
                    AnalyticsVersion.V1);
            viewModel.makePurchase(getActivity(), subscriptionPurchase);
        } else {
            // A free package is paid from the account balance without asking. With enough credits,
            // a dialog offers the balance, a cancel option, and the store when a store price
            // exists. Otherwise the store is used.
            if (storePackage instanceof NumberPackage && ((NumberPackage)storePackage).isFree()) {
                completePurchase(PaymentSource.accountbalance);
            } else if (userHasEnoughCreditsToPurchaseNumber()) {
                SpannableString spannablePriceCredits = buildPriceCreditsValueMessage();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setMessage(spannablePriceCredits)
                        .setPositiveButton(R.string.reviewPhonePackageConfirmBalance, (dialog, which) -> completePurchase(PaymentSource.accountbalance))
                        .setNeutralButton(R.string.cancel, (dialog, which) -> closePurchaseDialog())
                        .setCancelable(false);
                if (!isStorePriceUnavailable()) {
                    builder.setNegativeButton(R.string.reviewPhonePackageConfirmStore, (dialog, which) -> completePurchase(PaymentSource.appstore));
                }
                builder.show();
            } else {
                completePurchase(PaymentSource.appstore);
            }
        }
    }

    /**
     * An extension buys time on the existing number; anything else buys the available number under
     * the chosen name and number.
     */
    private void completePurchase(PaymentSource source) {
        final Purchase2 purchase;
        if (isExtend) {
            purchase = new TimePurchase(storePackage, phoneNumber, source,
                    AnalyticsVersion.V1);
        } else {
            purchase = new PhonePurchase(storePackage, availableNumber != null ? availableNumber.getProvider() : "",
                    name, number, source,
                    AnalyticsVersion.V1);
        }

        viewModel.makePurchase(getActivity(), purchase);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart so that account events stop while the fragment is not visible.
        EventBus.getDefault().unregister(this);
    }

    @OnClick
    public void onBackButtonClick() {
        BackNavigation.navigateBack(this, () -> getParentFragmentManager().popBackStack());
    }

    /**
     * Delivered on the main thread, so the balance bar can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountUpdateEvent(MutableAccountHolder mutableAccountHolder) {
        updateBalance();
    }

    /**
     * Subscriptions hide the bar. Otherwise the bar is built for the main menu with the existing
     * number, which is null when buying a new one.
     */
    private void updateBalance() {
        if (storePackage != null && storePackage.getIsSubscription()) {
            balanceBar.setVisibility(View.GONE);
            return;
        }

        balanceBar.bind(balanceBarViewObjectFactory.createBalanceBar(MenuEntry.MAIN_MENU, phoneNumber));
    }

    @NonNull
    private SpannableString buildPriceCreditsValueMessage() {
        Double priceCredits = ((NumberPackage) storePackage).getPriceCredits();
        String spannablePriceString = String.format(getString(R.string.reviewPhonePackageCreditValueConfirm), priceCredits);
        SpannableString spannablePriceCredits = new SpannableString(spannablePriceString);
        String priceCreditsValue = String.valueOf(priceCredits);
        // Bolds the first match of the Double's text form, for example "2.5", within the formatted
        // message; if that text does not appear, the message stays unstyled.
        int start = spannablePriceString.indexOf(priceCreditsValue);
        if (start >= 0) {
            int end = start + priceCreditsValue.length();
            spannablePriceCredits.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannablePriceCredits;
    }

    private boolean userHasEnoughCreditsToPurchaseNumber() {
        // False when there is no account, when the package is not a number package, or when it has
        // no credit price. A balance of 3.0 against a price of 2.5 gives true.
        return accountManager.getAccount() != null &&
                storePackage instanceof NumberPackage &&
                ((NumberPackage) storePackage).getPriceCredits() != null &&
                (accountManager.getAccount().getBalance() >= ((NumberPackage) storePackage).getPriceCredits());
    }

    private void setPurchaseDialog(ProgressDialog purchaseDialog) {
        // Closes any earlier dialog first, so only one progress dialog is tracked.
        closePurchaseDialog();
        this.purchaseDialog = purchaseDialog;
    }

    private void closePurchaseDialog() {
        if (this.purchaseDialog != null) {
            AllerenApp.dismissDialog(this.purchaseDialog);
        }
        // Cleared even when nothing was showing, so a later close call does nothing.
        this.purchaseDialog = null;
    }


}
