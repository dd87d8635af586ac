/*
 * Connects NumberMessagesFragment to its layout: it finds the three fields' views and the two
 * buttons in the given root and forwards debounced clicks to the fragment's handler methods.
 * unbind reverses this and may run once; a second call throws.
 */
package com.alleren.base.number.messaging;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class NumberMessagesFragment_ViewBinding implements Unbinder
{
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private NumberMessagesFragment target;
    private View hamburgerButton;
    private View composeButton;

    public NumberMessagesFragment_ViewBinding(final NumberMessagesFragment target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.messageListView = Utils.findRequiredViewAsType(source, R.id.lvNumberMessages, "field 'messageListView'", NumberMessageListView.class);
        target.balanceBar = Utils.findRequiredViewAsType(source, R.id.balanceBar, "field 'balanceBar'", BalanceBar.class);
        target.tvSuperTitle = Utils.findRequiredViewAsType(source, R.id.tvSuperTitle, "field 'tvSuperTitle'", CustomFontTextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btnHamburger, "method 'onHamburgerButtonClicked'");
        hamburgerButton = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onHamburgerButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMessageCompose, "method 'onMessageComposeButtonClicked'");
        composeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onMessageComposeButtonClicked();
            }
        });
    }

    /**
     * Clears the fragment's fields and the button listeners, so neither side keeps the views after
     * the view is destroyed.
     */
    @Override
    public void unbind()
    {
        NumberMessagesFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.messageListView = null;
        target.balanceBar = null;
        target.tvSuperTitle = null;

        hamburgerButton.setOnClickListener(null);
        hamburgerButton = null;
        composeButton.setOnClickListener(null);
        composeButton = null;
    }
}
