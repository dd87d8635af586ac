/*
 * Abstract data-binding holder for the prepaid header layout, exposing its balance, progress,
 * number-type, expired-container and expiry views as final fields. It keeps the header buttons
 * presenter, the balance state and the phone number in protected fields. Generated subclasses such
 * as NumberSettingsHeaderBindingImpl write those fields from their setters and read them when
 * rebinding. The getters return the same values, which are null before any setter runs. The static
 * inflate methods inflate the prepaid header layout and return its generated binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.numbersettings.HeaderViewObject;
import app.numbersettings.HeaderViewPresenter;
import com.alleren.base.number.settings.balanceheader.BalanceProgressView;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public abstract class PrepaidHeaderViewBinding extends ViewDataBinding {

	public final CustomFontTextView balanceText;
	public final CustomFontTextView accountBalanceTitle;
	public final BalanceProgressView balanceProgress;
	public final CustomFontTextView numberTypeText;
	public final CustomFontTextView numberTypeLabel;
	public final FrameLayout expiredContainer;
	public final BalanceProgressView bottomBalanceProgress;
	public final CustomFontTextView expiryText;
	protected HeaderViewPresenter headerButtonsState;
	protected HeaderViewObject balanceState;
	protected PhoneNumber phoneNumber;

	protected PrepaidHeaderViewBinding(Object bindingComponent, View root_, int localFieldCount,
			CustomFontTextView balanceText, CustomFontTextView accountBalanceTitle, BalanceProgressView balanceProgress,
			CustomFontTextView numberTypeText, CustomFontTextView numberTypeLabel, FrameLayout expiredContainer,
			BalanceProgressView bottomBalanceProgress, CustomFontTextView expiryText) {
		super(bindingComponent, root_, localFieldCount);
		this.balanceText = balanceText;
		this.accountBalanceTitle = accountBalanceTitle;
		this.balanceProgress = balanceProgress;
		this.numberTypeText = numberTypeText;
		this.numberTypeLabel = numberTypeLabel;
		this.expiredContainer = expiredContainer;
		this.bottomBalanceProgress = bottomBalanceProgress;
		this.expiryText = expiryText;
	}

	public abstract void setHeaderButtonsState(HeaderViewPresenter headerButtonsState);

	public abstract void setBalanceState(HeaderViewObject balanceState);

	public abstract void setPhoneNumber(PhoneNumber phoneNumber);

	/**
	 * Convenience overload that delegates to the four-argument version with a null binding
	 * component.
	 */
	public static PrepaidHeaderViewBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {
		DataBindingUtil.getDefaultComponent();
		return inflate(inflater, root, attachToRoot, null);
	}

	public static PrepaidHeaderViewBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// The cast requires the binding generated for R.layout.prepaid_header_view to extend this
		// class; otherwise it throws ClassCastException.
		return (PrepaidHeaderViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.prepaid_header_view, root, attachToRoot, bindingComponent);
	}

    public HeaderViewPresenter getHeaderButtonsState() {
        return headerButtonsState;
    }

    /**
     * Returns the last value passed to setBalanceState, which the generated subclass also reads
     * when deriving balance text and alphas.
     */
    public HeaderViewObject getBalanceState() {
        return balanceState;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
