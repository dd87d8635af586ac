/*
 * Shows credit packages in a RecyclerView, one row per package, and forwards taps to a purchase
 * listener. setCreditPackages copies in the list and records whether any package carries a live
 * per-package promotion; that flag hides the popular and best-value tags on every row and lets
 * updateFromTimer redraw rows so countdowns advance. updateBillingPrices supplies store prices
 * keyed by store ID; once a map is set, a package without an entry shows an error price and its
 * tap shows a toast instead of buying. Each bind passes the package, the tag flag, whether store
 * prices are in use and the matched price to the holder.
 */
package com.alleren.base.purchases.credits;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.ExpiryUtil;
import com.alleren.base.core.util.NumberFormatter;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.repository.http.entities.CreditPackage;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.billing2.StorePrice;

public class CreditPackagesAdapter extends RecyclerView.Adapter<CreditPackagesAdapter.CreditOfferViewHolder> {

	private static String TAG = CreditPackagesAdapter.class.getName();

	/**
	 * Tag values are matched with contains on the package's tags; the two promotion types are
	 * compared ignoring case.
	 */
	public static final String TAG_POPULAR = "popular";
	public static final String TAG_BEST_VALUE = "best_value";
	public static final String PROMO_BONUS = "bonus";
	public static final String PROMO_DISCOUNT = "discount";

	/**
	 * Owned list: setCreditPackages copies entries in, so later changes to the caller's list do
	 * not reach the adapter.
	 */
	private final List<CreditPackage> creditPackages;

	private BuyCreditsFragment.CreditPackageListListener listListener;

	/**
	 * Set to true by setCreditPackages once a package has a positive promotion expiry and is not
	 * flagged as all-packages.
	 */
	private boolean hasPackagePromotion;

	//for mtSkus
	@Nullable
	private Map<String, StorePrice> billingPrices;

	public static class CreditOfferViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Background drawable for the tag, set to the red rounded-top shape in the constructor.
		 */
		int primaryTop;

		@BindView(R.id.credit_container)
		public View creditContainer;
		@BindView(R.id.credits_tvCredits)
		public CustomFontTextView tvCredits;
		@BindView(R.id.credits_tvPrice)
		public CustomFontTextView tvPrice;
		@BindView(R.id.package_promo_info)
		public CustomFontTextView packagePromo;
		@BindView(R.id.package_promo_tag)
		public CustomFontTextView tvTag;
		@BindView(R.id.credits_tvExpiry)
		public CustomFontTextView expiryTag;

		@BindString(R.string.creditsBonusValue)
		String bonusValue;

		private CreditPackage creditPackage;

		private BuyCreditsFragment.CreditPackageListListener listListener;

		/**
		 * True when store prices are in use but this package has none; onPackageClicked then shows
		 * an error instead of buying.
		 */
		private boolean isPriceUnavailable;

		public CreditOfferViewHolder(View view, BuyCreditsFragment.CreditPackageListListener listener) {
			super(view);
			primaryTop = R.drawable.rounded_top_rectangle_red;
			ButterKnife.bind(this, view);

			this.listListener = listener;
		}

		/**
		 * A live per-package promotion comes first and shows the discount pill and countdown;
		 * otherwise popular or best-value labels appear only when isScrolling is true, which the
		 * adapter passes when no package has a promotion. Every other case returns early without
		 * changing tvTag.
		 */
		private void showTagString(boolean isScrolling) {
			if (creditPackage.getPromotionExpiry() != null && !creditPackage.getIsAllPackages()&& creditPackage.getPromotionExpiry() > 0) {
				showDiscountPill();
				updateCountDownTime();
			} else if (isScrolling && creditPackage.getTags() != null) {
				if (creditPackage.getTags().contains(TAG_POPULAR)) {
					tvTag.setText(R.string.creditsTagMostPopular);
				} else if (creditPackage.getTags().contains(TAG_BEST_VALUE)) {
					tvTag.setText(R.string.creditsTagBestValue);
				} else {
					return;
				}
			} else {
				return;
			}

			// Reached after the promotion branch or after a matched tag label was set.
			tvTag.setBackgroundResource(primaryTop);
		}

		private void showDiscountPill() {
			// A bonus promotion shows a fixed label, a discount fills the package's percentage
			// into the percentage-off format, and any other type returns without setting text or
			// background.
			if (PROMO_BONUS.equalsIgnoreCase(creditPackage.getPromotionType())) {
				tvTag.setText(AllerenApp.app().getString(R.string.creditsTagBonus));
			} else if (PROMO_DISCOUNT.equalsIgnoreCase(creditPackage.getPromotionType())) {
				tvTag.setText(String.format(AllerenApp.app().getString(R.string.packagePercentageOff), creditPackage.getPromotionPercentage()));
			} else {
				return;
			}

			tvTag.setBackgroundResource(primaryTop);
		}

