/*
 * Abstract data-binding base for the buy-credit layout. It holds final references to the balance
 * bar, list, scroll view, promotion banner, included location-cell binding and container. It also
 * keeps the bindable PurchaseCreditsViewModel, which a concrete subclass stores and binds through
 * setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.purchases.credits.PromotionBanner;
import com.alleren.base.purchases.credits.PurchaseCreditsViewModel;
import com.alleren.base.widgets.balancebar.BalanceBar;

public abstract class FragmentBuyCreditBinding extends ViewDataBinding {

    @NonNull
    public final BalanceBar balanceBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final PromotionBanner promotionBanner;

    @NonNull
    public final AccountItemBinding locationCell;

    @NonNull
    public final LinearLayout containerLayout;

    @Bindable
    protected PurchaseCreditsViewModel mViewModel;

    /**
     * Every view arrives already resolved by the subclass; _localFieldCount is the number of
     * observables the subclass will register.
     */
    protected FragmentBuyCreditBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       BalanceBar balanceBar,
                                       RecyclerView recyclerView,
                                       NestedScrollView scrollView,
                                       PromotionBanner promotionBanner,
                                       AccountItemBinding locationCell,
                                       LinearLayout containerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceBar = balanceBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.promotionBanner = promotionBanner;
        this.locationCell = locationCell;
        this.containerLayout = containerLayout;
    }

    public abstract void setViewModel(@Nullable PurchaseCreditsViewModel viewModel);

}
