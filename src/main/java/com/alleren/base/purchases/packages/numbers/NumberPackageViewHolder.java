/*
 * Binds one number package row: name, price, an optional struck-through original price, a
 * description that depends on package type and number capabilities, and a tag or promo badge. The
 * owning section calls bind with the package, the number context, a weakly held click handler and
 * the current price map. The holder keeps the package and group so a row click can report them.
 * Each branch sets every view it touches, because RecyclerView reuses holders for other packages.
 */
package com.alleren.base.purchases.packages.numbers;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.AvailableNumber;
import com.alleren.base.repository.http.entities.NumberPackage;
import com.alleren.base.repository.http.entities.PackageGroup;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.customFont.CustomStrikeThroughFontTextView;
import com.alleren.release.R;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.billing2.RestoreFeeDiscountPricing;
import app.billing2.RestoreFeePricingKt;
import app.billing2.StorePrice;
import app.billing2.PriceFormatter;

class NumberPackageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.package_Description) CustomFontTextView descriptionView;
    @BindView(R.id.package_Name) CustomFontTextView nameView;
    @BindView(R.id.package_Tag)
    CustomFontTextView tagView;
    @BindView(R.id.package_Price) CustomFontTextView priceView;
    @BindView(R.id.promoTag)
    CustomFontTextView promoTag;
    @BindView(R.id.original_package_price)
    CustomStrikeThroughFontTextView originalPriceView;

    //Text resources
    @BindString(R.string.phonePackageInfoOnDemandLocalCurrency) String numberPackageDescriptionOnDemand;
    @BindString(R.string.phonePackageInfoSubscriptionVoiceOnly) String numberPackageDescriptionUnlimitedTalk;
    @BindString(R.string.numberPackageDescriptionSubscription) String numberPackageDescriptionSubscription;
    @BindString(R.string.phonePackageInfoSubscription) String numberPackageDescriptionUnlimitedTalkText;
    @BindString(R.string.phonePackageInfoSubscriptionSMSOnly) String numberPackageDescriptionUnlimitedText;
    @BindString(R.string.phonePackageInfoPrepaid) String phonePackageInfoPrepaid;
    @BindString(R.string.phonePackageInfoPrepaidSMSOnly) String phonePackageInfoPrepaidSMSOnly;
    @BindString(R.string.phonePackageInfoPrepaidVoiceOnly) String phonePackageInfoPrepaidVoiceOnly;
    @BindString(R.string.reviewPhonePackagePerMonthDisplayPrice)
    String priceLabel;


    /**
     * Held weakly so a row does not keep its handler alive; clicks are ignored once the handler is
     * gone.
     */
    private WeakReference<NumberPackagesAdapter.NumberPackageClickHandler> clickHandler;
    private NumberPackage numberPackage;
    private PackageGroup packageGroup;


    NumberPackageViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public void bind(NumberPackage numberPackage, AvailableNumber availableNumber, WeakReference<NumberPackagesAdapter.NumberPackageClickHandler> clickHandler, PhoneNumber phoneNumber, PackageGroup packageGroup,
              Map<String, StorePrice> billingPrices)
    {
        this.numberPackage = numberPackage;
        this.clickHandler = clickHandler;
        this.packageGroup = packageGroup;

        nameView.setText(numberPackage.getName());

        // The price is looked up by the package's store id, and only when a price map exists.
        StorePrice price = billingPrices != null ? billingPrices.get(numberPackage.getStoreId()) : null;
        // The order matters. A free package beats everything. A null map means prices are not
        // loaded yet and shows a blank. A loaded map without this id shows an error. Otherwise
        // subscriptions fill priceLabel with the formatted price, for example "$4.99", and one-off
        // packages show the bare formatted price.
        if (numberPackage.isFree()) {
            priceView.setText(R.string.free);
        } else if (billingPrices == null) {
            priceView.setText("");
        } else if (price == null) {
            priceView.setText(R.string.error);
        } else if (numberPackage.getIsSubscription()) {
            priceView.setText(String.format(priceLabel, price.getFormatted()));
        } else {
            priceView.setText(price.getFormatted());
        }

        // The discount comes from the restore-fee pricing helper, and the original price is looked
        // up under a separate store id; both must be present to show the struck-through price.
        RestoreFeeDiscountPricing discountPricing = billingPrices != null
                ? RestoreFeePricingKt.getRestoreFeeDiscountPricing(numberPackage, billingPrices)
                : null;
        Long compareAtPriceMicros = discountPricing != null ? discountPricing.getCompareAtPriceMicros() : null;
        StorePrice compareAtPriceStorePrice = billingPrices != null
                ? billingPrices.get(numberPackage.getOriginalPriceStoreId())
                : null;
        if (compareAtPriceMicros != null && compareAtPriceStorePrice != null) {
            originalPriceView.setVisibility(View.VISIBLE);
            // Prices arrive in micros, so 2_990_000 becomes 2.99 before formatting with the
            // currency of the original-price product. The current formatted price is passed along
            // too.
            double compareAtPrice = compareAtPriceMicros / 1_000_000.0;
            originalPriceView.setText(
                    PriceFormatter.formatPrice(
                            compareAtPrice,
                            compareAtPriceStorePrice.getCurrencyCode(),
                            price.getFormatted()
                    )
            );
        } else {
            originalPriceView.setVisibility(View.GONE);
        }

        // Description precedence: subscription, then unlimited, then on demand with its value,
        // then prepaid counts of calls and texts.
        if (numberPackage.getIsSubscription()) {
            descriptionView.setText(numberPackageDescriptionSubscription);
        } else if (numberPackage.getIsUnlimited()) {
            // Voice plus SMS is checked first, since a number with both would also pass hasSMS on
            // its own.
            if (hasVoiceAndSms(availableNumber, phoneNumber)) {
                descriptionView.setText(R.string.phonePackageInfoSubscription);
            } else if (hasSMS(availableNumber, phoneNumber)) {
                descriptionView.setText(R.string.phonePackageInfoSubscriptionSMSOnly);
            } else if (hasVoice(availableNumber, phoneNumber)) {
                descriptionView.setText(R.string.phonePackageInfoSubscriptionVoiceOnly);
            }
        } else if (numberPackage.isOnDemand()) {
            descriptionView.setText(String.format(numberPackageDescriptionOnDemand, numberPackage.getValue()));
        } else {
            // Prepaid uses the same precedence. For example, a number with both capabilities shows
            // the voice count and the text count in one string, while one with text only shows
            // just the text count.
            if (hasVoiceAndSms(availableNumber, phoneNumber)) {
                descriptionView.setText(String.format(phonePackageInfoPrepaid, numberPackage.getNumVoice(), numberPackage.getNumText()));
            } else if (hasSMS(availableNumber, phoneNumber)) {
                descriptionView.setText(String.format(phonePackageInfoPrepaidSMSOnly, numberPackage.getNumText()));
            } else if (hasVoice(availableNumber, phoneNumber)) {
                descriptionView.setText(String.format(phonePackageInfoPrepaidVoiceOnly, numberPackage.getNumVoice()));
            }
        }

        // Tags apply only when there is no promotion id, and "popular" wins over "best_value". A
        // promotion id instead shows its display text on promoTag and hides tagView.
        if (numberPackage.getTags() != null && TextUtils.isEmpty(numberPackage.getPromotionId())) {
            promoTag.setVisibility(View.GONE);
            promoTag.setText("");
            if (numberPackage.getTags().contains("popular")) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(R.string.creditsTagMostPopular);
            } else if (numberPackage.getTags().contains("best_value")) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(R.string.creditsTagBestValue);
            } else {
                tagView.setVisibility(View.GONE);
                tagView.setText("");
            }
        } else if (!TextUtils.isEmpty(numberPackage.getPromotionId())) {
            promoTag.setVisibility(View.VISIBLE);
            promoTag.setText(numberPackage.getPromoDisplay());

            tagView.setVisibility(View.GONE);
            tagView.setText("");
        } else {
            tagView.setVisibility(View.GONE);
            tagView.setText("");

            promoTag.setVisibility(View.GONE);
            promoTag.setText("");
        }
    }

    /**
     * A capability counts when either the available number or the owned phone number reports it,
     * so one null argument is tolerated.
     */
    private boolean hasSMS(AvailableNumber availableNumber, PhoneNumber phoneNumber) {
        return availableNumber != null && availableNumber.hasText()
                || phoneNumber != null && phoneNumber.hasText();
    }

    private boolean hasVoice(AvailableNumber availableNumber, PhoneNumber phoneNumber) {
        return availableNumber != null && availableNumber.hasVoice()
                || phoneNumber != null && phoneNumber.hasVoice();
    }


    private boolean hasVoiceAndSms(AvailableNumber availableNumber, PhoneNumber phoneNumber) {
        return hasVoice(availableNumber, phoneNumber) && hasSMS(availableNumber, phoneNumber);
    }

    /**
     * With no id given, the click is bound to the row's root view.
     */
    @OnClick
    void onViewHolderClick(View view) {
        NumberPackagesAdapter.NumberPackageClickHandler handler = clickHandler.get();
        // Nothing happens if the handler has been collected or no package has been bound yet.
        if (handler != null && numberPackage != null) {
            handler.onNumberPackageClicked(numberPackage, packageGroup);
        }
    }
}
