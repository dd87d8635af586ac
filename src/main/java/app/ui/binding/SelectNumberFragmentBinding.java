/*
 * Declares the data binding for the number selection screen. It holds the numbers RecyclerView,
 * two included layouts bound as ButtonTextBinding and ToggleIconBinding, and two bindable
 * variables, the view model and a loading flag, whose setters a generated subclass implements.
 * Both inflate overloads reach inflateInternal with the fragment_select_number layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.purchases.numbers.SelectNumberViewModel;
import com.alleren.release.R;

public abstract class SelectNumberFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ButtonTextBinding header;

  @NonNull
  public final RecyclerView numbersList;

  @NonNull
  public final ToggleIconBinding searchBar;

  @Bindable
  protected SelectNumberViewModel viewModel;

  /**
   * Because it is a primitive, the flag reads false until setLoading is called.
   */
  @Bindable
  protected boolean loading;

  protected SelectNumberFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonTextBinding header, RecyclerView numbersList, ToggleIconBinding searchBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.numbersList = numbersList;
    this.searchBar = searchBar;
  }

  public abstract void setViewModel(@Nullable SelectNumberViewModel viewModel);

  public abstract void setLoading(boolean loading);

  @NonNull
  public static SelectNumberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up and discarded, and the four-argument overload receives
    // null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static SelectNumberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectNumberFragmentBinding>inflateInternal(inflater, R.layout.fragment_select_number, root, attachToRoot, component);
  }
}
