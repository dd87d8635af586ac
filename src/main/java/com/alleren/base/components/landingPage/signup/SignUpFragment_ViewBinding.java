/*
 * Connects SignUpFragment to its inflated layout. The constructor looks up each view by id, casts
 * it to the field's type and assigns it. It also attaches click, editor-action and text-change
 * listeners that forward to the fragment's handler methods, and resolves the bound strings from
 * the view's resources. Each view that carries a listener is also kept in a field such as
 * view7f090241, so unbind can detach exactly those listeners later. unbind clears the fragment's
 * view fields and this object's references, and may be called only once.
 */
package com.alleren.base.components.landingPage.signup;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.landingPage.ProgressView;

public class SignUpFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private SignUpFragment target;

    private View view7f090241;
    private View view7f090309;
    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher view7f090309TextWatcher;
    private View view7f0902e2;
    private View view7f0901f5;
    private View view7f0901e1;

    @UiThread
    public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw if an id is missing from the layout, and the description
        // string names the field or method in that error. The layout must therefore contain every
        // bound id.
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.signup_etEmail, "field 'etEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.toggle_pass, "field 'togglePasswordView' and method 'togglePassword'");
        target.togglePasswordView = Utils.castView(view, R.id.toggle_pass, "field 'togglePasswordView'", ImageView.class);
        view7f090241 = view;
        // DebouncingOnClickListener filters rapid repeated clicks. castParam hands the clicked
        // view to togglePassword as an ImageView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.togglePassword(Utils.castParam(p0, "doClick", 0, "togglePassword", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.signup_etPassword, "field 'etPassword', method 'onSignUpEditor', and method 'passwordChanged'");
        target.etPassword = Utils.castView(view, R.id.signup_etPassword, "field 'etPassword'", EditText.class);
        view7f090309 = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The result is returned unchanged, so true from onSignUpEditor marks the editor
                // action as consumed.
                return target.onSignUpEditor(p0, p1, p2);
            }
        });
        // Only onTextChanged forwards, and passwordChanged rereads the field rather than using the
        // arguments. The password prefilled by setText in onActivityCreated also passes through
        // here, so the button state matches the restored text.
        view7f090309TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.passwordChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f090309TextWatcher);
        view = Utils.findRequiredView(source, R.id.signup_button, "field 'signUpButton' and method 'signupButtonClicked'");
        target.signUpButton = Utils.castView(view, R.id.signup_button, "field 'signUpButton'", CustomFontTextView.class);
        view7f0902e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signupButtonClicked();
            }
        });
        // progressView and etEmail have no listener, so they are not kept for unbind.
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressDialog, "field 'progressView'", ProgressView.class);
        // headerButtonLeft and login_button bind only methods, so no fragment field receives them.
        // The saved view is needed just for unbind.
        view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'closeClicked'");
        view7f0901f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_button, "method 'loginButtonClicked'");
        view7f0901e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginButtonClicked();
            }
        });

        // Strings are read from the source view's context at bind time.
        // loginValidCharLengthDescription fills the field named
        // signupPleaseEnterCorrectCharLengthPass.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.fetchingProfile = res.getString(R.string.fetching_profile);
        target.signupTitle = res.getString(R.string.signupTitle);
        target.signupPleaseEnterValidEmail = res.getString(R.string.signupPleaseEnterValidEmail);
        target.signupPleaseEnterCorrectCharLengthPass = res.getString(R.string.loginValidCharLengthDescription);
        target.signupCreating = res.getString(R.string.creating);
        target.signupAccount = res.getString(R.string.signupAccount);
        target.signupErrorOccuredTryLater = res.getString(R.string.errorMessage);
    }

    @CallSuper
    @Override
    public void unbind() {
        SignUpFragment target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the old view hierarchy.
        target.etEmail = null;
        target.togglePasswordView = null;
        target.etPassword = null;
        target.signUpButton = null;
        target.progressView = null;

        // Each listener is detached before its reference is dropped, so these views no longer call
        // into the fragment.
        view7f090241.setOnClickListener(null);
        view7f090241 = null;
        ((TextView) view7f090309).setOnEditorActionListener(null);
        ((TextView) view7f090309).removeTextChangedListener(view7f090309TextWatcher);
        view7f090309TextWatcher = null;
        view7f090309 = null;
        view7f0902e2.setOnClickListener(null);
        view7f0902e2 = null;
        view7f0901f5.setOnClickListener(null);
        view7f0901f5 = null;
        view7f0901e1.setOnClickListener(null);
        view7f0901e1 = null;
    }
}
