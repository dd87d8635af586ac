/*
 * Declares the binding type for the region selection layout. It holds final references to fifteen
 * views and the bound SelectRegionViewModel, and leaves setViewModel to a subclass. The static
 * inflate and bind overloads produce an instance for R.layout.fragment_select_region through
 * DataBindingUtil. Overloads without a component use DataBindingUtil's default component.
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
import com.alleren.base.components.CustomFontButton;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.SearchBar;
import com.alleren.base.purchases.region.SelectRegionViewModel;

public abstract class FragmentSelectRegionBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextView balanceView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final CustomFontTextView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomFontTextView retryButton;

  @NonNull
  public final RecyclerView rvSelectRegion;

  @NonNull
  public final ImageView selectRegionFindMyLocationDisclosureIndicator;

  @NonNull
  public final RelativeLayout selectRegionFindMyLocationIconWrapper;

  @NonNull
  public final RelativeLayout selectRegionFindMyLocationWrapper;

  @NonNull
  public final CustomFontButton selectRegionHeaderButtonLeft;

  @NonNull
  public final ImageButton selectRegionHeaderButtonRight;

  @NonNull
  public final LinearLayout selectRegionHeaderView;

  @NonNull
  public final SearchBar selectRegionSearchBar;

  @NonNull
  public final LinearLayout selectRegionSearchBarContainer;

  @NonNull
  public final CustomFontTextView selectRegionTextView;

  /**
   * getViewModel returns this field, so it reads null until a view model has been assigned here.
   */
  @Bindable
  protected SelectRegionViewModel mViewModel;

  /**
   * Each view arrives already cast from the bindings array by the subclass. _localFieldCount is
   * the number of observable fields the subclass tracks.
   */
  protected FragmentSelectRegionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextView balanceView, LinearLayout contentView, CustomFontTextView emptyView,
      ProgressBar progressBar, CustomFontTextView retryButton, RecyclerView rvSelectRegion,
      ImageView selectRegionFindMyLocationDisclosureIndicator,
      RelativeLayout selectRegionFindMyLocationIconWrapper,
      RelativeLayout selectRegionFindMyLocationWrapper,
      CustomFontButton selectRegionHeaderButtonLeft, ImageButton selectRegionHeaderButtonRight,
      LinearLayout selectRegionHeaderView, SearchBar selectRegionSearchBar,
      LinearLayout selectRegionSearchBarContainer, CustomFontTextView selectRegionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceView = balanceView;
    this.contentView = contentView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.rvSelectRegion = rvSelectRegion;
    this.selectRegionFindMyLocationDisclosureIndicator = selectRegionFindMyLocationDisclosureIndicator;
    this.selectRegionFindMyLocationIconWrapper = selectRegionFindMyLocationIconWrapper;
    this.selectRegionFindMyLocationWrapper = selectRegionFindMyLocationWrapper;
    this.selectRegionHeaderButtonLeft = selectRegionHeaderButtonLeft;
    this.selectRegionHeaderButtonRight = selectRegionHeaderButtonRight;
    this.selectRegionHeaderView = selectRegionHeaderView;
    this.selectRegionSearchBar = selectRegionSearchBar;
    this.selectRegionSearchBarContainer = selectRegionSearchBarContainer;
    this.selectRegionTextView = selectRegionTextView;
  }

  public abstract void setViewModel(@Nullable SelectRegionViewModel viewModel);

  @Nullable
  public SelectRegionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSelectRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so it behaves like the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToParent false, the root view is returned unattached, and no parent
    // layout params are applied.
    return (FragmentSelectRegionBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_select_region, null, false, component);
  }

  @NonNull
  public static FragmentSelectRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent component) {
    // When attachToParent is true and parent is non-null, the inflated root is added to parent.
    return (FragmentSelectRegionBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_select_region, parent, attachToParent, component);
  }

  public static FragmentSelectRegionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSelectRegionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id is passed, so the binding is built for the views of fragment_select_region
    // that are found under view.
    return (FragmentSelectRegionBinding)bind(component, view, R.layout.fragment_select_region);
  }
}
