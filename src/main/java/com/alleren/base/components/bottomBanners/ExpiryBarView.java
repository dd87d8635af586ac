/*
 * Shows a bottom button whose visibility and label follow the expiry state of the number held in
 * SharedData, and sends a tap to the restore, extend or buy-number screen. Each constructor runs
 * init, which binds the four label strings through ButterKnife and then sets the label once. Later
 * changes to the shared number appear only when updateNumberStatus is called again. Taps arrive
 * through the click listener that ExpiryBarView_ViewBinding sets on the view.
 */
package com.alleren.base.components.bottomBanners;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.components.CustomFontButton;
import com.alleren.base.helpers.NavigationHelper;
import com.alleren.base.models.server.PhoneNumber;

public class ExpiryBarView extends CustomFontButton {

    @BindString(R.string.expiry_bar_extend)
    String extend;
    @BindString(R.string.expiry_bar_restore_no_fee)
    String restoreNoFee;
    @BindString(R.string.expiry_bar_restore_fee)
    String restoreFee;
    @BindString(R.string.expiry_bar_expired)
    String expired;

    public ExpiryBarView(Context context) {
        super(context);
        init(null);
    }

    public ExpiryBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ExpiryBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Binding must come before updateNumberStatus, because the label fields stay null until
     * ButterKnife fills them.
     */
    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        ButterKnife.bind(this);
        updateNumberStatus();
    }

    /**
     * Restorable is tested before soon-expired, so a number that is both opens the restore screen.
     * With no number, or a number in none of the three states, the tap does nothing.
     */
    @OnClick
    public void onClick() {
        PhoneNumber number = SharedData.getInstance().getNumber();
        if (number != null) {
            if (number.isRestorable()) {
                NavigationHelper.gotoRestore(number, getContext());
            } else if (number.isSoonExpired()) {
                NavigationHelper.gotoExtend(number, getContext());
            } else if (number.isExpired()) {
                NavigationHelper.gotoBuyNumber(getContext());
            }
        }
    }

    /**
     * The first matching branch wins. Soon-expired is tested before expired, and a missing number
     * or a pin number is hidden.
     */
    public void updateNumberStatus() {
        PhoneNumber number = SharedData.getInstance().getNumber();
        if (number == null || number.getType() == PhoneNumber.Type.pin) {
            setVisibility(GONE);
        } else if (number.isSoonExpired()) {
            setVisibility(VISIBLE);
            setText(extend);
        } else if (number.isExpired() && number.isRestorableWithNoFee()) {
            setVisibility(VISIBLE);
            setText(restoreNoFee);
        } else if (number.isExpired() && number.isRestorable()) {
            setVisibility(VISIBLE);
            // A fee of 3 is formatted into the restoreFee pattern, while a fee of 0 or less falls
            // back to the no-fee label.
            setText(number.getRestoreFee() > 0 ? String.format(restoreFee, number.getRestoreFee()) : restoreNoFee);
        } else if (number.isExpired()) {
            setVisibility(VISIBLE);
            setText(expired);
        } else {
            setVisibility(GONE);
        }
    }
}
