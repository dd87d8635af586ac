/*
 * Binds a ForgotPasswordSentFragment to its layout. Two text views go into fragment fields, and
 * one title string is copied from resources. The OK and header back buttons get click listeners
 * that call okClicked and backClicked. The two button views are kept only in this binding, for
 * unbind, which clears the fields and listeners and may run only once.
 */
package com.alleren.base.landing.login;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;

public final class ForgotPasswordSentFragment_ViewBinding implements Unbinder {
    private ForgotPasswordSentFragment target;

    private View okButtonView;

    private View headerButtonLeftView;

    public ForgotPasswordSentFragment_ViewBinding(ForgotPasswordSentFragment target, View source) {
        this.target = target;
        target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvScreenTitle'", CustomFontTextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, com.alleren.release.R.id.tv_email, "field 'tvEmail'", CustomFontTextView.class);
        // The OK button has no fragment field; this lookup exists only to wire its click to
        // okClicked.
        View view = Utils.findRequiredView(source, com.alleren.release.R.id.button_ok, "method 'okClicked'");
        okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.okClicked();
            }
        });
        view = Utils.findRequiredView(source, com.alleren.release.R.id.headerButtonLeft, "method 'backClicked'");
        headerButtonLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClicked();
            }
        });
        // The title is read once, at bind time, into a plain field on the fragment.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.forgotPasswordSuccessTitle = res.getString(com.alleren.release.R.string.forgotPasswordSuccessTitle);
    }

    @Override
    public void unbind() {
        ForgotPasswordSentFragment target = this.target;
        // A repeat unbind is rejected here instead of failing later on the already-null button
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvScreenTitle = null;
        target.tvEmail = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;
        headerButtonLeftView.setOnClickListener(null);
        headerButtonLeftView = null;
    }
}
