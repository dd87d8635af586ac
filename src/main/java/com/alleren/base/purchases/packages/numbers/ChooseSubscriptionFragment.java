/*
 * Shows the subscription groups offered for a phone number and passes the chosen package on to a
 * summary screen. newInstance packs the number, country, name and other inputs into the arguments
 * Bundle, and onCreate unpacks them into fields; only the group list is set directly on a public
 * field. onCreateView binds the views, shows the disclaimer and a promo banner computed by
 * SubscriptionGroupHelper, and adds a SubscriptionGroupView for the groups with this fragment as
 * its listener. Selection comes back through onSubscriptionPackageSelected, which replaces this
 * screen with NumberSummaryFragment built from the saved inputs.
 */
package com.alleren.base.purchases.packages.numbers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.subscriptionGroups.SubscriptionGroupView;
import com.alleren.base.databaseTransaction.AccountSubscriptionsDbTransaction;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.SubscriptionGroupHelper;
import com.alleren.base.interfaces.SubscriptionPackageSelectionListener;
import com.alleren.base.models.server.AccountSubscription;
import com.alleren.base.models.server.AvailableNumber;
import com.alleren.base.models.server.CountryCode;
import com.alleren.base.models.server.NumberGroup;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.models.server.SubscriptionGroup;
import com.alleren.base.models.server.SubscriptionPackage;

import java.util.List;

public class ChooseSubscriptionFragment extends AllerenFragment implements SubscriptionPackageSelectionListener {

    /**
     * Keys into the arguments Bundle. newInstance writes each one and onCreate reads it back, so
     * both must use the same key and value type.
     */
    private static final String COUNTRY_CODE = "country_code";
    private static final String AVAILABLE_NUMBER = "available_number";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String NAME = "name";
    private static final String NUMBER = "number";
    private static final String IS_EXTEND = "is_extend";
    private static final String NUMBER_GROUP = "number_group";
    private static final String PACKAGE_GROUP_SUBTITLE = "package_group_subtitle";
    private static final String DISCLAIMER_TEXT = "disclaimer_text";

    @BindView(R.id.headerTitle)
    CustomFontTextView headerTitle;
    @BindView(R.id.infoMessage)
    CustomFontTextView infoMessage;
    @BindView(R.id.infoView)
    View infoView;
    @BindView(R.id.subscriptionOptions)
    ViewGroup subscriptionGroupsHolder;

    @BindView(R.id.buySub_promoGroup)
    View promoGroup;

    @BindView(R.id.buySub_promo)
    CustomFontTextView promo;

    @BindView(R.id.buySub_promoTag)
    CustomFontTextView promoTag;

    @BindString(R.string.Museo500)
    String boldFont;

    @BindString(R.string.numberPackagePercentageOff)
    String numberPackagePercentageOff;
    @BindString(R.string.numberPackagePromoMonthSubscription)
    String numberPackagePromoMonthSubscription;
    @BindString(R.string.numberPackagePromoYearSubscription)
    String numberPackagePromoYearSubscription;

    private Unbinder unbinder;

    private CountryCode countryCode;
    private AvailableNumber availableNumber;
    private PhoneNumber phoneNumber;
    private NumberGroup numberGroup;
    private String packageGroupSubtitle;
    private String name;
    private String number;
    private String disclaimerText;

    private boolean isExtend;

    /**
     * Set only by newInstance and never put into the arguments, so only this instance holds it.
     * onCreateView returns the bare layout when it is null.
     */
    public List<SubscriptionGroup> subscriptionGroups;

    /**
     * Use this factory instead of the constructor. Every input except subscriptionGroups goes into
     * the arguments Bundle, and isExtend is stored as a boolean that later becomes the "extend"
     * mode string.
     */
    public static ChooseSubscriptionFragment newInstance(boolean isExtend,
                                                         CountryCode countryCode,
                                                         String number,
                                                         String name,
                                                         AvailableNumber availableNumber,
                                                         PhoneNumber phoneNumber,
                                                         List<SubscriptionGroup> subscriptionGroups,
                                                         String disclaimerText,
                                                         NumberGroup numberGroup,
                                                         String packageGroupSubtitle) {
        final ChooseSubscriptionFragment fragment = new ChooseSubscriptionFragment();
        fragment.subscriptionGroups = subscriptionGroups;

        final Bundle args = new Bundle();
        args.putSerializable(COUNTRY_CODE, countryCode);
        args.putString(NAME, name);
        args.putString(NUMBER, number);
        args.putSerializable(AVAILABLE_NUMBER, availableNumber);
        args.putSerializable(PHONE_NUMBER, phoneNumber);
        args.putSerializable(NUMBER_GROUP, numberGroup);
        args.putString(PACKAGE_GROUP_SUBTITLE, packageGroupSubtitle);
        args.putString(DISCLAIMER_TEXT, disclaimerText);
        args.putBoolean(IS_EXTEND, isExtend);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getContext().getString(R.string.GET_SUBSCRIPTION_GROUP);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Restores each input from the arguments. This relies on newInstance having set them,
        // because getArguments() is dereferenced without a null check.
        super.onCreate(savedInstanceState);
        countryCode = (CountryCode) getArguments().getSerializable(COUNTRY_CODE);
        availableNumber = (AvailableNumber) getArguments().getSerializable(AVAILABLE_NUMBER);
        phoneNumber = (PhoneNumber) getArguments().getSerializable(PHONE_NUMBER);
        numberGroup = (NumberGroup) getArguments().getSerializable(NUMBER_GROUP);
        packageGroupSubtitle = (String) getArguments().getString(PACKAGE_GROUP_SUBTITLE);
        name = getArguments().getString(NAME);
        number = getArguments().getString(NUMBER);
        disclaimerText = getArguments().getString(DISCLAIMER_TEXT);
        isExtend = getArguments().getBoolean(IS_EXTEND);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.number_subscription_fragment, container, false);

