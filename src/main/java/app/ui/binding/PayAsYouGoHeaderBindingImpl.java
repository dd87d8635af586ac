/*
 * Implements the pay-as-you-go header binding: it binds account balance, expiry label and
 * presenter into the header views and into two included layouts. Each setter records its own dirty
 * bit (1 data model, 2 phone number, 4 presenter) and requests a rebind, while invalidateAll sets
 * bit 8. executeBindings snapshots the bits, runs only the sections whose mask contains a changed
 * bit, then always forwards pending work to the included bindings. The included bindings are
 * registered as contained, and hasPendingBindings and invalidateAll also consult and reset them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.numbersettings.AccountBalanceInfo;
import app.numbersettings.BalanceTextKt;
import app.numbersettings.HeaderViewObject;
import app.numbersettings.HeaderViewPresenter;
import com.alleren.base.core.util.ExpiryUtil;
import com.alleren.base.core.util.NumberFormatter;
import com.alleren.base.number.settings.balanceheader.BalanceProgressView;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.rounded.RoundedFrameLayout;
import com.alleren.release.R;

public class PayAsYouGoHeaderBindingImpl extends PayAsYouGoHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten binding slots in total. Slot 0, the root, includes number_settings_header_buttons at
        // slot 7, and slot 4 includes expired_label at slot 6; the two views found only by id land
        // in slots 8 and 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(
                0,
                new String[] { "number_settings_header_buttons" },
                new int[] { 7 },
                new int[] { R.layout.number_settings_header_buttons }
        );
        sIncludes.setIncludes(
                4,
                new String[] { "expired_label" },
                new int[] { 6 },
                new int[] { R.layout.expired_label }
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accountBalanceTitle, 8);
        sViewsWithIds.put(R.id.progressView, 9);
    }

    @Nullable
    private final ModelBinding numberSettingsHeaderButtons;
    @NonNull
    private final BooleanBindingBase expiredLabel;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final CustomFontTextView phoneNumberText;
    private long mDirtyFlags;

    public PayAsYouGoHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PayAsYouGoHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order for the super call: 2 balance text, 8 label, 3 progress view, 1 header
        // container, 4 expired container, 9 rounded container.
        super(bindingComponent, root, 0, (CustomFontTextView) bindings[2], (CustomFontTextView) bindings[8], (BalanceProgressView) bindings[3], (RelativeLayout) bindings[1], (FrameLayout) bindings[4], (RoundedFrameLayout) bindings[9]);
        this.mDirtyFlags = -1L;
        balanceText.setTag(null);
        progressView.setTag(null);
        headerContainer.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        contentLayout.setTag(null);
        this.numberSettingsHeaderButtons = (ModelBinding) bindings[7];
        // Marks the included binding as contained by this one; its pending work is then flushed
        // from this binding's executeBindings.
        setContainedBinding(this.numberSettingsHeaderButtons);
        expiredLabel = (BooleanBindingBase) bindings[6];
        setContainedBinding(expiredLabel);
        phoneNumberText = (CustomFontTextView) bindings[5];
        phoneNumberText.setTag(null);
        expiredContainer.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 3, 4 and 12 are the binding identifiers of uiState, dataModel and phoneNumber,
        // matching the ids each setter passes to notifyPropertyChanged; any other id is reported
        // as unhandled.
        if (3 == variableId) {
            setUiState((HeaderViewPresenter) variable);
            return true;
        }
        if (4 == variableId) {
            setDataModel((HeaderViewObject) variable);
            return true;
        }
        if (12 == variableId) {
            setPhoneNumber((PhoneNumber) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setUiState(@Nullable HeaderViewPresenter UIState) {
        this.uiState = UIState;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setDataModel(@Nullable HeaderViewObject DataModel) {
        this.dataModel = DataModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setPhoneNumber(@Nullable PhoneNumber PhoneNumber) {
        this.phoneNumber = PhoneNumber;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean expiredLabelFlag116 = false;
        String dataModelAccountBalanceInfoTopUpAllowed1612 = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        HeaderViewObject dataModel = this.dataModel;
        PhoneNumber phoneNumber = this.phoneNumber;
        HeaderViewPresenter uiState = this.uiState;
        int expiredContainerAndroidViewExpiredContainer = 0;
        AccountBalanceInfo accountBalance = null;

        String balanceTextE234123 = null;

        float headerContainerAndroidViewViewAlpha1613headerContainerAndroidV = 0;
        // Mask 9 covers a new data model or a full refresh. Without a model or balance info the
        // balance stays 0.0 and top-up is treated as disallowed.
        if ((dirtyFlags & 9L) != 0L) {
            double balance = 0;
            if (dataModel != null) {
                accountBalance = dataModel.getAccountBalanceInfo();
            }
            boolean topUpAllowed = false;
            if (accountBalance != null) {
                topUpAllowed = accountBalance.getCanTopUp();
                balance = accountBalance.getBalance();
            }
            if ((dirtyFlags & 9L) != 0L) {
                if (topUpAllowed) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
            // Example: a balance of 12.5 with top-up allowed yields alpha 1.0 and the text from
            // formatTwoDecimals(12.5); with top-up disallowed the header container is drawn at
            // half opacity.
            headerContainerAndroidViewViewAlpha1613headerContainerAndroidV = topUpAllowed ? 1.0f : 0.5f;
            balanceTextE234123 = NumberFormatter.formatTwoDecimals(balance);
        }
        // Mask 10 covers a new phone number or a full refresh; the label is computed even when
        // phoneNumber is null, so getExpiryLabel receives null in that case.
        if ((dirtyFlags & 10L) != 0L) {
            dataModelAccountBalanceInfoTopUpAllowed1612 = ExpiryUtil.getExpiryLabel(phoneNumber);
        }
        if ((dirtyFlags & 10L) != 0L) {
            boolean phoneNumberNull = false;
            if (phoneNumber != null) {
                phoneNumberNull = phoneNumber.isExpired();
            }
            if ((dirtyFlags & 10L) != 0L) {
                if (phoneNumberNull) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            // An expired number hides the phone number text with 8 (GONE); otherwise it stays 0
            // (VISIBLE). The same expired flag drives the included expired label.
            if (phoneNumberNull) {
                expiredContainerAndroidViewExpiredContainer = 8;
            }
            expiredLabelFlag116 = phoneNumberNull;
        }
        if ((9L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.balanceText, balanceTextE234123);
            BalanceTextKt.bindAccountBars(this.progressView, accountBalance);
            // setAlpha exists from API 11, so the alpha is applied only when the build SDK
            // reported by the binding library is at least that.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.headerContainer.setAlpha(headerContainerAndroidViewViewAlpha1613headerContainerAndroidV);
            }
        }
        // Mask 12 covers a new presenter or a full refresh; the presenter becomes the model of the
        // included buttons binding.
        if ((12L & dirtyFlags) != 0L) {
            this.numberSettingsHeaderButtons.setModel(uiState);
        }
        if ((10L & dirtyFlags) != 0L) {
            this.expiredLabel.setFlag(expiredLabelFlag116);
            TextViewBindingAdapter.setText(this.phoneNumberText, dataModelAccountBalanceInfoTopUpAllowed1612);
            phoneNumberText.setVisibility(expiredContainerAndroidViewExpiredContainer);
        }
        // Runs outside every mask so the included layouts apply their own dirty bits on each pass,
        // even when only this binding's other inputs changed.
        ViewDataBinding.executeBindingsOn(expiredLabel);
        ViewDataBinding.executeBindingsOn(numberSettingsHeaderButtons);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Also reports pending work in either included binding, so callers waiting for a settled
        // header see it.
        if (this.expiredLabel.hasPendingBindings()) {
            return true;
        }
        if (this.numberSettingsHeaderButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the bits: bit 8 alone selects every section because masks
            // 9, 10 and 12 all contain it.
            this.mDirtyFlags = 8L;
        }
        this.expiredLabel.invalidateAll();
        this.numberSettingsHeaderButtons.invalidateAll();
        this.requestRebind();
    }

}
