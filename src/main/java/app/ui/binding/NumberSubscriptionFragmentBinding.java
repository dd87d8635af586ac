/*
 * Declares an abstract data-binding class for the number subscription screen. It holds the title,
 * price, description and plan group views, plus two included layouts exposed as nested binding
 * objects. A subclass applies the view model through setViewModel. The static inflate methods
 * build the view from its layout with no parent and return it already typed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionViewModel;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public abstract class NumberSubscriptionFragmentBinding extends ViewDataBinding {
    /**
     * Only a subclass's setViewModel assigns this, so it is null until then.
     */
    protected ChooseSubscriptionViewModel mViewModel;
    public final CustomFontTextView titleText;
    public final ButtonTextBinding loadingState;
    public final AccountItemBinding expiredLabel;
    public final LinearLayout planGroup;
    public final CustomFontTextView priceText;
    public final CustomFontTextView descriptionText;
    public final LinearLayout monthlyPlan;
    public final LinearLayout yearlyPlan;

    protected NumberSubscriptionFragmentBinding(Object bindingComponent, View root, int localFieldCount, CustomFontTextView titleText,
                                                ButtonTextBinding loadingState, AccountItemBinding expiredLabel, LinearLayout planGroup, CustomFontTextView priceText,
                                                CustomFontTextView descriptionText, LinearLayout monthlyPlan, LinearLayout yearlyPlan
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.loadingState = loadingState;
        this.expiredLabel = expiredLabel;
        this.planGroup = planGroup;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
        this.monthlyPlan = monthlyPlan;
        this.yearlyPlan = yearlyPlan;
    }

    public abstract void setViewModel(ChooseSubscriptionViewModel viewModel);

    public static NumberSubscriptionFragmentBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, so the inflation does not use a per-call component.
        return inflate(inflater, null);
    }

    public static NumberSubscriptionFragmentBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with a null parent and attach set to false, so the returned root is detached
        // and the caller must add it to a container.
        return (NumberSubscriptionFragmentBinding) ViewDataBinding.inflateInternal( inflater, R.layout.number_subscription_fragment, null, false, component);
    }
}
