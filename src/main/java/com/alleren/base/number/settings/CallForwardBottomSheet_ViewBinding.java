/*
 * Connects a call-forward bottom sheet's layout to its code: the save and don't-remind buttons are
 * stored on the sheet and forward debounced taps, and the forward-number field forwards each text
 * change. Every listener attached in the constructor is kept in a field so unbind can detach it
 * from the same view. unbind may run once per binding; a second call throws.
 */
package com.alleren.base.number.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class CallForwardBottomSheet_ViewBinding implements Unbinder {
    private CallForwardBottomSheet target;

    /**
     * Each kept view reference exists only so unbind can remove the listener it carries.
     */
    private View saveView;

    private View dontRemindView;

    private View forwardNumberView;

    private TextWatcher textWatcher;

    public CallForwardBottomSheet_ViewBinding(final CallForwardBottomSheet sheet, View view) {
        this.target = sheet;

        // The lookup fails if the layout has no save button, because both a field and a click
        // handler depend on it.
        View saveView = Utils.findRequiredView(view, R.id.save_button, "field 'saveButton' and method 'onSaveClicked'");
        sheet.saveButton = Utils.castView(saveView, R.id.save_button, "field 'saveButton'", CustomFontTextView.class);
        this.saveView = saveView;
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sheet.onSaveClicked();
            }
        });

        View dontRemindView = Utils.findRequiredView(view, R.id.dont_remind_me_button, "field 'dontRemindMeButton' and method 'onDontRemindMeButtonClicked'");
        sheet.dontRemindMeButton = Utils.castView(dontRemindView, R.id.dont_remind_me_button, "field 'dontRemindMeButton'", CustomFontTextView.class);
        this.dontRemindView = dontRemindView;
        dontRemindView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sheet.onDontRemindMeButtonClicked();
            }
        });

        // The forward-number field is found only to attach the watcher; the sheet gets no field
        // for it.
        this.forwardNumberView = Utils.findRequiredView(view, R.id.etForwardNumber, "method 'onForwardNumberChanged'");
        textWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every edit, including programmatic setText, with the full current
                // text.
                sheet.onForwardNumberChanged(s);
            }
        };
        ((TextView) this.forwardNumberView).addTextChangedListener(textWatcher);
    }

    @Override
    public void unbind() {
        CallForwardBottomSheet sheet = this.target;
        if (sheet == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind hit the guard above.
        this.target = null;

        sheet.saveButton = null;
        sheet.dontRemindMeButton = null;

        // Listeners are removed before the references are dropped, since the views may outlive
        // this binding.
        saveView.setOnClickListener(null);
        this.saveView = null;
        dontRemindView.setOnClickListener(null);
        this.dontRemindView = null;
        ((TextView) forwardNumberView).removeTextChangedListener(textWatcher);
        // The watcher instance was needed until it was removed just above, so it is nulled only
        // now.
        this.textWatcher = null;
        this.forwardNumberView = null;

    }
}
