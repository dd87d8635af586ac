/*
 * Binds a header row of buttons and text actions to a single presenter variable, model. Visibility
 * of seven views follows boolean queries on the presenter, recomputed whenever the model bit or
 * the initial bit is dirty. Click listeners and two resource strings are attached only on an
 * initial or full invalidation pass. Every listener is created with a fixed integer key, and at
 * click time the key selects which presenter method runs. A click with no model set does nothing.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.generated.callback.OnClickListener;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;
import app.numbersettings.HeaderViewPresenter;

/**
 * Binds the number-settings header row; all seven click listeners route through _internalCallbackOnClick with a
 * key, and visibility follows the model's state flags.
 */
public class NumberSettingsHeaderButtonsBinding extends ModelBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
    // dirty flags: 0x1 model, 0x2 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final LinearLayout mboundView0;
    /**
     * This is the plan-change group, shown only when the presenter allows a plan change.
     * mboundView4 is its inverse.
     */
    private final LinearLayout mboundView1;
    private final CustomFontTextView mboundView2;
    private final CustomFontTextView mboundView3;
    private final LinearLayout mboundView4;
    private final CustomFontTextView mboundView5;
    private final CustomFontTextView mboundView6;
    private final CustomFontTextView mboundView7;
    private final CustomFontTextView mboundView8;
    /**
     * Despite its name, this view is filled from slot 9, the last of the 10 slots that mapBindings
     * fills.
     */
    private final CustomFontTextView mboundView10;
    // listeners
    private final View.OnClickListener mCallback18;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback12;

    public NumberSettingsHeaderButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // Maps 10 slots, with no included layouts and no extra id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 3 (model) is accepted, and any other id returns false.
        if (3 == variableId) {
            setModel((HeaderViewPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setModel(HeaderViewPresenter model) {
        // The model is stored before the dirty bit is set, so the pass triggered by requestRebind
        // reads the new presenter.
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int key, View value) {
        // Each case reads model at click time, so clicks use whichever presenter is current, and a
        // null model ignores the click. A key outside 1 to 7 falls through the switch and does
        // nothing.
        switch(key) {
            // Key 1 comes from mboundView2, inside the plan-change group.
            case 1: {
                HeaderViewPresenter model = this.model;
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.triggerChangePlan();
                }
                break;
            }
            // Key 2 comes from mboundView3 and opens settings.
            case 2: {
                HeaderViewPresenter model = this.model;
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.triggerSettings();
                }
                break;
            }
            // Key 3 comes from the restore view with no fee (mboundView5).
            case 3: {
                HeaderViewPresenter model = this.model;
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.triggerRestore();
                }
                break;
            }
            // Key 4 comes from the restore view with a fee (mboundView6) and calls the same
            // restore method as key 3.
            case 4: {
                HeaderViewPresenter model = this.model;
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.triggerRestore();
                }
                break;
            }
            // Key 5 comes from mboundView7, which is shown only while the unlimited subscription
            // is active.
            case 5: {
                HeaderViewPresenter model = this.model;
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.triggerCancel();
                }
                break;
            }
            // Key 6 comes from mboundView8, which is shown only while the presenter reports
            // active.
            case 6: {
                HeaderViewPresenter model = this.model;
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.triggerTopUp();
                }
                break;
            }
            // Key 7 comes from mboundView10, which is shown only when the presenter reports
            // expired.
            case 7: {
                HeaderViewPresenter model = this.model;
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.triggerDetails();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a setModel call during this pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HeaderViewPresenter model = this.model;
        int modelIsPlanChangeAllowedViewVISIBLEViewGONE = 0;
        int modelIsPlanChangeAllowedViewGONEViewVISIBLE = 0;
        int modelIsExpiredViewVISIBLEViewGONE = 0;
        int modelIsUnlimitedSubscriptionActiveViewVISIBLEViewGONE = 0;
        int modelIsRestorableWithFeeViewVISIBLEViewGONE = 0;
        int modelIsRestorableNoFeeViewVISIBLEViewGONE = 0;
        int modelIsActiveViewVISIBLEViewGONE = 0;

        // Mask 0x3 is model (0x1) or the initial pass (0x2). With a null model every query stays
        // false, so each view is GONE except mboundView4, which becomes VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean modelIsPlanChangeAllowed = false;
                boolean modelIsExpired = false;
                boolean modelIsUnlimitedSubscriptionActive = false;
                boolean modelIsRestorableWithFee = false;
                boolean modelIsRestorableNoFee = false;
                boolean modelIsActive = false;

                if (model != null) {
                    modelIsPlanChangeAllowed = model.isPlanChangeAllowed();
                    modelIsExpired = model.isExpired();
                    modelIsUnlimitedSubscriptionActive = model.isUnlimitedSubscriptionActive();
                    modelIsRestorableWithFee = model.isRestorableWithFee();
                    modelIsRestorableNoFee = model.isRestorableNoFee();
                    modelIsActive = model.isActive();
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(modelIsPlanChangeAllowed) {
                            dirtyFlags |= 0x2008L;
                    }
                    else {
                            dirtyFlags |= 0x1004L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelIsExpired) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelIsUnlimitedSubscriptionActive) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelIsRestorableWithFee) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelIsRestorableNoFee) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelIsActive) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // The two plan-change values are opposites. If plan change is allowed, mboundView1
                // is VISIBLE and mboundView4 is GONE, and if not, the reverse.
                modelIsPlanChangeAllowedViewGONEViewVISIBLE = ((modelIsPlanChangeAllowed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                modelIsPlanChangeAllowedViewVISIBLEViewGONE = ((modelIsPlanChangeAllowed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                modelIsExpiredViewVISIBLEViewGONE = ((modelIsExpired) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                modelIsUnlimitedSubscriptionActiveViewVISIBLEViewGONE = ((modelIsUnlimitedSubscriptionActive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                modelIsRestorableWithFeeViewVISIBLEViewGONE = ((modelIsRestorableWithFee) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                modelIsRestorableNoFeeViewVISIBLEViewGONE = ((modelIsRestorableNoFee) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                modelIsActiveViewVISIBLEViewGONE = ((modelIsActive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(modelIsPlanChangeAllowedViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(modelIsPlanChangeAllowedViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(modelIsRestorableNoFeeViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(modelIsRestorableWithFeeViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(modelIsUnlimitedSubscriptionActiveViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(modelIsActiveViewVISIBLEViewGONE);
            this.mboundView10.setVisibility(modelIsExpiredViewVISIBLEViewGONE);
        }
        // Bit 0x2 is set only by the initial all-ones value and by invalidateAll, so listeners and
        // texts are not reattached on ordinary model changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView2.setOnClickListener(mCallback12);
            this.mboundView3.setOnClickListener(mCallback10);
            CustomFontTextView textView5 = this.mboundView5;
            // Text is set through TextViewBindingAdapter.setText rather than setText directly.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textView5, textView5.getResources().getString(R.string.expiryBarRestoreNoFee));
            this.mboundView5.setOnClickListener(mCallback16);
            CustomFontTextView textView6 = this.mboundView6;
            // The label comes from the view's own resources at bind time, so it follows the
            // current configuration when this pass runs.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textView6, textView6.getResources().getString(R.string.restoreNumber));
            this.mboundView6.setOnClickListener(mCallback14);
            this.mboundView7.setOnClickListener(mCallback11);
            this.mboundView8.setOnClickListener(mCallback18);
            this.mboundView10.setOnClickListener(mCallback15);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings here, so only this binding's own flags decide whether
        // work is pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the initial bit, which lies inside the 0x3 visibility mask as well as
                // the 0x2 mask, so one pass reapplies everything.
                mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    private NumberSettingsHeaderButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable values are registered.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CustomFontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CustomFontTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (CustomFontTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (CustomFontTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (CustomFontTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (CustomFontTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView10 = (CustomFontTextView) bindings[9];
        this.mboundView10.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new OnClickListener(this, 6);
        mCallback14 = new OnClickListener(this, 4);
        mCallback10 = new OnClickListener(this, 2);
        mCallback15 = new OnClickListener(this, 7);
        mCallback11 = new OnClickListener(this, 5);
        mCallback16 = new OnClickListener(this, 3);
        mCallback12 = new OnClickListener(this, 1);
        // mark all values dirty
        invalidateAll();
    }

}
