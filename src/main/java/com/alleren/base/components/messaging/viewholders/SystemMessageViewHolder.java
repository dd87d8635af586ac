/*
 * Renders system events in a conversation as one styled text bubble: group joins, leaves, removals
 * and disbanding, date separators, key changes and failed connections. init stores the event and
 * runs the base set-up for every type except a date change. It then resets the text colour and
 * picks a background drawable and text for the event's type. Sentences about a member go through
 * formatUserName, which picks the first-person string when the event's number equals its other
 * number, and otherwise formats in the contact's name. loadBody does nothing here, and recycleView
 * only drops the event.
 */
package com.alleren.base.components.messaging.viewholders;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.ContactsManager;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.Event;

public class SystemMessageViewHolder extends BaseEventMessageViewHolder {

    /**
     * Used only for date-change text, replacing the themed colour that init applies first.
     */
    @BindColor(R.color.infoTextColor)
    int infoText;

    @BindString(R.string.today)
    String today;

    @BindString(R.string.yesterday)
    String yesterday;

    @BindString(R.string.groupMessagingYouJoined)
    String youJoined;

    /**
     * The "User" variants below are format strings that receive a contact name via String.format,
     * while the "You" variants are shown unchanged.
     */
    @BindString(R.string.groupMessagingUserJoined)
    String userJoined;

    @BindString(R.string.groupMessagingYouLeft)
    String groupMessagingYouLeft;

    @BindString(R.string.groupMessagingUserLeft)
    String groupMessagingUserLeft;

    @BindString(R.string.groupMessagingYouRemoved)
    String groupMessagingYouRemoved;

    @BindString(R.string.groupMessagingUserRemoved)
    String groupMessagingUserRemoved;

    @BindString(R.string.groupMessagingClosed)
    String groupMessagingClosed;

    @BindString(R.string.encryptionDefaultDeviceYouChanged)
    String encryptionDefaultDeviceYouChanged;

    @BindString(R.string.encryptionDefaultDeviceUserChanged)
    String encryptionDefaultDeviceUserChanged;

    @BindString(R.string.encryptionFailedConnectionToUser)
    String encryptionFailedConnectionToUser;

    @BindString(R.string.contactsUnknown_name)
    String contactUnknown;

    @BindColor(R.color.white)
    int legacyDefaultTextColor;

    @BindView(R.id.text)
    CustomFontTextView messageTextView;

    /**
     * Binding after super fills the annotated views, colours and strings; init and
     * getDefaultTextColor read them and would fail on null fields if this step were skipped.
     */
    public SystemMessageViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void loadBody() {

    }

    /**
     * Reads textColorPrimaryInverse from the theme of the text view's context. A new TypedValue
     * has data 0, so 0 is the style id passed in. getColor falls back to 0 when the attribute does
     * not resolve, and the TypedArray is recycled because such arrays are pooled.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public int getDefaultTextColor() {
        TypedValue defaultValue = new TypedValue();
        Context context = ViewUtil.getContextFromView(messageTextView);
        TypedArray arr = context.obtainStyledAttributes(defaultValue.data,
                new int[] { android.R.attr.textColorPrimaryInverse });
        int color = arr.getColor(0, 0);
        arr.recycle();
        return color;
    }

    @Override
    public void init(Event event, boolean showDateHeader) {
        // The event is stored before the type check because the switch and formatUserName read
        // this.event, including for date changes that skip super.init.
        this.event = event;
        if ( ! Event.Type.SystemDateChange.equals(this.event.getType())) {
            super.init(event, showDateHeader);
        }

        // Reset on every bind so a reused holder that last showed a date change does not keep the
        // info colour.
        messageTextView.setTextColor(getDefaultTextColor());

        // There is no default branch, so any other event type keeps the background and text left
        // from the holder's previous binding.
        switch (this.event.getType()) {
            case SystemJoinGroup:
                content.setBackgroundResource(R.drawable.system_msg_bg_join);
                messageTextView.setText(formatUserName(youJoined, userJoined));
                break;
            case SystemLeaveGroup:
                content.setBackgroundResource(R.drawable.system_msg_bg_leave);
                messageTextView.setText(formatUserName(groupMessagingYouLeft, groupMessagingUserLeft));
                break;
            case SystemRemovedFromGroup:
                content.setBackgroundResource(R.drawable.system_msg_bg_key_changed);
                messageTextView.setText(formatUserName(groupMessagingYouRemoved, groupMessagingUserRemoved));
                break;
            case SystemDisbandGroup:
                content.setBackgroundResource(R.drawable.system_msg_bg_disband);
                messageTextView.setText(groupMessagingClosed);
                break;
            case SystemDateChange:
                content.setBackgroundResource(R.drawable.system_msg_bg_date);
                // Only the exact values "Today" and "Yesterday" are replaced with the localized
                // strings; any other formatted date is shown as returned.
                String timestamp = event.getTimestampAsDate();
                String displayText = timestamp;
                if (timestamp.equals("Today")) {
                    displayText = today;
                } else if (timestamp.equals("Yesterday")) {
                    displayText = yesterday;
                }
                messageTextView.setText(displayText);
                messageTextView.setTextColor(infoText);
                break;
            case SystemKeyChanged:
                content.setBackgroundResource(R.drawable.system_msg_bg_key_changed);
                messageTextView.setText(formatUserName(encryptionDefaultDeviceYouChanged, encryptionDefaultDeviceUserChanged));
                break;
            case SystemFailedConnectionToUser:
                content.setBackgroundResource(R.drawable.system_msg_bg_key_changed);
                messageTextView.setText(formatUserName(encryptionDefaultDeviceYouChanged, encryptionFailedConnectionToUser));
                break;
        }
    }

    @Override
    public void recycleView() {
        event = null;
    }

    /**
     * Picks between the two strings by comparing the event's number with its other number. When
     * they are equal, for example both the same number, me is returned unchanged. Otherwise the
     * other number is resolved to a contact name and passed to String.format, so a them containing
     * one %s yields that sentence with the name filled in.
     */
    private String formatUserName(String me, String them) {
        if (event.getNumber().equals(event.getOtherNumber())) {
            return me;
        }
        String contactName = getGroupContactName(event.getOtherNumber());
        return String.format(them, contactName);
    }

    /**
     * Looks the number up through the ContactsManager singleton. The unknown-contact string is
     * returned both when no contact is found and when the contact has no name.
     */
    private String getGroupContactName(String num) {
        Contact contact = ContactsManager.getInstance().findContact(num);
        if (contact != null && contact.getName() != null) {
            return contact.getName();
        }
        return contactUnknown;
    }

}
