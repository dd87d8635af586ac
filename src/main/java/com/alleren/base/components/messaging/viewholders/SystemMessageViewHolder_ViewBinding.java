/*
 * Fills SystemMessageViewHolder's fields once the base binding has set up the inherited ones: the
 * text view is looked up in the inflated view, and colours and strings are read from that view's
 * context and resources. The values are resolved once at bind time, so they follow the
 * configuration of the context current then. unbind nulls only the view field before delegating to
 * the base unbind.
 */
package com.alleren.base.components.messaging.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

public class SystemMessageViewHolder_ViewBinding extends BaseEventMessageViewHolder_ViewBinding {

    /**
     * Holds the bound holder until unbind, where setting it to null marks the bindings as cleared.
     */
    private SystemMessageViewHolder target;

    @UiThread
    public SystemMessageViewHolder_ViewBinding(SystemMessageViewHolder target, View view) {
        super(target, view);
        this.target = target;
        // Throws, naming messageTextView, if the layout lacks R.id.text or that view is not a
        // CustomFontTextView.
        target.messageTextView = Utils.findRequiredViewAsType(view, R.id.text, "field 'messageTextView'", CustomFontTextView.class);

        Context context = view.getContext();
        Resources res = context.getResources();
        // ContextCompat.getColor resolves the colour resource through the context on every API
        // level.
        target.infoText = ContextCompat.getColor(context, R.color.infoTextColor);
        target.legacyDefaultTextColor = ContextCompat.getColor(context, R.color.white);
        target.youJoined=res.getString(R.string.groupMessagingYouJoined);
        target.userJoined=res.getString(R.string.groupMessagingUserJoined);
        target.contactUnknown=res.getString(R.string.contactsUnknown_name);
        target.groupMessagingYouLeft=res.getString(R.string.groupMessagingYouLeft);
        target.groupMessagingUserLeft=res.getString(R.string.groupMessagingUserLeft);
        target.groupMessagingYouRemoved=res.getString(R.string.groupMessagingYouRemoved);
        target.groupMessagingUserRemoved=res.getString(R.string.groupMessagingUserRemoved);
        target.groupMessagingClosed=res.getString(R.string.groupMessagingClosed);
        target.encryptionDefaultDeviceYouChanged=res.getString(R.string.encryptionDefaultDeviceYouChanged);
        target.encryptionFailedConnectionToUser=res.getString(R.string.encryptionFailedConnectionToUser);
        target.encryptionDefaultDeviceUserChanged=res.getString(R.string.encryptionDefaultDeviceUserChanged);
        target.today=res.getString(R.string.today);
        target.yesterday=res.getString(R.string.yesterday);
    }

    @Override
    public void unbind() {
        SystemMessageViewHolder target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Colours and strings stay assigned because they hold no reference to the view hierarchy;
        // only the view field needs clearing.
        target.messageTextView = null;

        super.unbind();
    }
}
