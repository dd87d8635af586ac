package com.alleren.base.number.calls;

import com.alleren.release.R;

import numberdetail.EmptyScreenState;

/**
 * Empty state shown when calling is unavailable; it offers getting a new number and stays enabled
 * until setDisabled(true).
 */
public class NewNumberFeature extends EmptyScreenState {
    private boolean disabled;

    @Override
    public int getIconRes() {
        return R.drawable.ic_no_call_feature;
    }

    @Override
    public int getTitleRes() {
        return R.string.callingUnavailableTitle;
    }

    @Override
    public int getActionLabelRes() {
        return R.string.getNewNumber;
    }

    @Override
    public boolean isEnabled() {
        return !disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
