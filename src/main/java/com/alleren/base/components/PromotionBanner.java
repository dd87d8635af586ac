/*
 * Shows a credit promotion banner with a percentage description and the promotion's end. When the
 * end is more than a day away it shows a full date; otherwise it shows a live hours, minutes and
 * seconds countdown. updateBannerInfo sets endDate and picks the mode. In countdown mode a Timer
 * calls updateCountdown every second on its own thread, and that method posts text to the UI
 * thread. Once the end passes, it cancels the timer and notifies the PromoBannerInterface.
 * clearCountdownTimer stops the timer from outside.
 */
package com.alleren.base.components;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.R;
import com.alleren.base.models.server.BannerPromotion;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PromotionBanner extends LinearLayout {

    @BindView(R.id.banner_tvDescription)
    protected CustomFontTextView tvDescription;
    @BindView(R.id.hour_short)
    protected CustomFontTextView tvHourPrefix;
    @BindView(R.id.min_short)
    protected CustomFontTextView tvMinutePrefix;
    @BindView(R.id.second_short)
    protected CustomFontTextView tvSecondPrefix;
    @BindView(R.id.banner_tvHour)
    protected CustomFontTextView tvHour;
    @BindView(R.id.banner_tvMinute)
    protected CustomFontTextView tvMinute;
    @BindView(R.id.banner_tvSecond)
    protected CustomFontTextView tvSecond;
    @BindView(R.id.banner_tvFullDate)
    protected CustomFontTextView tvFullDate;
    @BindView(R.id.banner_ends_in)
    protected CustomFontTextView endsIn;

    private Date endDate;
    /**
     * Non-null only while a countdown runs, so a repeated updateBannerInfo call does not start a
     * second timer.
     */
    private Timer countdownTimer;

    /**
     * Called on the UI thread once the countdown passes the end date.
     */
    public interface PromoBannerInterface {
        void onCreditPromoExpired();
    }

    private PromoBannerInterface bannerInterface;

    public PromotionBanner(Context context) {
        super(context);
        init(context);
    }

    public PromotionBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View rootView = inflate(context, R.layout.promotion_banner, this);
        // Binds the annotated text views from the inflated layout; they are null before this runs.
        ButterKnife.bind(this, rootView);
    }

    public void setBannerInterface(PromoBannerInterface bannerInterface) {
        this.bannerInterface = bannerInterface;
    }

    public void updateBannerInfo(BannerPromotion promo) {
        if (promo.getPercentage() != null) {
            // Pattern 00 pads the percentage to at least two digits, so 5 becomes 05.
            DecimalFormat formatter = new DecimalFormat("00");
            String description = getResources().getString(R.string.credits_promo_banner_description, formatter.format(promo.getPercentage()));
            tvDescription.setHtmlText(Html.fromHtml(description));
        }
        endDate = new Date(promo.getValidTo());
        // The difference is absolute, so an end more than a day in the past also takes the
        // full-date branch; the threshold is 86,400,000 ms.
        long timeDiff = Math.abs(new Date().getTime() - endDate.getTime());
        boolean isEndDateDay = timeDiff > 24 * 60 * 60 * 1000;
        if (isEndDateDay) {
            tvFullDate.setVisibility(VISIBLE);
            endsInVisibility(GONE);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);

            // Month name, day, year, 12-hour time with AM/PM and time zone, then uppercased.
            CharSequence dateString = DateFormat.format("MMMM d, yyyy h:mma zz", calendar);
            String endDateString = dateString.toString().toUpperCase();

            tvFullDate.setText(getResources().getString(R.string.credits_promo_banner_ends, endDateString));
        } else {
            tvFullDate.setVisibility(GONE);
            endsInVisibility(VISIBLE);

            if(countdownTimer == null) {
                countdownTimer = new Timer();
                countdownTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        updateCountdown();
                    }
                }, 1000, 1000);
            }
            // Runs once right away so the fields are filled before the first timer tick a second
            // later.
            updateCountdown();
        }

    }

    /**
     * Cancels and drops the timer so a later updateBannerInfo can start a fresh one.
     */
    public void clearCountdownTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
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

    private void updateCountdown() {
        final Date currentDate = new Date();
        // Milliseconds left; a negative value means the promotion has ended.
        long delta = endDate.getTime() - currentDate.getTime();
        // On expiry the timer is stopped first, then the listener is called on the UI thread; the
        // context must be an Activity.
        if (delta < 0L) {
            countdownTimer.cancel();
            countdownTimer = null;

            ((Activity) getContext()).runOnUiThread(() -> {
                if (bannerInterface != null) {
                    bannerInterface.onCreditPromoExpired();
                }
            });
        } else {
            // Example: delta 3,723,000 ms gives 1 hour, leaving 123,000; then 2 minutes, leaving
            // 3,000; then 3 seconds. Hours are not capped at 24.
            final int hours = (int) Math.floor(delta / (60 * 60 * 1000));
            delta = delta - hours * 60L * 60L * 1000L;

            final int minutes = (int) Math.floor(delta / (60 * 1000));
            delta = delta - minutes * 60 * 1000;

            // Values are computed on the timer thread and only the text updates are posted to the
            // UI thread.
            final int seconds = (int) (delta / 1000);
            ((Activity) getContext()).runOnUiThread(() -> {
                tvHour.setText(String.valueOf(hours));
                tvMinute.setText(String.valueOf(minutes));
                tvSecond.setText(String.valueOf(seconds));
            });
        }
    }
}
