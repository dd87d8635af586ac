/*
 * Declares the data-binding class for number_choose_package_fragment. It exposes the balance bar,
 * the recycler view and two included layouts as fields, and leaves view-model wiring to a concrete
 * subclass. Instances come from inflate or inflateWith, which delegate to the data-binding library
 * and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.purchases.packages.numbers.ChoosePackageViewModel;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.release.R;

public abstract class NumberChoosePackageBinding extends ViewDataBinding {
  @NonNull
  public final BalanceBar balanceBar;

  @NonNull
  public final ButtonTextBinding bottomSheetHeader;

  @NonNull
  public final AccountItemBinding disclaimerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Last value handed to setViewModel; the subclass reads it when its bindings run.
   */
  protected ChoosePackageViewModel viewModel;

  protected NumberChoosePackageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BalanceBar balanceBar, ButtonTextBinding bottomSheetHeader,
      AccountItemBinding disclaimerLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceBar = balanceBar;
    this.bottomSheetHeader = bottomSheetHeader;
    this.disclaimerLayout = disclaimerLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(ChoosePackageViewModel viewModel);

  @NonNull
  public static NumberChoosePackageBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component, so inflation proceeds without a custom binding component.
    return inflateWith(inflater, null);
  }

  @NonNull
  public static NumberChoosePackageBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attach false, so the returned root is detached and the caller
    // must add it to a container.
    return (NumberChoosePackageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.number_choose_package_fragment, null, false, component);
  }
}
