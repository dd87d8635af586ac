/*
 * Shows texts left, call minutes left and time left for the number held by SharedData. An
 * unlimited number shows infinity for texts and calls; otherwise the counts come from the account
 * returned by AccountManager or from the number itself, chosen by useAccountBalance, which only
 * the two-argument constructor can set to true. Time left shows infinity for the never-expiring
 * timestamp or a subscription, otherwise the value from TimeUtil.
 */
package com.alleren.base.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.di.Dagger;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.util.TimeUtil;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.PhoneNumber;

import javax.inject.Inject;

public class NumberSettingBalanceView extends LinearLayout {

	private CustomFontTextView tvNumTexts, tvNumCalls, tvNumTime, tvTimeLabel, tvLeft;
	private Typeface font;
	private PhoneNumber number;
	/**
	 * Selects per-account or per-number counts; it affects only numbers that are not unlimited.
	 */
	private boolean useAccountBalance;

    @Inject
    protected AccountManager accountManager;

	public NumberSettingBalanceView(Context context) {
		super(context);
		init(context, false);
	}

	public NumberSettingBalanceView(Context context, boolean useAccountBalance) {
		super(context);
		init(context, useAccountBalance);
	}

	public NumberSettingBalanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, false);
	}

	public NumberSettingBalanceView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, false);
	}

	/**
	 * Dagger.stab runs before refreshBalanceView, which reads accountManager in the limited
	 * branch, and useAccountBalance is assigned before that first refresh.
	 */
	private void init(Context context, boolean useAccountBalance) {
		inflate(context, R.layout.number_setting_balance_view, this);
		setOrientation(VERTICAL);

        Dagger.stab(this);

		number = SharedData.getInstance().getNumber();
		font = Typeface.createFromAsset(
				context.getAssets(),
				"fonts/helveticaneue.ttf");

		this.tvLeft = (CustomFontTextView)findViewById(R.id.nsBalance_tvLeft);
		this.tvNumTexts = (CustomFontTextView)findViewById(R.id.nsBalance_tvNumText);
		this.tvNumCalls = (CustomFontTextView)findViewById(R.id.nsBalance_tvNumCalls);
		this.tvNumTime = (CustomFontTextView)findViewById(R.id.nsBalance_tvTimeLeft);
		this.tvTimeLabel = (CustomFontTextView)findViewById(R.id.nsBalance_tvTimeLabel);

		this.useAccountBalance = useAccountBalance;

		refreshBalanceView();
	}

	public void refreshBalanceView() {
		// With no number nothing is updated and the texts keep their layout defaults.
		if (number != null) {
			if (number.isUnlimited()) {
				tvLeft.setText(number.isSubscription() ? R.string.numberSettings_numberSubscription : R.string.numberSettings_numberLeft);
				tvNumTexts.setTypeface(font);
				tvNumCalls.setTypeface(font);
				tvNumTexts.setText(R.string.infinity);
				tvNumCalls.setText(R.string.infinity);
			} else {
				// The account is fetched only for limited numbers and passed to the per-account
				// getters when useAccountBalance is true.
				Account account = this.accountManager.getAccount();
				tvLeft.setText(this.useAccountBalance ? R.string.numberSettings_accountLeft : R.string.numberSettings_numberLeft);
				tvNumTexts.setText(String.valueOf(this.useAccountBalance ? number.getSMSLeftForAccount(account) : number.getSMSLeftForNumber()));
				tvNumCalls.setText(String.valueOf(this.useAccountBalance ? number.getMinutesLeftAccount(account) : number.getMinutesLeftNumber()));
			}

			// 4102444800000L marks a number that never expires
			if (number.getExpiresAt() == 4102444800000L || number.isSubscription()) {
				tvNumTime.setTypeface(font);
				tvNumTime.setText(R.string.infinity);
			} else {
				tvNumTime.setText(String.valueOf(TimeUtil
						.getTimeLeft(number)));
			}
			// The expiry label is set in both cases, infinite or not.
			tvTimeLabel.setText(TimeUtil.getExpiryTimeLabel(number));
		}
	}
}
