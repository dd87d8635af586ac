/*
 * Connects a ResetPasswordFragment to its inflated layout. The constructor finds each required
 * view by id, casts it into the fragment's fields, attaches a text watcher to the password field
 * and click listeners to the submit and back buttons, and copies four string resources. unbind
 * sets those fields to null and detaches the listeners from the views it kept, then lets the
 * superclass clear its own bindings. Each binding can be unbound once; a second call throws.
 */
package com.alleren.base.components.landingPage.login;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontEditText;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.landingPage.ProgressView;

public class ResetPasswordFragment_ViewBinding extends LoginStateHandlingFragment_ViewBinding {
    private ResetPasswordFragment target;

    /**
     * Views with listeners are kept so that unbind can detach them. Views that are only assigned
     * to fields are not kept.
     */
    private View view7f0a0314;
    private TextWatcher view7f0a0314TextWatcher;
    private View view7f0a0312;
    private View view7f0a026f;

    @UiThread
    public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
        // The superclass binds the inherited fields from the same layout before this class binds
        // its own.
        super(target, source);

        this.target = target;

        View view;
        // The findRequired methods throw if the id is missing or of the wrong type, and the quoted
        // description is used in that error message.
        target.username = Utils.findRequiredViewAsType(source, R.id.resetSubtitle_username, "field 'username'", CustomFontTextView.class);
        view = Utils.findRequiredView(source, R.id.login_etPassword, "field 'password' and method 'passwordChanged'");
        target.password = Utils.castView(view, R.id.login_etPassword, "field 'password'", CustomFontEditText.class);
        view7f0a0314 = view;
        // Only onTextChanged forwards to the fragment. It fires on every change to the text,
        // including text set from code, so the button state tracks each edit.
        view7f0a0314TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.passwordChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f0a0314TextWatcher);
        view = Utils.findRequiredView(source, R.id.login_button, "field 'resetPassword' and method 'submitResetPassword'");
        target.resetPassword = Utils.castView(view, R.id.login_button, "field 'resetPassword'", CustomFontTextView.class);
        view7f0a0312 = view;
        // The debouncing listener ignores taps that arrive right after one it has just handled, so
        // a double tap does not send two reset requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submitResetPassword();
            }
        });
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressDialog, "field 'progressView'", ProgressView.class);

        view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'onBackPressed'");
        view7f0a026f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackPressed();
            }
        });

        // Strings are resolved from the layout's context, so they follow that context's locale and
        // configuration.
        Resources res = source.getContext().getResources();
        target.resetTitle = res.getString(R.string.resetTitle);
        target.loading = res.getString(R.string.loading);
        target.saving = res.getString(R.string.saving);
        target.passwordString = res.getString(R.string.password);
    }

    @Override
    public void unbind() {
        ResetPasswordFragment target = this.target;
        // target doubles as the bound flag: null means this binding is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.username = null;
        target.password = null;
        target.resetPassword = null;
        target.progressView = null;

        ((TextView) view7f0a0314).removeTextChangedListener(view7f0a0314TextWatcher);
        view7f0a0314TextWatcher = null;
        view7f0a0314 = null;
        view7f0a0312.setOnClickListener(null);
        view7f0a0312 = null;
        view7f0a026f.setOnClickListener(null);
        view7f0a026f = null;

        // The superclass unbinds last, after this class has released everything it added.
        super.unbind();
    }
}
