/*
 * Describes the empty call-history screen through icon, title and message resource ids. Its banner
 * flag starts true and changes only through setVisible, which isBannerVisible reports unchanged.
 */
package com.alleren.base.number.calls;

import com.alleren.release.R;

import numberdetail.EmptyScreenState;

/**
 * No call history yet
 */
public final class CallHistoryEmptyState extends EmptyScreenState {

    private boolean visible = true;

    @Override
    public int getMessageResId() {
        return R.string.callHistoryEmptyButton;
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_no_call;
    }

    @Override
    public int getTitleResId() {
        return R.string.callHistoryEmptyInfo;
    }

    @Override
    public boolean isBannerVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
