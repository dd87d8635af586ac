/*
 * Declares the binding for the number-type selection screen. It exposes the back button,
 * container, list and title views from fragment_select_number_type, plus a bindable
 * SelectNumberTypeViewModel, and leaves setViewModel to a concrete subclass. Both static inflate
 * overloads create the concrete binding through the data-binding library; the shorter one passes
 * the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.purchases.numbertypes.SelectNumberTypeViewModel;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public abstract class SelectNumberTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomFontTextView titleText;

  @Bindable
  protected SelectNumberTypeViewModel mViewModel;

  /**
   * The views arrive already resolved from the inflated layout, and the constructor only stores
   * them.
   */
  protected SelectNumberTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, FrameLayout container, RecyclerView recyclerView,
      CustomFontTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable SelectNumberTypeViewModel viewModel);

  @NonNull
  public static SelectNumberTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectNumberTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library picks the concrete binding class from the layout resource, so the returned
    // object is a subclass instance.
    return ViewDataBinding.<SelectNumberTypeBinding>inflateInternal(inflater, R.layout.fragment_select_number_type, root, attachToRoot, component);
  }
}
