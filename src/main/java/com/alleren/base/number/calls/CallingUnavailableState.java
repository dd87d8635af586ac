package com.alleren.base.number.calls;

import android.graphics.drawable.Drawable;

import com.alleren.base.core.AllerenApp;
import com.alleren.release.R;

import numberdetail.BannerViewModel;

/**
 * No number calling
 *
 */

public final class CallingUnavailableState extends BannerViewModel {

    /**
     * Inverted below: the banner is enabled only while this flag is false.
     */
    private boolean visible;

    @Override
    public Drawable getBackground() {
        return AllerenApp.getInstance().getDrawable(R.color.dark_background);
    }

    @Override
    public int getActionLabelRes() {
        return R.string.getNewNumber;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_no_dialpad;
    }

    @Override
    public int getTitleRes() {
        return R.string.callingUnavailableTitle;
    }

    @Override
    public boolean isEnabled() {
        // Unlike the empty-state banners, this returns the opposite of the stored flag.
        return !visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
