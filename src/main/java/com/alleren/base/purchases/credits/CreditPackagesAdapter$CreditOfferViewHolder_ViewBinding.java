/*
 * Binds a CreditOfferViewHolder to its item view. The constructor finds the container and five
 * text views by ID, stores them on the holder, reads the bonus-value format string and sends
 * clicks on the container to the holder's onPackageClicked. The container is also kept in
 * creditContainerView so unbind can detach its listener after the holder's field is nulled. unbind
 * clears every view field and the listener, and throws when called twice.
 */
package com.alleren.base.purchases.credits;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class CreditPackagesAdapter$CreditOfferViewHolder_ViewBinding implements Unbinder {
	private CreditPackagesAdapter.CreditOfferViewHolder target;

	/**
	 * Own reference to the clickable container, needed because unbind nulls the holder's field
	 * before removing the listener.
	 */
	private View creditContainerView;

	@UiThread
	public CreditPackagesAdapter$CreditOfferViewHolder_ViewBinding(final CreditPackagesAdapter.CreditOfferViewHolder target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.credit_container, "field 'creditContainer' and method 'onPackageClicked'");
		target.creditContainer = view;
		creditContainerView = view;
		// The debouncing listener ignores clicks that arrive before the previous click has been
		// handled, so a fast double tap reaches onPackageClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPackageClicked();
			}
		});
		target.tvCredits = Utils.findRequiredViewAsType(source, R.id.credits_tvCredits, "field 'tvCredits'", CustomFontTextView.class);
		target.tvPrice = Utils.findRequiredViewAsType(source, R.id.credits_tvPrice, "field 'tvPrice'", CustomFontTextView.class);
		target.packagePromo = Utils.findRequiredViewAsType(source, R.id.package_promo_info, "field 'packagePromo'", CustomFontTextView.class);
		target.tvTag = Utils.findRequiredViewAsType(source, R.id.package_promo_tag, "field 'tvTag'", CustomFontTextView.class);
		target.expiryTag = Utils.findRequiredViewAsType(source, R.id.credits_tvExpiry, "field 'expiryTag'", CustomFontTextView.class);

		Context context = source.getContext();
		Resources resources = context.getResources();

		// Read once per holder; unbind leaves it in place.
		target.bonusValue = resources.getString(R.string.creditsBonusValue);
	}

	@Override
	public void unbind() {
		CreditPackagesAdapter.CreditOfferViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.creditContainer = null;
		target.tvCredits = null;
		target.tvPrice = null;
		target.packagePromo = null;
		target.tvTag = null;
		target.expiryTag = null;

		// Removing the listener also drops the anonymous listener's hold on the holder captured as
		// target.
		creditContainerView.setOnClickListener(null);
		creditContainerView = null;
	}
}
