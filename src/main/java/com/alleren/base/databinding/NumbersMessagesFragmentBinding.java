/*
 * Declares the three view fields and the bound NumberScreenState for the numbers_messages_fragment
 * layout, with static inflate and bind helpers that go through DataBindingUtil for that layout id.
 * A subclass fills the final fields through the protected constructor and implements setState, and
 * getState returns whatever was last stored in mState. Overloads without a DataBindingComponent
 * use DataBindingUtil's default component, and those without a parent inflate the layout detached.
 */
package com.alleren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.NumberMessageListView;
import com.alleren.base.components.bottomBanners.ExpiryBarView;
import com.alleren.base.fragments.number.NumberScreenState;

public abstract class NumbersMessagesFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CustomFontTextView balanceView;

    @NonNull
    public final ExpiryBarView expiryBarView;

    @NonNull
    public final NumberMessageListView lvNumberMessages;

    @Bindable
    protected NumberScreenState mState;

    /**
     * The three views are stored as given. _localFieldCount tells the superclass how many
     * observable fields the subclass will watch.
     */
    protected NumbersMessagesFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                             CustomFontTextView balanceView, ExpiryBarView expiryBarView,
                                             NumberMessageListView lvNumberMessages) {
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceView = balanceView;
        this.expiryBarView = expiryBarView;
        this.lvNumberMessages = lvNumberMessages;
    }

    /**
     * Left to the subclass, which decides how a new state reaches the views.
     */
    public abstract void setState(@Nullable NumberScreenState state);

    @Nullable
    public NumberScreenState getState() {
        return mState;
    }

    @NonNull
    public static NumbersMessagesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NumbersMessagesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout parameters for the inflated view.
        return DataBindingUtil.<NumbersMessagesFragmentBinding>inflate(inflater, R.layout.numbers_messages_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static NumbersMessagesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NumbersMessagesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, so the returned root view is detached.
        return DataBindingUtil.<NumbersMessagesFragmentBinding>inflate(inflater, R.layout.numbers_messages_fragment, null, false, component);
    }

    public static NumbersMessagesFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static NumbersMessagesFragmentBinding bind(@NonNull View view,
                                                      @Nullable DataBindingComponent component) {
        // The cast assumes the view was inflated from numbers_messages_fragment.
        return (NumbersMessagesFragmentBinding) bind(component, view, R.layout.numbers_messages_fragment);
    }
}
