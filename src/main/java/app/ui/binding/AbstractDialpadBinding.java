/*
 * Holds the dialpad screen's views, each found once when the binding is created, together with the
 * calling-unavailable state bound to them. A subclass passes every view in through the
 * constructor. It must also store the state in mViewModel so that getViewModel returns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.number.calls.CallingUnavailableState;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.base.widgets.customFont.CustomFontTextView;

/**
 * Base data binding for numbers_phone_fragment (the dialpad screen); the generated subclass
 * implements setViewModel, which shows or hides the calling-unavailable state.
 */
public abstract class AbstractDialpadBinding extends ViewDataBinding {
    @NonNull
    public final BalanceBar balanceBarView;
    @NonNull
    public final View btnErase;
    @NonNull
    public final View callDialpadCallButton;
    @NonNull
    public final CustomFontTextView callDialpadContact;
    @NonNull
    public final EditText callDialpadNumber;
    @NonNull
    public final DialpadBinding2 emptyScreen;
    @NonNull
    public final View ivAdd;
    @NonNull
    public final View secondaryRow;
    @Bindable
    protected CallingUnavailableState mViewModel;

    /**
     * localFieldCount is the number of observable fields the binding watches. Each view argument
     * is stored exactly as given, and emptyScreen arrives as a nested binding rather than a raw
     * view.
     */
    protected AbstractDialpadBinding(Object bindingComponent, View root, int localFieldCount,
            BalanceBar balanceBarView, View btnErase, View callDialpadCallButton,
            CustomFontTextView callDialpadContact, EditText callDialpadNumber, DialpadBinding2 emptyScreen,
            View ivAdd, View secondaryRow) {
        super(bindingComponent, root, localFieldCount);
        this.balanceBarView = balanceBarView;
        this.btnErase = btnErase;
        this.callDialpadCallButton = callDialpadCallButton;
        this.callDialpadContact = callDialpadContact;
        this.callDialpadNumber = callDialpadNumber;
        this.emptyScreen = emptyScreen;
        this.ivAdd = ivAdd;
        this.secondaryRow = secondaryRow;
    }

    public abstract void setViewModel(CallingUnavailableState viewModel);

    /**
     * Returns whatever setViewModel last stored, including null.
     */
    public CallingUnavailableState getViewModel() {
        return mViewModel;
    }
}
