/*
 * Declares the view fields and the bound NumberScreenState for the numbers_calls_fragment layout,
 * plus static helpers that inflate or attach that layout through DataBindingUtil. A subclass fills
 * the final view fields through the protected constructor and implements setState, while getState
 * just returns mState. The overloads without a component fall back to DataBindingUtil's default
 * component, and those without a parent inflate the layout detached.
 */
package com.alleren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.NumberCallsListView;
import com.alleren.base.components.bottomBanners.ExpiryBarView;
import com.alleren.base.fragments.number.NumberScreenState;

/**
 * Abstract so that the layout-specific subclass supplies setState and the binding passes, while
 * inflate and bind hand callers this type.
 */
public abstract class NumbersCallsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout buttonCallHistory;

    @NonNull
    public final RelativeLayout buttonVoicemails;

    @NonNull
    public final RelativeLayout callNotificationBadge;

    @NonNull
    public final LinearLayout callTabLine;

    @NonNull
    public final ExpiryBarView expiryBarView;

    @NonNull
    public final LinearLayout historyTypeToggle;

    @NonNull
    public final CustomFontTextView lblCallBadge;

    @NonNull
    public final CustomFontTextView lblVoicemailBadge;

    @NonNull
    public final NumberCallsListView numberCallsListView;

    @NonNull
    public final LinearLayout phoneMenu;

    @NonNull
    public final LinearLayout pinMenu;

    @NonNull
    public final LinearLayout seperator;

    @NonNull
    public final CustomFontTextView textView5;

    @NonNull
    public final CustomFontTextView textView6;

    @NonNull
    public final RelativeLayout voicemailNotificationBadge;

    @NonNull
    public final LinearLayout voicemailTabLine;

    @Bindable
    protected NumberScreenState mState;

    protected NumbersCallsFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                          RelativeLayout buttonCallHistory, RelativeLayout buttonVoicemails,
                                          RelativeLayout callNotificationBadge, LinearLayout callTabLine,
                                          ExpiryBarView expiryBarView, LinearLayout historyTypeToggle,
                                          CustomFontTextView lblCallBadge, CustomFontTextView lblVoicemailBadge,
                                          NumberCallsListView numberCallsListView, LinearLayout phoneMenu,
                                          LinearLayout pinMenu, LinearLayout seperator, CustomFontTextView textView5,
                                          CustomFontTextView textView6, RelativeLayout voicemailNotificationBadge,
                                          LinearLayout voicemailTabLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCallHistory = buttonCallHistory;
        this.buttonVoicemails = buttonVoicemails;
        this.callNotificationBadge = callNotificationBadge;
        this.callTabLine = callTabLine;
        this.expiryBarView = expiryBarView;
        this.historyTypeToggle = historyTypeToggle;
        this.lblCallBadge = lblCallBadge;
        this.lblVoicemailBadge = lblVoicemailBadge;
        this.numberCallsListView = numberCallsListView;
        this.phoneMenu = phoneMenu;
        this.pinMenu = pinMenu;
        this.seperator = seperator;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.voicemailNotificationBadge = voicemailNotificationBadge;
        this.voicemailTabLine = voicemailTabLine;
    }

    /**
     * Implementations store the state, mark it dirty and schedule a rebind rather than updating
     * views at once.
     */
    public abstract void setState(@Nullable NumberScreenState state);

    @Nullable
    public NumberScreenState getState() {
        return mState;
    }

    @NonNull
    public static NumbersCallsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NumbersCallsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot follows LayoutInflater rules: true adds the inflated view to root, while
        // false only uses root for layout parameters.
        return DataBindingUtil.<NumbersCallsFragmentBinding>inflate(inflater, R.layout.numbers_calls_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static NumbersCallsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NumbersCallsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passes a null parent and false, so the returned root is detached and takes no layout
        // parameters from a parent.
        return DataBindingUtil.<NumbersCallsFragmentBinding>inflate(inflater, R.layout.numbers_calls_fragment, null, false, component);
    }

    public static NumbersCallsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static NumbersCallsFragmentBinding bind(@NonNull View view,
                                                   @Nullable DataBindingComponent component) {
        // The cast assumes the view was inflated from numbers_calls_fragment.
        return (NumbersCallsFragmentBinding) bind(component, view, R.layout.numbers_calls_fragment);
    }
}
