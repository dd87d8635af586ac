/*
 * Wires a SelectCountryFragment to its layout. The constructor looks up four required views by ID
 * in the source view and writes them into the fragment's fields, then loads two drawables and two
 * strings through the source view's context. unbind() releases only the view fields and may run
 * once per binding.
 */
package com.alleren.base.purchases.countries;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class SelectCountryFragment_ViewBinding implements Unbinder {
	private SelectCountryFragment target;

	@UiThread
	public SelectCountryFragment_ViewBinding(SelectCountryFragment target, View source) {
		this.target = target;

		// findRequiredView throws if the ID is not found under source; the quoted text names the
		// field in that error.
		target.freeBanner = Utils.findRequiredView(source, R.id.freeBanner, "field 'freeBanner'");
		target.bannerText = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerText'", CustomFontTextView.class);
		target.freeButton = Utils.findRequiredView(source, R.id.freeButton, "field 'freeButton'");
		target.centerIcon = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'centerIcon'", ImageView.class);

		Context context = source.getContext();
		Resources resources = context.getResources();

		// Drawables and strings are read once here and are not cleared by unbind, so they stay on
		// the fragment after the views are released.
		target.noCountriesFoundImage = ContextCompat.getDrawable(context, R.drawable.ic_shield_globe);
		target.noNetworkImage = ContextCompat.getDrawable(context, R.drawable.ic_no_network);

		target.trialBannerBaseText = resources.getString(R.string.trialSubscriptionBanner);
		target.noCountriesFound = resources.getString(R.string.purchasePhoneCountryNotFound);
	}

	@Override
	@CallSuper
	public void unbind() {
		SelectCountryFragment target = this.target;
		// A second call throws, because the first call has already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.freeBanner = null;
		target.bannerText = null;
		target.freeButton = null;
		target.centerIcon = null;
	}
}
