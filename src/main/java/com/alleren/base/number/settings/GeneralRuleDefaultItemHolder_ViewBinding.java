/*
 * Binds a general-rule summary row: the summary text view is stored on the holder as previewText,
 * and a debounced tap on it calls onSummaryClicked. unbind clears the field and listener once;
 * repeating it throws.
 */
package com.alleren.base.number.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class GeneralRuleDefaultItemHolder_ViewBinding implements Unbinder {
    private GeneralRuleDefaultItemHolder target;

    private View previewView;

    public GeneralRuleDefaultItemHolder_ViewBinding(final GeneralRuleDefaultItemHolder holder, View source) {
        this.target = holder;

        // The same view serves as both the stored field and the click target, so one lookup covers
        // both.
        View view = Utils.findRequiredView(source, R.id.autoReplySummary, "field 'previewText' and method 'onSummaryClicked'");
        holder.previewText = Utils.castView(view, R.id.autoReplySummary, "field 'previewText'", CustomFontTextView.class);
        this.previewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                holder.onSummaryClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GeneralRuleDefaultItemHolder holder = this.target;
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target makes this binding single-use.
        this.target = null;
        holder.previewText = null;
        // The listener holds the holder, so removing it stops the view from keeping the holder
        // reachable.
        this.previewView.setOnClickListener(null);
        this.previewView = null;
    }
}
