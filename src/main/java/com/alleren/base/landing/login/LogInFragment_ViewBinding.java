/*
 * Binds a LogInFragment to its layout on top of the bindings made by
 * LoginStateHandlingFragment_ViewBinding. The constructor first runs the parent binding, then
 * stores the title and email views in fragment fields. It also hooks click listeners to four
 * views, attaches an editor action listener to the password field and loads the log-in title
 * string. unbind reverses these steps and then calls the parent unbind, so the parent's cleanup
 * runs last.
 */
package com.alleren.base.landing.login;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;

public final class LogInFragment_ViewBinding extends LoginStateHandlingFragment_ViewBinding {
    /**
     * This typed reference belongs to the subclass; a null value marks these bindings as cleared.
     */
    private LogInFragment target;

    private View headerButtonLeftView;

    private View signUpButtonView;

    private View loginButtonView;

    private View forgotView;

    private View passwordView;

    public LogInFragment_ViewBinding(LogInFragment target, View source) {
        // The parent binding runs first, so its lookups and listeners are in place before this
        // class adds its own.
        super(target, source);
        this.target = target;
        target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvScreenTitle'", CustomFontTextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, com.alleren.release.R.id.login_etEmail, "field 'etEmail'", EditText.class);
        View view = Utils.findRequiredView(source, com.alleren.release.R.id.headerButtonLeft, "method 'closeClicked'");
        headerButtonLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeClicked();
            }
        });
        view = Utils.findRequiredView(source, com.alleren.release.R.id.signup_button, "method 'switchViewButtonClicked'");
        signUpButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchViewButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, com.alleren.release.R.id.login_button, "method 'loginButtonClicked'");
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, com.alleren.release.R.id.tvForgot, "method 'onForgotClicked'");
        forgotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgotClicked();
            }
        });
        // The password field has no fragment field of its own. It is looked up only to attach the
        // editor listener, whose handled result comes from onSignUpEditor.
        view = Utils.findRequiredView(source, com.alleren.release.R.id.login_etPassword, "method 'onSignUpEditor'");
        passwordView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                return target.onSignUpEditor(textView, actionId, event);
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        target.logInTitle = res.getString(com.alleren.release.R.string.loginText);
    }

    @Override
    public void unbind() {
        LogInFragment target = this.target;
        // A second unbind stops here, before it touches the view references that the first call
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvScreenTitle = null;
        target.etEmail = null;
        headerButtonLeftView.setOnClickListener(null);
        headerButtonLeftView = null;
        signUpButtonView.setOnClickListener(null);
        signUpButtonView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        forgotView.setOnClickListener(null);
        forgotView = null;
        ((TextView) passwordView).setOnEditorActionListener(null);
        passwordView = null;
        // Called last, after this level has removed its own listeners, so the parent clears its
        // part only once the subclass is done.
        super.unbind();
    }
}
