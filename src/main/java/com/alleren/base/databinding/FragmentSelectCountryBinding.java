/*
 * Declares the views and the view-model variable of the fragment_select_country layout, plus the
 * static entry points that inflate or bind that layout. A subclass constructor hands in each view
 * reference once and it is kept in a public final field, so callers reach views directly without
 * lookups. The view model lives in a protected field that the abstract setViewModel is left to
 * fill, while getViewModel reads it back. Every inflate and bind overload goes through
 * DataBindingUtil with R.layout.fragment_select_country and falls back to the default binding
 * component when none is given.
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
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.R;
import com.alleren.base.widgets.customFont.CustomFontButton;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.purchases.countries.SelectCountryViewModel;

public abstract class FragmentSelectCountryBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final CustomFontTextView balanceView;

  @NonNull
  public final ImageView caIvIcon;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final CustomFontTextView countriesTvName;

  @NonNull
  public final CustomFontTextView emptyView;

  @NonNull
  public final LinearLayout flagLayout;

  @NonNull
  public final RelativeLayout freeButton;

  @NonNull
  public final RelativeLayout freeNumber;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final ImageView ivDisclosureIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomFontTextView retryButton;

  @NonNull
  public final RecyclerView rvSelectCountry;

  @NonNull
  public final CustomFontButton selectCountryHeaderButtonLeft;

  @NonNull
  public final CustomFontTextView textView;

  @NonNull
  public final ImageView usIvIcon;

  @Bindable
  protected SelectCountryViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to the base class and tells it how many observable fields
   * the subclass will track; the view arguments arrive already cast from the subclass's mapped
   * view array.
   */
  protected FragmentSelectCountryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextView balanceView, ImageView caIvIcon, LinearLayout contentView,
      CustomFontTextView countriesTvName, CustomFontTextView emptyView, LinearLayout flagLayout,
      RelativeLayout freeButton, RelativeLayout freeNumber, ImageButton headerButtonRight,
      LinearLayout headerView, ImageView ivDisclosureIndicator, ProgressBar progressBar,
      CustomFontTextView retryButton, RecyclerView rvSelectCountry,
      CustomFontButton selectCountryHeaderButtonLeft, CustomFontTextView textView,
      ImageView usIvIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceView = balanceView;
    this.caIvIcon = caIvIcon;
    this.contentView = contentView;
    this.countriesTvName = countriesTvName;
    this.emptyView = emptyView;
    this.flagLayout = flagLayout;
    this.freeButton = freeButton;
    this.freeNumber = freeNumber;
    this.headerButtonRight = headerButtonRight;
    this.headerView = headerView;
    this.ivDisclosureIndicator = ivDisclosureIndicator;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.rvSelectCountry = rvSelectCountry;
    this.selectCountryHeaderButtonLeft = selectCountryHeaderButtonLeft;
    this.textView = textView;
    this.usIvIcon = usIvIcon;
  }

  @Nullable
  public SelectCountryViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  /**
   * Left abstract so the subclass can mark its dirty state and schedule a rebind as well as
   * storing the value.
   */
  public abstract void setViewModel(@Nullable SelectCountryViewModel viewModel);

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the inflated view is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil selects the binding class from the layout id given here, and the result is
    // cast to this type.
    return ((FragmentSelectCountryBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_select_country, root, attachToRoot, bindingComponent));
  }

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a parent itself.
    return ((FragmentSelectCountryBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_select_country, null, false, bindingComponent));
  }

  public static FragmentSelectCountryBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSelectCountryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Delegates to the base class's bind with this layout's id and casts the result to this type.
    return (FragmentSelectCountryBinding)bind(bindingComponent, view, R.layout.fragment_select_country);
  }
}
