/*
 * Declares the typed holder for the number_choose_package_fragment layout, exposing its fourteen
 * views as final fields and a bindable ChoosePackageViewModel. The static inflate and bind
 * overloads all pass that layout id to DataBindingUtil or ViewDataBinding.bind. Overloads without
 * a DataBindingComponent use DataBindingUtil.getDefaultComponent(). Being abstract, it needs a
 * subclass that implements setViewModel and performs the actual binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.R;
import com.alleren.base.widgets.customFont.CustomFontButton;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.purchases.packages.numbers.ChoosePackageViewModel;

public abstract class NumberChoosePackageFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CustomFontTextView balanceView;
    @NonNull
    public final ConstraintLayout contentView;
    @NonNull
    public final CustomFontTextView emptyView;
    @NonNull
    public final CustomFontButton headerButtonLeft;
    @NonNull
    public final ImageButton headerButtonRight;
    @NonNull
    public final CustomFontTextView headerTitle;
    @NonNull
    public final LinearLayout headerView;
    @NonNull
    public final ImageView infoImage;
    @NonNull
    public final CustomFontTextView infoMessage;
    @NonNull
    public final LinearLayout infoView;
    @NonNull
    public final RelativeLayout lvContainer;
    @NonNull
    public final RecyclerView lvPackageChoices;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final CustomFontTextView retryButton;
    @Bindable
    protected ChoosePackageViewModel mViewModel;

    /**
     * The views arrive already located, so this constructor only stores them. _localFieldCount
     * goes to ViewDataBinding and sets how many observed fields the subclass can register.
     */
    protected NumberChoosePackageFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
         CustomFontTextView balanceView,  ConstraintLayout contentView,  CustomFontTextView emptyView,  CustomFontButton headerButtonLeft,  ImageButton headerButtonRight,  CustomFontTextView headerTitle,  LinearLayout headerView,  ImageView infoImage,  CustomFontTextView infoMessage,  LinearLayout infoView,  RelativeLayout lvContainer,  RecyclerView lvPackageChoices,  ProgressBar progressBar,  CustomFontTextView retryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceView = balanceView;
        this.contentView = contentView;
        this.emptyView = emptyView;
        this.headerButtonLeft = headerButtonLeft;
        this.headerButtonRight = headerButtonRight;
        this.headerTitle = headerTitle;
        this.headerView = headerView;
        this.infoImage = infoImage;
        this.infoMessage = infoMessage;
        this.infoView = infoView;
        this.lvContainer = lvContainer;
        this.lvPackageChoices = lvPackageChoices;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    /**
     * Each subclass decides how a new model marks bindings dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable ChoosePackageViewModel viewModel);
    @Nullable
    public ChoosePackageViewModel getViewModel() {
        // Returns null until setViewModel has been called with a model.
        return mViewModel;
    }

    @NonNull
    public static NumberChoosePackageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NumberChoosePackageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells DataBindingUtil which layout to inflate; with attachToRoot true, the
        // inflated view is added to root.
        return DataBindingUtil.<NumberChoosePackageFragmentBinding>inflate(inflater, R.layout.number_choose_package_fragment,
            root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NumberChoosePackageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NumberChoosePackageFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false leave the inflated root detached, so the caller
        // must add it to a hierarchy.
        return DataBindingUtil.<NumberChoosePackageFragmentBinding>inflate(inflater, R.layout.number_choose_package_fragment,
            null, false, bindingComponent);
    }
    public static NumberChoosePackageFragmentBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; uses the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NumberChoosePackageFragmentBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets the library choose the binding for this layout, and the result is
        // cast to this type for callers.
        return (NumberChoosePackageFragmentBinding)bind(bindingComponent, view, R.layout.number_choose_package_fragment);
    }
}
