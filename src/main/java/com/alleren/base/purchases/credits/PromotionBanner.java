/*
 * Custom LinearLayout that shows a credit promotion: a description with the percentage and either
 * a full end date or a live hours, minutes and seconds countdown. updateBannerInfo sets the end
 * time; when it lies more than 24 hours from now in either direction the full date shows,
 * otherwise a Timer ticks every second on its own thread and updateCountdown posts digit updates
 * to the UI thread. Once the remaining time turns negative the timer is cancelled and the listener
 * set through setBannerInterface is told on the UI thread. Without clearCountdownTimer the timer
 * runs until that point.
 */
package com.alleren.base.purchases.credits;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.repository.http.entities.BannerPromotion;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PromotionBanner extends LinearLayout {

	public interface PromoBannerInterface {
		void onCreditPromoExpired();
	}

	/**
	 * Set by updateBannerInfo; updateCountdown reads it, so that method must have run first.
	 */
	private Date endDate;

	/**
	 * Non-null only while a countdown runs; cancelled on expiry or by clearCountdownTimer.
	 */
	@Nullable
	private Timer countdownTimer;
	@Nullable
	private PromoBannerInterface bannerInterface;

	//main text
	@BindView(R.id.promotion_description)
	protected CustomFontTextView tvDescription;
	//info text
	@BindView(R.id.full_date)
	protected CustomFontTextView tvFullDate;

	@BindView(R.id.tvHour)
	protected CustomFontTextView tvHour;
	@BindView(R.id.tvHourPrefix)
	protected CustomFontTextView tvHourPrefix;
	@BindView(R.id.tvMinute)
	protected CustomFontTextView tvMinute;
	@BindView(R.id.tvMinutePrefix)
	protected CustomFontTextView tvMinutePrefix;
	@BindView(R.id.tvSecond)
	protected CustomFontTextView tvSecond;
	@BindView(R.id.tvSecondPrefix)
	protected CustomFontTextView tvSecondPrefix;
	@BindView(R.id.endsIn)
	protected CustomFontTextView endsIn;

	public PromotionBanner(Context context) {
		super(context);

		init(context);
	}

	public PromotionBanner(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	private void endsInVisibility(int visibility) {
		tvHour.setVisibility(visibility);
		tvMinute.setVisibility(visibility);
		tvSecond.setVisibility(visibility);
		endsIn.setVisibility(visibility);

		tvHourPrefix.setVisibility(visibility);
		tvMinutePrefix.setVisibility(visibility);
		tvSecondPrefix.setVisibility(visibility);
	}

	private void init(Context context) {
		// Inflates with this banner as root, so the layout's views become its children before
		// ButterKnife binds them.
		View rootView = inflate(context, R.layout.promotion_banner, this);
		ButterKnife.bind(this, rootView);
	}

	private void updateCountdown() {
		Date now = new Date();
		// Runs on the Timer thread, except for the first call made directly from updateBannerInfo.
		long millisLeft = endDate.getTime() - now.getTime();

		// The timer is cancelled here, but view and listener work is posted to the UI thread;
		// getContext must be an Activity or the cast throws.
		if (millisLeft < 0) {
			countdownTimer.cancel();
			countdownTimer = null;

			((Activity) getContext()).runOnUiThread(() -> {
				if (bannerInterface != null) {
					bannerInterface.onCreditPromoExpired();
				}
			});
		} else {
			// Example: 3,723,000 ms left gives 1 hour, leaving 123,000 ms for 2 minutes, leaving
			// 3,000 ms for 3 seconds, shown as 1, 2 and 3.
			long hourMillis = 1000 * 60 * 60;
			final int hours = (int) Math.floor(millisLeft / hourMillis);

			long temp = millisLeft - (hours * hourMillis);

			long minuteMillis = 1000 * 60;
			final int minutes = (int) Math.floor(temp / minuteMillis);

			temp = temp - (minutes * minuteMillis);

			long secondMillis = 1000;
			final int seconds = (int) Math.floor(temp / secondMillis);

			((Activity) getContext()).runOnUiThread(() -> {
				tvHour.setText(String.valueOf(hours));
				tvMinute.setText(String.valueOf(minutes));
				tvSecond.setText(String.valueOf(seconds));
			});
		}
	}

	/**
	 * Does nothing when no timer is running, so it can be called more than once.
	 */
	public void clearCountdownTimer() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	public void setBannerInterface(@Nullable PromoBannerInterface bannerInterface) {
		this.bannerInterface = bannerInterface;
	}

	public void updateBannerInfo(BannerPromotion bannerInfo) {
		// The percentage is padded to at least two digits, so 5 becomes 05; with no percentage the
		// description keeps its earlier text.
		if (bannerInfo.getPercentage() != null) {
			DecimalFormat df = new DecimalFormat("00");
			tvDescription.setHtmlText(Html.fromHtml(getResources().getString(R.string.creditsPromoBannerInfo, df.format(bannerInfo.getPercentage()))));
		}

		// getValidTo is taken as epoch milliseconds by the Date constructor.
		endDate = new Date(bannerInfo.getValidTo());

		Date now = new Date();
		long interestingStartOfCountdown = 1000 * 60 * 60 * 24;//24 hours in milliseconds
		// abs makes an end time more than 24 hours in the past also show the full date instead of
		// a countdown.
		if (Math.abs(now.getTime() - endDate.getTime()) > interestingStartOfCountdown) {
			tvFullDate.setVisibility(View.VISIBLE);
			endsInVisibility(View.GONE);

			Calendar c = Calendar.getInstance();
			c.setTime(endDate);

			// Month name, day, year, 12-hour time with AM/PM marker and time zone, then uppercased
			// before going into the offer-ends string.
			CharSequence endDateFormat = DateFormat.format("MMMM d, yyyy h:mma zz", c);
			tvFullDate.setText(getResources().getString(R.string.creditsPromoBannerOfferEnds, endDateFormat.toString().toUpperCase()));
		} else {
			tvFullDate.setVisibility(View.GONE);
			endsInVisibility(View.VISIBLE);

			// Only one timer is created, so repeat calls within the 24-hour window reuse it; its
			// first tick comes after one second, so the direct call below fills the digits at
			// once.
			if (countdownTimer == null) {
				countdownTimer = new Timer();
				countdownTimer.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						updateCountdown();
					}
				}, 1000, 1000);
			}

			updateCountdown();
		}
	}
}
