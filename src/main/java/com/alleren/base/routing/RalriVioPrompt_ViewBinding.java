/*
 * Binds RalriVioPrompt's views and forwards events to it. The constructor finds the edit text,
 * container and call button in the inflated layout, stores the two fields on the target, and
 * attaches a TextWatcher that calls onNumberChange plus a debounced click listener that calls
 * makeCall. unbind reverses each step, keeping the views it attached listeners to so it can detach
 * them.
 */
package com.alleren.base.routing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.SettingsItemView;
import com.alleren.release.R;

public class RalriVioPrompt_ViewBinding implements Unbinder
{
    private RalriVioPrompt target;

    private View makeCallButtonView;

    private View routingNumberView;

    /**
     * Kept so unbind can remove this exact listener instance from the edit text.
     */
    private TextWatcher routingNumberTextWatcher;

    public RalriVioPrompt_ViewBinding(RalriVioPrompt target, View source)
    {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field and method in the description if the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.ralrivio_numberedittext, "field 'editTextRoutingNumber' and method 'onNumberChange'");
        target.editTextRoutingNumber = Utils.castView(view, R.id.ralrivio_numberedittext, "field 'editTextRoutingNumber'", EditText.class);
        routingNumberView = view;
        routingNumberTextWatcher = new TextWatcher()
        {
            // Fires for every change, including programmatic setText calls, so the fragment sees
            // its own rewrites of the text too.
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4)
            {
                target.onNumberChange();
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4)
            {
            }

            @Override
            public void afterTextChanged(Editable p1)
            {
            }
        };
        ((TextView) view).addTextChangedListener(routingNumberTextWatcher);
        target.routingNumberLayout = Utils.findRequiredViewAsType(source, R.id.ralrivio_bottomcontainer, "field 'routingNumberLayout'", SettingsItemView.class);
        view = Utils.findRequiredView(source, R.id.make_call_button, "method 'makeCall'");
        makeCallButtonView = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // fast double tap calls makeCall once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.makeCall();
            }
        });
    }

    @Override
    public void unbind()
    {
        RalriVioPrompt target = this.target;
        // The nulled target marks a finished unbind, so a second call fails here instead of
        // touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextRoutingNumber = null;
        target.routingNumberLayout = null;

        ((TextView) routingNumberView).removeTextChangedListener(routingNumberTextWatcher);
        routingNumberTextWatcher = null;
        routingNumberView = null;

        makeCallButtonView.setOnClickListener(null);
        makeCallButtonView = null;
    }
}
