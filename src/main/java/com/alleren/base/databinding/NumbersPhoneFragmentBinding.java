/*
 * Declares the view references and the bindable NumberScreenState for the numbers_phone_fragment
 * layout. Static inflate and bind methods resolve that layout through DataBindingUtil and return
 * the binding typed as this class. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). setState is left to the concrete subclass, which also
 * decides how the state affects the views.
 */
package com.alleren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontEditText;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.bottomBanners.ExpiryBarView;
import com.alleren.base.fragments.number.NumberScreenState;

/**
 * Every view field is final and assigned once in the constructor, so callers read them directly
 * and never see them replaced.
 */
public abstract class NumbersPhoneFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextView balanceView;

  @NonNull
  public final RelativeLayout bottomStatusContainer;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageButton btnErase;

  @NonNull
  public final FrameLayout callDialpadCallButton;

  @NonNull
  public final CustomFontTextView callDialpadContact;

  @NonNull
  public final RelativeLayout callDialpadDisplay;

  @NonNull
  public final CustomFontEditText callDialpadNumber;

  @NonNull
  public final RelativeLayout dialpadContainer;

  @NonNull
  public final ExpiryBarView expiryBarView;

  /**
   * Written only through the subclass's setState; getState returns whatever was last stored,
   * possibly null.
   */
  @Bindable
  protected NumberScreenState mState;

  /**
   * The local field count is handed straight to ViewDataBinding; the view arguments must arrive in
   * this exact order because several share a type (three RelativeLayouts, two ImageButtons, two
   * CustomFontTextViews).
   */
  protected NumbersPhoneFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextView balanceView, RelativeLayout bottomStatusContainer, ImageButton btnAdd,
      ImageButton btnErase, FrameLayout callDialpadCallButton, CustomFontTextView callDialpadContact,
      RelativeLayout callDialpadDisplay, CustomFontEditText callDialpadNumber,
      RelativeLayout dialpadContainer, ExpiryBarView expiryBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceView = balanceView;
    this.bottomStatusContainer = bottomStatusContainer;
    this.btnAdd = btnAdd;
    this.btnErase = btnErase;
    this.callDialpadCallButton = callDialpadCallButton;
    this.callDialpadContact = callDialpadContact;
    this.callDialpadDisplay = callDialpadDisplay;
    this.callDialpadNumber = callDialpadNumber;
    this.dialpadContainer = dialpadContainer;
    this.expiryBarView = expiryBarView;
  }

  /**
   * Implementations are expected to store the state and schedule a rebind rather than update views
   * immediately.
   */
  public abstract void setState(@Nullable NumberScreenState State);

  @Nullable
  public NumberScreenState getState() {
    return mState;
  }

  @NonNull
  public static NumbersPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component, so both paths
    // inflate the same layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NumbersPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because the layout resource passed here is numbers_phone_fragment, whose
    // binding class extends this one.
    return (NumbersPhoneFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.numbers_phone_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NumbersPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NumbersPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and attachToRoot false, so the inflated view is returned unattached and
    // gets no parent layout params.
    return (NumbersPhoneFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.numbers_phone_fragment, null, false, component);
  }

  public static NumbersPhoneFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NumbersPhoneFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an already-inflated view rather than inflating a new one; the layout id tells the
    // library which binding class to build.
    return (NumbersPhoneFragmentBinding)bind(component, view, R.layout.numbers_phone_fragment);
  }
}
