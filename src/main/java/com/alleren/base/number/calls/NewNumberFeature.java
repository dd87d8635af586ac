/*
 * Supplies the icon, title and message for an empty call screen offering a new number, and
 * forwards a tap on its action to a callback set beforehand.
 */
package com.alleren.base.number.calls;

import com.alleren.release.R;

import numberdetail.EmptyScreenState;

public class NewNumberFeature extends EmptyScreenState {
    private boolean disabled;
    private Runnable actionClickListener;

    /** Runs when the empty state's action button ("Get a new number") is tapped. */
    public void setOnActionClickListener(Runnable listener) {
        this.actionClickListener = listener;
    }

    /** The action button was tapped. */
    @Override
    public void onActionClick() {
        // With no callback set, a tap on the action does nothing.
        if (actionClickListener != null) {
            actionClickListener.run();
        }
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_no_call_feature;
    }

    @Override
    public int getTitleResId() {
        return R.string.callingUnavailableTitle;
    }

    @Override
    public int getMessageResId() {
        return R.string.getNewNumber;
    }

    @Override
    public boolean isBannerVisible() {
        // The banner shows until setDisabled(true) is called; a new instance starts with it
        // visible because the flag defaults to false.
        return !disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
