/*
 * Binds a number-settings header to three variables: a presenter state, a phone number and an
 * alpha value, all inherited fields set through typed setters. Each setter ORs one bit into
 * mDirtyFlags and requests a rebind. executeBindings then snapshots and clears the flags and
 * reapplies only the view groups whose bits are set. The presenter goes to the included
 * header-buttons binding, and phone-number expiry drives the included expired label and the action
 * text's visibility. Both included bindings are executed inside the same pass, and their own
 * pending state counts toward hasPendingBindings.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;
import app.numbersettings.HeaderViewPresenter;

public class NumberSettingsBinding extends UnlimitedHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Sized 11 to match the slot count given to mapBindings. The root (slot 0) includes the
        // header-buttons layout into slot 10, and view 7 includes the expired label into slot 9.
        INCLUDES = new ViewDataBinding.IncludedLayouts(11);
        INCLUDES.setIncludes(0, new String[]{"number_settings_header_buttons"}, new int[]{10}, new int[]{R.layout.number_settings_header_buttons});
        INCLUDES.setIncludes(7, new String[]{"expired_label"}, new int[]{9}, new int[]{R.layout.expired_label});
        VIEWS_WITH_IDS = null;
    }
    // dirty flags: 0x1 alpha, 0x2 phoneNumber, 0x4 state, 0x8 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final LinearLayout root;
    private final ModelBinding mboundView0;
    private final CustomFontTextView mboundView4;
    private final CustomFontTextView mboundView6;
    private final BooleanBindingBase mboundView9;

    public NumberSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into an array of 11 slots, and the private
        // constructor then picks views out by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable ids are 3 for state, 12 for phoneNumber and 18 for alpha. Any other id
        // returns false, which tells the caller this binding has no such variable.
        if (3 == variableId) {
            setState((HeaderViewPresenter) variable);
            return true;
        }
        if (12 == variableId) {
            setPhoneNumber((PhoneNumber) variable);
            return true;
        }
        if (18 == variableId) {
            setAlpha((Float) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count passed to super is 0,
        // so there is never a change to react to.
        return false;
    }

    @Override
    public void setState(HeaderViewPresenter state) {
        this.state = state;
        // The flag is set under the same lock that executeBindings uses to read and clear the
        // flags, so a bit set during a pass lands in the next one.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        // Schedules executeBindings instead of touching views here, so several setter calls in a
        // row produce one pass.
        super.requestRebind();
    }

    @Override
    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen atomically, so every later setter call marks work for a
            // new pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float alpha = this.alpha;
        PhoneNumber phoneNumber = this.phoneNumber;
        HeaderViewPresenter state = this.state;
        boolean phoneNumberIsExpired = false;
        int phoneNumberIsExpiredViewGONEViewVISIBLE = 0;

        // Mask 0xa means phoneNumber (0x2) or the initial pass (0x8). With a null phoneNumber,
        // phoneNumberIsExpired stays false and the action text ends up VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {
                if (phoneNumber != null) {
                    phoneNumberIsExpired = phoneNumber.isExpired();
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(phoneNumberIsExpired) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // An expired number hides the action text (GONE), and a number that is not expired
                // shows it (VISIBLE).
                phoneNumberIsExpiredViewGONEViewVISIBLE = ((phoneNumberIsExpired) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Alpha is applied only on API level 11 and up, and only when alpha changes or on the
        // initial binding (0x9). The initial pass applies whatever alpha currently holds.
        if ((dirtyFlags & 0x9L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
                this.leftIcon.setAlpha(alpha);
                this.rightIcon.setAlpha(alpha);
                this.mboundView4.setAlpha(alpha);
                this.mboundView6.setAlpha(alpha);
                this.primaryText.setAlpha(alpha);
                this.secondaryText.setAlpha(alpha);
        }
        // Mask 0xc is state (0x4) or the initial pass. The presenter is forwarded to the included
        // header-buttons binding.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView0.setModel(state);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The included expired label receives the same boolean that hides the action text, so
            // the two stay in step.
            this.mboundView9.setFlag(phoneNumberIsExpired);
            this.actionText.setVisibility(phoneNumberIsExpiredViewGONEViewVISIBLE);
        }
        // The included bindings are run now so that their views update in this pass instead of
        // waiting for their own schedule.
        ViewDataBinding.executeBindingsOn(this.mboundView9);
        ViewDataBinding.executeBindingsOn(this.mboundView0);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work counts if this binding's own flags are non-zero or if either included
        // binding still has unapplied changes.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial bit 0x8 is set, but it lies in every mask (0x9, 0xa and 0xc),
                // so all groups are reapplied. The included bindings are invalidated too.
                mDirtyFlags = 0x8L;
        }
        mboundView9.invalidateAll();
        mboundView0.invalidateAll();
        super.requestRebind();
    }

    private NumberSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the inherited view fields to the superclass straight from the mapped slots, with a
        // local field count of 0.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[1], (CustomFontTextView) bindings[3], (CustomFontTextView) bindings[2], (FrameLayout) bindings[7], (CustomFontTextView) bindings[8]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.mboundView0 = (ModelBinding) bindings[10];
        // Registers the included binding as a child of this one, so that it shares this binding's
        // lifecycle and rebinding.
        setContainedBinding(this.mboundView0);
        this.mboundView4 = (CustomFontTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (CustomFontTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (BooleanBindingBase) bindings[9];
        setContainedBinding(this.mboundView9);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.container.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // mark all values dirty
        invalidateAll();
    }


}
