/*
 * Shows on-demand credit and time left for the number held by SharedData. The constructors do not
 * inflate anything, so init(numCredits) must run before refreshBalanceView, which uses the text
 * views it looks up. The view hides itself unless the number exists and is on demand.
 */
package com.alleren.base.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.helpers.util.TimeUtil;
import com.alleren.base.models.server.PhoneNumber;

public class NumberSettingOnDemandBalanceView extends LinearLayout {

    private CustomFontTextView tvNumCredits, tvNumTime, tvTimeLabel, tvLeft;
    private Typeface font;
    private PhoneNumber number;

    public NumberSettingOnDemandBalanceView(Context context) {
        super(context);
    }

    public NumberSettingOnDemandBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberSettingOnDemandBalanceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads the number from SharedData on each call, then renders the given credit straight away.
     */
    public void init(double numCredits){
        inflate(getContext(), R.layout.number_setting_on_demand_balance_view, this);
        setOrientation(VERTICAL);

        font = Typeface.createFromAsset(getContext().getAssets(), "fonts/helveticaneue.ttf");
        number = SharedData.getInstance().getNumber();
        tvLeft = findViewById(R.id.nsOnDemandBalance_tvLeft);
        tvNumCredits = findViewById(R.id.nsOnDemandBalance_tvNumCredits);
        tvTimeLabel = findViewById(R.id.nsOnDemandBalance_tvTimeLabel);
        tvNumTime = findViewById(R.id.nsOnDemandBalance_tvTimeLeft);

        refreshBalanceView(numCredits);
    }

    /**
     * The credit is printed with two decimals after a dollar sign, so 3.5 becomes "$3.50".
     */
    public void refreshBalanceView(double numCredit) {
        if(number == null){
            setVisibility(View.GONE);
        }else{
            if(!number.isOnDemand()){
                setVisibility(View.GONE);
            }else{
                // Only GONE is switched back to VISIBLE, so a view set INVISIBLE elsewhere stays
                // hidden.
                if(getVisibility() == View.GONE){
                    setVisibility(View.VISIBLE);
                }
                tvLeft.setText(R.string.numberSettings_accountLeftOnDemand);
                tvNumCredits.setText(String.format("$%.2f", numCredit));

                // 4102444800000L marks a number that never expires
                if (number.getExpiresAt() == 4102444800000L) {
                    tvNumTime.setTypeface(font);
                    tvNumTime.setText(R.string.infinity);
                } else {
                    // A finite expiry shows TimeUtil's time left as text.
                    tvNumTime.setText(String.valueOf(TimeUtil.getTimeLeft(number)));
                }

                tvTimeLabel.setText(TimeUtil.getExpiryTimeLabel(number));
            }
        }
    }
}
