/*
 * Binds the five child views of a MultilinePurchaseView by id and clears them again on unbind.
 * ButterKnife.bind(this) in the view resolves to this class, which then uses the view itself as
 * the source.
 */
package com.alleren.base.purchases.packages.numbers;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

/**
 * View Binding for Multiline Purchase View
 */
public class MultilinePurchaseView_ViewBinding implements Unbinder {

    private MultilinePurchaseView target;

    public MultilinePurchaseView_ViewBinding(MultilinePurchaseView target) {
        this(target, target);
    }

    /**
     * Each lookup throws IllegalStateException when the id is missing or the view has another
     * type, so the inflated layout must supply all five.
     */
    public MultilinePurchaseView_ViewBinding(MultilinePurchaseView target, View source) {
        this.target = target;

        target.tvFirst = Utils.findRequiredViewAsType(source, R.id.first_text, "field 'tvFirst'", CustomFontTextView.class);
        target.tvFirstSmall = Utils.findRequiredViewAsType(source, R.id.first_small_text, "field 'tvFirstSmall'", CustomFontTextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.second_text, "field 'tvSecond'", CustomFontTextView.class);
        target.tvSecondSmall = Utils.findRequiredViewAsType(source, R.id.second_small_text, "field 'tvSecondSmall'", CustomFontTextView.class);
        target.ivInfinite = Utils.findRequiredViewAsType(source, R.id.infinite_view, "field 'ivInfinite'", ImageView.class);
    }

    @Override
    public void unbind() {
        MultilinePurchaseView target = this.target;
        // Unbinding twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFirst = null;
        target.tvFirstSmall = null;
        target.tvSecond = null;
        target.tvSecondSmall = null;
        target.ivInfinite = null;
    }
}
