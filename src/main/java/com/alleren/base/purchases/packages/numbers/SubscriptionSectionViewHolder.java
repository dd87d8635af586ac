/*
 * Shows one summary row for a set of subscription groups. The row has a "from" monthly price with
 * the amount emphasized and a discount banner, both derived from
 * SubscriptionGroupHelper.processSubscriptionGroups. bind stores its inputs and copies the group
 * list, so later changes to the caller's list do not reach the row. A tap hands that copy, the
 * disclaimer and the package group to the click handler if it is still reachable.
 */
package com.alleren.base.purchases.packages.numbers;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.helpers.CustomTypefaceSpan;
import com.alleren.base.helpers.SubscriptionGroupHelper;
import com.alleren.base.models.server.PackageGroup;
import com.alleren.base.models.server.SubscriptionGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class SubscriptionSectionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.buySub_Name)
    CustomFontTextView nameView;

    @BindView(R.id.buySub_Description)
    CustomFontTextView descriptionView;

    @BindView(R.id.buySub_Price)
    CustomFontTextView priceView;

    @BindView(R.id.buySub_promoGroup)
    View promoGroup;

    @BindView(R.id.buySub_promo)
    CustomFontTextView promo;

    @BindView(R.id.buySub_promoTag)
    CustomFontTextView promoTag;

    @BindString(R.string.packagesPricePerMonthFrom)
    String priceLabel;

    @BindString(R.string.numberPackagePercentageOff)
    String numberPackagePercentageOff;
    @BindString(R.string.numberPackagePromoMonthSubscription)
    String numberPackagePromoMonthSubscription;
    @BindString(R.string.numberPackagePromoYearSubscription)
    String numberPackagePromoYearSubscription;

    @BindString(R.string.Museo500)
    String boldFont;

    @BindDimen(R.dimen.fonts_PurchaseNumber_Package_Cell_Sub_Price_large)
    int largeFontSize;

    /**
     * Held weakly so the row does not keep the handler alive. bind must run before any click,
     * because onViewHolderClick reads this field directly.
     */
    WeakReference<NumberPackagesAdapter.NumberPackageClickHandler> clickHandler;

    private final List<SubscriptionGroup> subscriptionGroups = new ArrayList<>();

    private String disclaimerText;
    private PackageGroup packageGroup;


    public SubscriptionSectionViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(List<SubscriptionGroup> subscriptionGroups,
                     WeakReference<NumberPackagesAdapter.NumberPackageClickHandler> clickHandler,
                     String disclaimerText,
                     PackageGroup packageGroup) {

        this.clickHandler = clickHandler;
        this.packageGroup = packageGroup;
        this.disclaimerText = disclaimerText;

        // Cleared first because the holder is reused for different data. A null list leaves it
        // empty.
        this.subscriptionGroups.clear();
        if (subscriptionGroups != null) {
            this.subscriptionGroups.addAll(subscriptionGroups);
        }

        // The helper result supplies the minimum monthly value, the discount and the cheapest
        // billing cycle used below.
        SubscriptionGroupHelper.SubscriptionGroupData subscriptionGroupData = SubscriptionGroupHelper.processSubscriptionGroups(this.subscriptionGroups);

        // boldFont is used as an asset path for the typeface, which is loaded again on every bind.
        Typeface font = Typeface.createFromAsset(AllerenApp.getContext().getAssets(), boldFont);
        CustomTypefaceSpan fontSpan = new CustomTypefaceSpan("", font);
        AbsoluteSizeSpan largeSpan = new AbsoluteSizeSpan(largeFontSize);

        String priceString = String.format(priceLabel, subscriptionGroupData.minMonthlyValue);
        // The emphasized text is "$" followed by String.valueOf of the minimum, and it is searched
        // for inside the formatted label. For example, a minimum that prints as 4.99 gives
        // "$4.99", and both spans cover the five characters starting where it is found.
        String bolded = "$" + String.valueOf(subscriptionGroupData.minMonthlyValue);
        Spannable spannable = new SpannableStringBuilder(priceString);

        // Emphasize the price amount inside the label with the bold font and larger size
        int index = priceString.indexOf(bolded);
        // If the label renders the amount any other way, indexOf returns -1 and the price is shown
        // as plain text.
        if (index >= 0) {
            // INCLUSIVE_INCLUSIVE spans also cover text later inserted at either boundary.
            spannable.setSpan(fontSpan, index, index + bolded.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(largeSpan, index, index + bolded.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        priceView.setText(spannable);


        // The same banner rule as in ChooseSubscriptionFragment applies: a zero discount, or a
        // cycle other than "monthly" or "yearly", hides it.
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

    }

    @OnClick(R.id.subscriptionGroupHolder)
    void onViewHolderClick(View view) {
        // A cleared reference means the handler has been garbage-collected, and the tap is then
        // ignored.
        NumberPackagesAdapter.NumberPackageClickHandler clickHandlerObject = clickHandler.get();
        if (clickHandlerObject != null) {
            clickHandlerObject.onSubscriptionClicked(subscriptionGroups, disclaimerText, packageGroup);
        }
    }
}
