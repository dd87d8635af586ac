/*
 * Abstract data-binding holder for the pay-as-you-go header. It stores the balance text, label,
 * progress view, header container, expired container and rounded container passed in by a
 * subclass, and declares setters for the presenter, header data and phone number that the subclass
 * implements. The static inflate methods build the binding from pay_as_you_go_header_view through
 * the data binding library, and the getters return whatever the setters last stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.numbersettings.HeaderViewObject;
import app.numbersettings.HeaderViewPresenter;
import com.alleren.base.number.settings.balanceheader.BalanceProgressView;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.rounded.RoundedFrameLayout;
import com.alleren.release.R;

public abstract class PayAsYouGoHeaderBinding extends ViewDataBinding {

    @NonNull
    public final CustomFontTextView balanceText;
    @NonNull
    public final CustomFontTextView labelText;
    @NonNull
    public final BalanceProgressView progressView;
    @NonNull
    public final RelativeLayout headerContainer;
    /**
     * Bindable inputs read by the subclass when it rebinds; each is replaced only through its
     * setter and may be null.
     */
    @Bindable
    protected HeaderViewPresenter uiState;
    @Bindable
    protected HeaderViewObject dataModel;
    @Bindable
    protected PhoneNumber phoneNumber;
    @NonNull
    public final FrameLayout expiredContainer;
    @NonNull
    public final RoundedFrameLayout roundedContainer;

    protected PayAsYouGoHeaderBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            CustomFontTextView balanceText,
            CustomFontTextView labelText,
            BalanceProgressView progressView,
            RelativeLayout headerContainer,
            FrameLayout expiredContainer,
            RoundedFrameLayout roundedContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceText = balanceText;
        this.labelText = labelText;
        this.progressView = progressView;
        this.headerContainer = headerContainer;
        this.expiredContainer = expiredContainer;
        this.roundedContainer = roundedContainer;
    }

    public abstract void setUiState(@Nullable HeaderViewPresenter UIState);

    public abstract void setDataModel(@Nullable HeaderViewObject DataModel);

    /**
     * Convenience overload that ends in the four-argument form with a null binding component.
     */
    public static PayAsYouGoHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot
    ) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static PayAsYouGoHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object bindingComponent
    ) {
        // The layout id decides which concrete binding the library builds; the library's generic
        // return is narrowed to this class by the method's return type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.pay_as_you_go_header_view, root, attachToRoot, bindingComponent);
    }

    public abstract void setPhoneNumber(@Nullable PhoneNumber PhoneNumber);

    /**
     * Returns the presenter last passed to setUiState, or null before any call.
     */
    public HeaderViewPresenter getUiState() {
        return uiState;
    }

    public HeaderViewObject getDataModel() {
        return dataModel;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
