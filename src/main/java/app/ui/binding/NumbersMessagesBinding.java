/*
 * Declares the views of the numbers_messages_fragment layout (balance bar, header, app bar, KYC
 * status banner, message list, and a nested VerifyRowBinding for the empty screen) plus a
 * BannerViewModel variable. The concrete subclass implements setViewModel and the rebinding.
 * inflate passes the layout to the data binding library, which creates that subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.alleren.base.number.kyc.KYCStatusBanner;
import com.alleren.base.number.messaging.NumberMessageListView;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.release.R;

import numberdetail.BannerViewModel;

public abstract class NumbersMessagesBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final BalanceBar balanceBar;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * This is a nested binding, not a view. The subclass builds it with VerifyRowBinding.bind, and
     * passes null when that slot of the mapped views is empty.
     */
    @NonNull
    public final VerifyRowBinding emptyScreen;

    @NonNull
    public final KYCStatusBanner kycStatusBanner;

    @NonNull
    public final NumberMessageListView messageList;

    /**
     * getViewModel reads this field and the subclass's setViewModel writes it.
     */
    protected BannerViewModel viewModel;

    protected NumbersMessagesBinding(Object _bindingComponent, @NonNull View root, int localFieldCount, BalanceBar balanceBar,
            LinearLayout headerLayout, AppBarLayout appBar, VerifyRowBinding emptyScreen,
            KYCStatusBanner kycStatusBanner, NumberMessageListView messageList) {
        super(_bindingComponent, root, localFieldCount);
        this.balanceBar = balanceBar;
        this.headerLayout = headerLayout;
        this.appBar = appBar;
        this.emptyScreen = emptyScreen;
        this.kycStatusBanner = kycStatusBanner;
        this.messageList = messageList;
    }

    public abstract void setViewModel(BannerViewModel viewModel);

  @NonNull
  public static NumbersMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // the default component is fetched but not passed on; null is used instead
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static NumbersMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates numbers_messages_fragment and returns the library's binding for it.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.numbers_messages_fragment, parent, attachToParent, component);
  }

    public BannerViewModel getViewModel() {
        return viewModel;
    }
}
