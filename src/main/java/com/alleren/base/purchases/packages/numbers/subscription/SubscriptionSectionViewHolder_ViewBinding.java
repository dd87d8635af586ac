/*
 * Wires a SubscriptionSectionViewHolder to its item view: four text views are looked up by id and
 * assigned to the holder, and the row container gets a debounced listener that calls
 * onViewHolderClick. unbind undoes this and may be called only once.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class SubscriptionSectionViewHolder_ViewBinding implements Unbinder {
    private SubscriptionSectionViewHolder target;

    /**
     * The row container has no field on the holder, so this reference is the only way unbind can
     * reach it to remove the listener.
     */
    private View subscriptionGroupHolderView;

    /**
     * Every lookup is required: a missing id or a mismatched type throws, and the quoted string
     * names the field or method in the message.
     */
    public SubscriptionSectionViewHolder_ViewBinding(final SubscriptionSectionViewHolder target, View source) {
        this.target = target;

        View view;
        target.nameView = Utils.findRequiredViewAsType(source, R.id.buySub_Name, "field 'nameView'", CustomFontTextView.class);
        target.priceView = Utils.findRequiredViewAsType(source, R.id.buySub_Price, "field 'priceView'", CustomFontTextView.class);
        target.promo = Utils.findRequiredViewAsType(source, R.id.buySub_promo, "field 'promo'", CustomFontTextView.class);
        target.promoTag = Utils.findRequiredViewAsType(source, R.id.buySub_promoTag, "field 'promoTag'", CustomFontTextView.class);
        view = Utils.findRequiredView(source, R.id.subscriptionGroupHolder, "method 'onViewHolderClick'");
        subscriptionGroupHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewHolderClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SubscriptionSectionViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target here makes a second unbind throw the IllegalStateException above.
        this.target = null;

        target.nameView = null;
        target.priceView = null;
        target.promo = null;
        target.promoTag = null;

        subscriptionGroupHolderView.setOnClickListener(null);
        subscriptionGroupHolderView = null;
    }
}
