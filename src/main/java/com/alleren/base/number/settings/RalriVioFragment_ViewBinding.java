/*
 * Fills RalriVioFragment's bound view fields from its inflated layout and attaches the watcher
 * behind its onNumberChange method. The constructor runs inside ButterKnife.bind in onCreateView,
 * before the fragment restores any state, so every later setText on the number field reaches
 * onNumberChange. unbind nulls all five fields and removes the watcher, and can be called once per
 * binding.
 */
package com.alleren.base.number.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class RalriVioFragment_ViewBinding implements Unbinder {
    private RalriVioFragment target;

    /**
     * Kept with the watcher so unbind can remove that same instance from the same view.
     */
    private View numberView;

    private TextWatcher textWatcher;

    public RalriVioFragment_ViewBinding(final RalriVioFragment fragment, View view) {
        this.target = fragment;
        fragment.screenTitle = Utils.findRequiredViewAsType(view, R.id.screenTitle, "field 'screenTitle'", CustomFontTextView.class);
        fragment.saveButton = Utils.findRequiredViewAsType(view, R.id.headerButtonRight, "field 'saveButton'", ImageView.class);

        // One lookup serves both the field and the text method; it fails if the layout lacks this
        // id.
        View view2 = Utils.findRequiredView(view, R.id.ralrivio_numberedittext, "field 'editTextRoutingNumber' and method 'onNumberChange'");
        fragment.editTextRoutingNumber = Utils.castView(view2, R.id.ralrivio_numberedittext, "field 'editTextRoutingNumber'", EditText.class);
        this.numberView = view2;

        textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Forwards with no arguments; the fragment re-reads the field's text, and the call
            // fires for user edits and programmatic setText alike.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onNumberChange();
            }
        };
        ((TextView) view2).addTextChangedListener(textWatcher);
        // Both containers are cast to SettingsItemView, so the layout must use that type for these
        // ids.
        fragment.routingSwitchLayout = Utils.findRequiredViewAsType(view, R.id.ralrivio_topcontainer, "field 'routingSwitchLayout'", SettingsItemView.class);
        fragment.routingNumberLayout = Utils.findRequiredViewAsType(view, R.id.ralrivio_bottomcontainer, "field 'routingNumberLayout'", SettingsItemView.class);
    }

    @Override
    public void unbind() {
        RalriVioFragment fragment = this.target;
        if (fragment == null)
            throw new IllegalStateException("Bindings already cleared.");
        // No click listeners are registered here; the fragment sets the header listeners itself,
        // so this unbind leaves them in place.
        this.target = null;
        fragment.screenTitle = null;
        fragment.saveButton = null;
        fragment.editTextRoutingNumber = null;
        fragment.routingSwitchLayout = null;
        fragment.routingNumberLayout = null;
        ((TextView) this.numberView).removeTextChangedListener(textWatcher);
        // Released only after the watcher has been removed from the view above.
        this.textWatcher = null;
        this.numberView = null;
    }
}
