/*
 * Describes the screen shown when calling is unavailable for the number: a dark background, an
 * icon, a title and a message. A tap on the banner is routed to the listener set in
 * setBuyNumberAction.
 */
package com.alleren.base.number.calls;

import android.graphics.drawable.Drawable;

import com.alleren.base.core.AllerenApp;
import com.alleren.release.R;

import numberdetail.EmptyScreenState;

/**
 * No number calling
 *
 */

public final class CallingUnavailableState extends EmptyScreenState {

    private boolean visible;

    @Override
    public Drawable getBackgroundDrawable() {
        // Context.getDrawable with a color resource id yields a drawable filled with that color.
        return AllerenApp.getInstance().getDrawable(R.color.dark_background);
    }

    @Override
    public int getMessageResId() {
        return R.string.getNewNumber;
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_no_dialpad;
    }

    @Override
    public int getTitleResId() {
        return R.string.callingUnavailableTitle;
    }

    @Override
    public boolean isBannerVisible() {
        // Inverted: the banner shows while visible is false, which is the default, and hides once
        // setVisible(true) is called.
        return !visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Runs when the banner is tapped.
     */
    public final void setBuyNumberAction(DismissListener action) {
        setListener(action);
    }
}