        // The returned Unbinder is kept so that onDestroyView can release the bound views. No
        // bound field is usable before this call.
        unbinder = ButterKnife.bind(this, v);

        infoMessage.setText(disclaimerText);

        // An empty or null disclaimer hides the whole info block instead of showing an empty
        // message.
        if (TextUtils.isEmpty(disclaimerText)) {
            infoView.setVisibility(View.GONE);
        }

        // Nothing below can run without a group list. In that case the layout is returned with the
        // promo banner and the options area left as inflated.
        if (subscriptionGroups != null) {
            SubscriptionGroupHelper.SubscriptionGroupData subscriptionGroupData = SubscriptionGroupHelper.processSubscriptionGroups(subscriptionGroups);

            // The promo banner needs both a non-zero discount and a recognised cheapest cycle. For
            // example, finalPriceDiff 15 with cheapestCycle "yearly" shows the tag formatted from
            // numberPackagePercentageOff with 15, plus the yearly promo text. Any cycle other than
            // "monthly" or "yearly" hides the banner again, even though the tag text was already
            // set.
            if (subscriptionGroupData.finalPriceDiff == 0) {
                promoGroup.setVisibility(View.GONE);
            } else {
                promoGroup.setVisibility(View.VISIBLE);

                promoTag.setText(String.format(numberPackagePercentageOff, subscriptionGroupData.finalPriceDiff));

                if (TextUtils.equals(subscriptionGroupData.cheapestCycle, "monthly")) {
                    promo.setText(numberPackagePromoMonthSubscription);
                } else if (TextUtils.equals(subscriptionGroupData.cheapestCycle, "yearly")) {
                    promo.setText(numberPackagePromoYearSubscription);
                } else {
                    promoGroup.setVisibility(View.GONE);
                }
            }

        } else {
            return v;
        }


        // Several groups each get a view built with the true flag. A single group is built with
        // false. An empty list adds no rows.
        if (subscriptionGroups.size() > 1) {
            for (SubscriptionGroup group : subscriptionGroups) {
                SubscriptionGroupView subscriptionGroupView = new SubscriptionGroupView(getActivity());
                subscriptionGroupView.setListener(this);
                subscriptionGroupView.setSubscriptionGroup(group, true);
                subscriptionGroupsHolder.addView(subscriptionGroupView);
            }
        } else if (!subscriptionGroups.isEmpty()) {
            SubscriptionGroupView subscriptionGroupView = new SubscriptionGroupView(getActivity());
            subscriptionGroupView.setListener(this);
            subscriptionGroupView.setSubscriptionGroup(subscriptionGroups.get(0), false);
            subscriptionGroupsHolder.addView(subscriptionGroupView);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views and the back button's click listener. The view fields stay null
        // until onCreateView binds again.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.headerButtonLeft)
    public void onHeaderLeftButtonClick() {
        // popBackStackImmediate throws IllegalStateException once the fragment manager has saved
        // its state. The exception is logged and the click is otherwise ignored.
        try {
            getFragmentManager().popBackStackImmediate();
        } catch (IllegalStateException e) {
            LoggingHelper.logException(e);
        }
    }

    @Override
    public void onSubscriptionPackageSelected(SubscriptionPackage subscriptionPackage) {
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        setCustomAnimation(ft, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left,
                R.animator.slide_out_right);

        // Looks up the account subscription stored for this package id. Whatever it returns is
        // passed to the summary screen together with the package.
        AccountSubscription accountSubscription = AccountSubscriptionsDbTransaction.findByPackage(subscriptionPackage.getId());

        // isExtend becomes the mode string "extend", or null otherwise. The transaction is added
        // to the back stack so Back returns to this list. commitAllowingStateLoss lets it commit
        // even after state is saved, but the change may then not survive a restore.
        ft.replace(R.id.container, NumberSummaryFragment.newInstance(numberGroup,
                accountSubscription, countryCode, number, name, subscriptionPackage, isExtend ? "extend" : null, availableNumber, phoneNumber, packageGroupSubtitle)).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onManageSubscription() {
        // Opens the store's subscription management page through an ACTION_VIEW intent, handled by
        // whatever app accepts that link.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
    }
}
