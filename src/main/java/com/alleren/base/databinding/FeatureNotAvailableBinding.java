/*
 * Declares the typed binding for the feature_not_available layout. It exposes no view fields and
 * carries only a bindable NumberScreenState. The inflate and bind factories pass that layout id to
 * DataBindingUtil and cast the result. Callers then supply the state through setState, which a
 * subclass must implement.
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
import com.alleren.base.fragments.number.NumberScreenState;

public abstract class FeatureNotAvailableBinding extends ViewDataBinding {
  /**
   * Holds the state that the layout's expressions read. It is null until setState is called.
   */
  @Bindable
  protected NumberScreenState mState;

  protected FeatureNotAvailableBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the implementation can pair storing the state with scheduling a rebind. getState
   * only returns the stored value.
   */
  public abstract void setState(@Nullable NumberScreenState state);

  @Nullable
  public NumberScreenState getState() {
    return mState;
  }

  @NonNull
  public static FeatureNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the overloads use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeatureNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (FeatureNotAvailableBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.feature_not_available, root, attachToRoot, component);
  }

  @NonNull
  public static FeatureNotAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeatureNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy.
    return (FeatureNotAvailableBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.feature_not_available, null, false, component);
  }

  public static FeatureNotAvailableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FeatureNotAvailableBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view already inflated from feature_not_available, since the result is cast to this
    // binding type.
    return (FeatureNotAvailableBinding)bind(component, view, R.layout.feature_not_available);
  }
}
