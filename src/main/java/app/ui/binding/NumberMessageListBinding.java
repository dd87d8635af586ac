/*
 * Declares the typed handle for the message list layout as a data binding. It exposes the layout's
 * RecyclerView and a bindable banner view model whose setter is left to a generated subclass. Both
 * inflate overloads end in inflateInternal, which inflates the layout and returns that subclass.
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

import com.alleren.release.R;

import numberdetail.BannerViewModel;

public abstract class NumberMessageListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView messageList;

  @Bindable
  protected BannerViewModel viewModel;

  protected NumberMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView messageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageList = messageList;
  }

  public abstract void setViewModel(@Nullable BannerViewModel viewModel);

  @NonNull
  public static NumberMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched but not kept, and the overload below receives null as its
    // component instead.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static NumberMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NumberMessageListBinding>inflateInternal(inflater, R.layout.number_message_list_view, root, attachToRoot, component);
  }
}
