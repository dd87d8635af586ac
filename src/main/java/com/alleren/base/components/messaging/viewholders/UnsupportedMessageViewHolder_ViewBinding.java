/*
 * Binds UnsupportedMessageViewHolder's placeholder and file-type label after the base binding. The
 * placeholder is also wired so a tap calls downloadMedia. unbind clears both fields, removes the
 * click listener and then defers to the base unbind.
 */
package com.alleren.base.components.messaging.viewholders;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

public class UnsupportedMessageViewHolder_ViewBinding extends BaseEventMessageViewHolder_ViewBinding {

    private UnsupportedMessageViewHolder target;

    /**
     * Kept separately from target.unsupportedView so unbind can still detach the listener after
     * the holder's fields are nulled.
     */
    private View unsupportedViewRef;

    @UiThread
    public UnsupportedMessageViewHolder_ViewBinding(UnsupportedMessageViewHolder target, View view) {
        super(target, view);
        this.target = target;

        View view1;
        view1 = Utils.findRequiredView(view, R.id.unsupported_view, "field 'unsupportedView' and method 'downloadMedia'");
        target.unsupportedView = view1;
        unsupportedViewRef = view1;
        // The debouncing listener lets a quick double tap reach downloadMedia only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.downloadMedia();
            }
        });
        target.fileTypeText = Utils.findRequiredViewAsType(view, R.id.file_type_text, "field 'fileTypeText'", CustomFontTextView.class);
    }

    @Override
    public void unbind() {
        UnsupportedMessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.unsupportedView = null;
        target.fileTypeText = null;

        // Removing the listener drops the anonymous listener's hold on the holder, so the view no
        // longer keeps it reachable.
        unsupportedViewRef.setOnClickListener(null);
        unsupportedViewRef = null;

        super.unbind();
    }
}