		private void updateCountDownTime() {
			// A null result hides the label with INVISIBLE, which keeps its layout space so the
			// row does not shift.
			String time = ExpiryUtil.getTimeLeftText(creditPackage.getPromotionExpiry());

			if (time == null) {
				expiryTag.setVisibility(View.INVISIBLE);
				return;
			}

			expiryTag.setVisibility(View.VISIBLE);
			expiryTag.setText(time);
		}

		public void bind(CreditPackage creditPackage, boolean canShowTag, boolean mtSkus, @Nullable StorePrice storePrice) {
			this.creditPackage = creditPackage;

			// Example: store prices loaded (mtSkus true) with no entry for this package gives
			// true; before prices load mtSkus is false, so the price is blank instead of an error.
			isPriceUnavailable = mtSkus && storePrice == null;

			showTagString(canShowTag);

			if (storePrice != null) {
				tvPrice.setText(storePrice.getFormatted());
			} else if (isPriceUnavailable) {
				tvPrice.setText(R.string.error);
			} else {
				tvPrice.setText("");
			}

			tvCredits.setText(NumberFormatter.formatTwoDecimals(creditPackage.getBaseValue()));

			Double bonusValue = creditPackage.getBonusValue();
			// The bonus line shows only for a positive bonus; null or zero hides it while keeping
			// its space.
			if (bonusValue != null && bonusValue > 0) {
				packagePromo.setText(String.format(Locale.getDefault(), this.bonusValue, NumberFormatter.formatDecimal(bonusValue)));
				packagePromo.setVisibility(View.VISIBLE);
			} else {
				packagePromo.setVisibility(View.INVISIBLE);
			}
		}

		@OnClick(R.id.credit_container)
		public void onPackageClicked() {
			// The missing-price check comes before the listener, so nothing is bought without a
			// known store price.
			if (isPriceUnavailable) {
				Toast.makeText(this.itemView.getContext(), R.string.errorMessage, Toast.LENGTH_SHORT).show();
			} else if (listListener != null) {
				listListener.buyCreditPackage(creditPackage);
			}
		}
	}

	/**
	 * Reached only through the public constructor, which also sets the listener.
	 */
	private CreditPackagesAdapter() {
		this.creditPackages = new ArrayList<>();
		hasPackagePromotion = false;
	}

	public CreditPackagesAdapter(@NonNull BuyCreditsFragment.CreditPackageListListener listener) {
		this();
		listListener = listener;
	}

	public int getCount() {
		return creditPackages.size();
	}

	public CreditPackage getItem(int position) {
		return creditPackages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the contents, then scans for the first package with a live per-package promotion;
	 * break ends the scan at that match.
	 */
	public void setCreditPackages(@NonNull List<CreditPackage> list) {
		creditPackages.clear();
		creditPackages.addAll(list);
		for (CreditPackage creditPackage : creditPackages) {
			if (!creditPackage.getIsAllPackages() && creditPackage.getPromotionExpiry() != null && creditPackage.getPromotionExpiry() > 0) {
				hasPackagePromotion = true;
				break;
			}
		}
		notifyDataSetChanged();
	}

	public void updateBillingPrices(Map<String, StorePrice> prices) {
		billingPrices = prices;
		notifyDataSetChanged();
	}

	/**
	 * Redraws every row only when a promotion was found, so the countdown labels are recomputed
	 * and other lists are not rebound needlessly.
	 */
	public void updateFromTimer() {
		if (hasPackagePromotion) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		return creditPackages.size();
	}

	@Override
	public void onBindViewHolder(CreditOfferViewHolder holder, int position) {
		CreditPackage creditPackage = creditPackages.get(position);

		StorePrice price = null;
		if (billingPrices != null) {
			String key = creditPackage.getStoreId();
			price = billingPrices.get(key);
		}

		// Tags show only when no package has a promotion; passing billingPrices != null lets the
		// holder tell prices not yet loaded from a price that is missing.
		holder.bind(creditPackage, !hasPackagePromotion, billingPrices != null, price);
	}

	@Override
	public CreditOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = ViewUtils.inflater(parent).inflate(R.layout.view_holder_credit_package, null);

		return new CreditOfferViewHolder(v, listListener);
	}
}
