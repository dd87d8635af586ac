/*
 * Declares the typed binding for the select-number layout: each public final view field holds one
 * view from R.layout.fragment_select_number, handed in by a generated subclass constructor, and
 * mViewModel holds the bound SelectNumberViewModel. The static inflate overloads create the views
 * and the binding together through DataBindingUtil. The bind overloads attach a binding to a view
 * tree that was already inflated from that same layout. Overloads without a DataBindingComponent
 * use DataBindingUtil.getDefaultComponent(). Subclasses implement setViewModel so that assigning
 * the model also schedules a refresh of the views.
 */
package com.alleren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import com.alleren.base.purchases.numbers.SelectNumberViewModel;

public abstract class FragmentSelectNumberBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final CustomFontTextView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomFontTextView retryButton;

  @NonNull
  public final RecyclerView rvSelectNumber;

  @NonNull
  public final CustomFontTextView selectNumberBalanceView;

  @NonNull
  public final CustomFontButton selectNumberHeaderButtonLeft;

  @NonNull
  public final ImageButton selectNumberHeaderButtonRight;

  @NonNull
  public final LinearLayout selectNumberHeaderView;

  @NonNull
  public final ImageView selectNumberSubHeaderIcon;

  @NonNull
  public final RelativeLayout selectNumberSubHeaderIconWrapper;

  @NonNull
  public final CustomFontTextView selectNumberSubHeaderTextPrimary;

  @NonNull
  public final CustomFontTextView selectNumberSubHeaderTextSecondary;

  @NonNull
  public final RelativeLayout selectNumberSubHeaderWrapper;

  @NonNull
  public final CustomFontTextView selectNumberTextView;

  @Bindable
  protected SelectNumberViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to keep for this layout; the
   * views are stored as passed, so the caller must supply the views from this layout in this
   * parameter order.
   */
  protected FragmentSelectNumberBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentView, CustomFontTextView emptyView,
      ProgressBar progressBar, CustomFontTextView retryButton, RecyclerView rvSelectNumber,
      CustomFontTextView selectNumberBalanceView,
      CustomFontButton selectNumberHeaderButtonLeft,
      ImageButton selectNumberHeaderButtonRight, LinearLayout selectNumberHeaderView,
      ImageView selectNumberSubHeaderIcon, RelativeLayout selectNumberSubHeaderIconWrapper,
      CustomFontTextView selectNumberSubHeaderTextPrimary,
      CustomFontTextView selectNumberSubHeaderTextSecondary,
      RelativeLayout selectNumberSubHeaderWrapper, CustomFontTextView selectNumberTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.rvSelectNumber = rvSelectNumber;
    this.selectNumberBalanceView = selectNumberBalanceView;
    this.selectNumberHeaderButtonLeft = selectNumberHeaderButtonLeft;
    this.selectNumberHeaderButtonRight = selectNumberHeaderButtonRight;
    this.selectNumberHeaderView = selectNumberHeaderView;
    this.selectNumberSubHeaderIcon = selectNumberSubHeaderIcon;
    this.selectNumberSubHeaderIconWrapper = selectNumberSubHeaderIconWrapper;
    this.selectNumberSubHeaderTextPrimary = selectNumberSubHeaderTextPrimary;
    this.selectNumberSubHeaderTextSecondary = selectNumberSubHeaderTextSecondary;
    this.selectNumberSubHeaderWrapper = selectNumberSubHeaderWrapper;
    this.selectNumberTextView = selectNumberTextView;
  }

  /**
   * Abstract because the implementation must also mark the model as changed and request a rebind;
   * writing mViewModel alone would leave the views showing old values.
   */
  public abstract void setViewModel(@Nullable SelectNumberViewModel viewModel);

  @Nullable
  public SelectNumberViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  public static FragmentSelectNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSelectNumberBinding>inflate(inflater, R.layout.fragment_select_number, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached anywhere and gets no parent layout
   * parameters.
   */
  @NonNull
  public static FragmentSelectNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSelectNumberBinding>inflate(inflater, R.layout.fragment_select_number, null, false, component);
  }

  public static FragmentSelectNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does not inflate anything: it builds or finds the binding by layout id, so view must be the
   * root of a tree inflated from fragment_select_number.
   */
  public static FragmentSelectNumberBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentSelectNumberBinding)bind(component, view, R.layout.fragment_select_number);
  }
}
