/*
 * Declares the typed binding for the select-number-type layout: each public final view field holds
 * one view from R.layout.fragment_select_number_type, and mViewModel holds the bound
 * SelectNumberTypeViewModel. A generated subclass passes the views to the constructor and
 * implements setViewModel so assigning a model also refreshes the views. The inflate overloads
 * create views and binding together through DataBindingUtil, and the bind overloads attach to a
 * tree already inflated from this layout. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent().
 */
package com.alleren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.R;
import com.alleren.base.widgets.customFont.CustomFontButton;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeViewModel;

public abstract class FragmentSelectNumberTypeBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextView balanceView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final CustomFontTextView emptyView;

  @NonNull
  public final ImageButton headerSpacerNumberType;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomFontTextView retryButton;

  @NonNull
  public final RecyclerView rvSelectNumType;

  @NonNull
  public final CustomFontButton selectNumberTypeHeaderButtonLeft;

  @NonNull
  public final LinearLayout selectNumberTypeHeaderView;

  @NonNull
  public final CustomFontTextView selectNumberTypeTitle;

  /**
   * Written through setViewModel and returned unchanged by getViewModel; null until a model is
   * set.
   */
  @Bindable
  protected SelectNumberTypeViewModel mViewModel;

  /**
   * The views are stored exactly as passed, so the subclass must supply them from this layout in
   * this parameter order; _localFieldCount sizes the base class's observer slots.
   */
  protected FragmentSelectNumberTypeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextView balanceView, LinearLayout contentView,
      CustomFontTextView emptyView, ImageButton headerSpacerNumberType, ProgressBar progressBar,
      CustomFontTextView retryButton, RecyclerView rvSelectNumType,
      CustomFontButton selectNumberTypeHeaderButtonLeft, LinearLayout selectNumberTypeHeaderView,
      CustomFontTextView selectNumberTypeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceView = balanceView;
    this.contentView = contentView;
    this.emptyView = emptyView;
    this.headerSpacerNumberType = headerSpacerNumberType;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.rvSelectNumType = rvSelectNumType;
    this.selectNumberTypeHeaderButtonLeft = selectNumberTypeHeaderButtonLeft;
    this.selectNumberTypeHeaderView = selectNumberTypeHeaderView;
    this.selectNumberTypeTitle = selectNumberTypeTitle;
  }

  /**
   * Abstract so the implementation can mark the model changed and request a rebind, not just store
   * it.
   */
  public abstract void setViewModel(@Nullable SelectNumberTypeViewModel viewModel);

  @Nullable
  public SelectNumberTypeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true the inflated tree is
   * added to it.
   */
  @NonNull
  public static FragmentSelectNumberTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectNumberTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSelectNumberTypeBinding>inflate(inflater, R.layout.fragment_select_number_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectNumberTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach the result anywhere.
   */
  @NonNull
  public static FragmentSelectNumberTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSelectNumberTypeBinding>inflate(inflater, R.layout.fragment_select_number_type, null, false, component);
  }

  public static FragmentSelectNumberTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds or finds the binding by layout id, so view must be the root of a tree inflated from
   * fragment_select_number_type.
   */
  public static FragmentSelectNumberTypeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentSelectNumberTypeBinding)bind(component, view, R.layout.fragment_select_number_type);
  }
}
