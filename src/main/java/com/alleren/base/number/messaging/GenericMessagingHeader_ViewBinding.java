/*
 * Connects GenericMessagingHeader's view fields and click handlers to the views inside a given
 * source view, and undoes that in unbind. The constructor looks up each required id and stores the
 * found views in the target's fields. It also attaches debounced click listeners that forward to
 * the target's handler methods. The four clickable views are also kept in this object so unbind
 * can detach their listeners. Unbind may run only once per instance.
 */
package com.alleren.base.number.messaging;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.InitialAvatarView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class GenericMessagingHeader_ViewBinding implements Unbinder {
    private GenericMessagingHeader target;

    private View btnCallView;
    private View leftButtonView;
    private View contactInfoButtonView;
    private View editButtonView;

    public GenericMessagingHeader_ViewBinding(final GenericMessagingHeader target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
        // quoted text names the field in that error message.
        target.headerAvatarView = Utils.findRequiredViewAsType(source, R.id.headerAvatarView, "field 'headerAvatarView'", InitialAvatarView.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", CustomFontTextView.class);
        target.headerSubtitle = Utils.findRequiredViewAsType(source, R.id.headerSubtitle, "field 'headerSubtitle'", CustomFontTextView.class);
        // The call view is both stored in the target's btnCall field and wired to makeCall. Hiding
        // btnCall therefore also removes the way to trigger makeCall.
        btnCallView = Utils.findRequiredView(source, R.id.headerButtonCall, "field 'btnCall' and method 'makeCall'");
        target.btnCall = btnCallView;
        btnCallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.makeCall();
            }
        });
        // The back, info and edit views get only a click listener. The target has no field for
        // them, so the references held here are the only ones, and unbind needs them.
        leftButtonView = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'handleBackPress'");
        leftButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleBackPress();
            }
        });
        contactInfoButtonView = Utils.findRequiredView(source, R.id.contactInfo, "method 'showConversationInfo'");
        contactInfoButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showConversationInfo();
            }
        });
        editButtonView = Utils.findRequiredView(source, R.id.editButton, "method 'onEditModeClicked'");
        editButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditModeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GenericMessagingHeader target = this.target;
        // A second unbind finds target already null and throws, so each binding instance can be
        // released exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headerAvatarView = null;
        target.headerTitle = null;
        target.headerSubtitle = null;
        target.btnCall = null;

        // Listeners are detached before the references are dropped. This way the views no longer
        // hold anonymous listeners that point back at the header.
        btnCallView.setOnClickListener(null);
        btnCallView = null;
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        contactInfoButtonView.setOnClickListener(null);
        contactInfoButtonView = null;
        editButtonView.setOnClickListener(null);
        editButtonView = null;
    }
}
