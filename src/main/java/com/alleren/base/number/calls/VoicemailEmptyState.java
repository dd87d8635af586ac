/*
 * Describes the empty voicemail screen: it reuses the call-history message resource with a
 * voicemail icon and title. The banner starts visible and changes only through setVisible, and
 * isDismissible always reports false.
 */
package com.alleren.base.number.calls;

import com.alleren.release.R;

import numberdetail.EmptyScreenState;

public final class VoicemailEmptyState extends EmptyScreenState {

    private boolean visible = true;

    @Override
    public int getMessageResId() {
        return R.string.callHistoryEmptyButton;
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_no_voicemail;
    }

    @Override
    public int getTitleResId() {
        return R.string.voicemailEmptyInfo;
    }

    @Override
    public boolean isBannerVisible() {
        return visible;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
