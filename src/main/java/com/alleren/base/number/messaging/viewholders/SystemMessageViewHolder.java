/*
 * Shows system notices in a conversation. bind stores the message, runs the base binding for every
 * type except a date change, and for a date change draws the date background and writes a relative
 * date label, swapping the English words "Today" and "Yesterday" for the localized strings.
 * bindMessageContent does nothing here, and refreshFailure only drops the held message.
 */
package com.alleren.base.number.messaging.viewholders;

import android.view.View;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.core.util.DateFormatUtil;
import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder;
import com.alleren.base.number.messaging.MessageEventViewObject;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class SystemMessageViewHolder extends BaseEventViewObjectViewHolder {
    /**
     * These fields are filled by ButterKnife.bind in the constructor.
     */
    @BindView(R.id.text)
    CustomFontTextView messageTextView;
    @BindString(R.string.contactSourceUnknown)
    String contactUnknown;
    @BindString(R.string.today)
    String today;
    @BindString(R.string.yesterday)
    String yesterday;
    @BindColor(R.color.infoTextColor)
    int infoText;
    @BindColor(R.color.white)
    int legacyDefaultTextColor;

    public SystemMessageViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(MessageEventViewObject message, boolean isSwipeEnabled) {
        this.message = message;

        // Date-change rows skip the base binding entirely; only the background and text set below
        // are applied to them.
        if (!Event.Type.SystemDateChange.equals(message.getType())) {
            super.bind(message, isSwipeEnabled);
        }

        if (this.message.getType() == Event.Type.SystemDateChange) {
            content.setBackgroundResource(R.drawable.system_msg_bg_date);

            // The result is compared with English literals: "Today" becomes the localized today
            // string, "Yesterday" the yesterday string, and any other value is shown unchanged.
            String dateText = DateFormatUtil.formatRelativeDate(message.getTimestamp());

            if (dateText.equals("Today")) {
                dateText = today;
            } else if (dateText.equals("Yesterday")) {
                dateText = yesterday;
            }

            messageTextView.setText(dateText);
        }
    }

    @Override
    protected void bindMessageContent() {
        // Not needed
    }

    @Override
    public void refreshFailure() {
        // Only the message reference is cleared; the views keep whatever they last showed.
        this.message = null;
    }
}
