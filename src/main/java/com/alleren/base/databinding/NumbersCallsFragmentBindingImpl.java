/*
 * Implements the calls-screen binding. It maps the layout's views into a 19-slot array and holds
 * an included feature_not_available binding. On each pass it shows or hides the main container
 * according to NumberScreenState.isSupported and hands the same state to the included binding.
 * setState and invalidateAll only set dirty bits and schedule a rebind, and executeBindings reads
 * and clears them under the lock. Invalidation, pending checks, the lifecycle owner and every
 * binding pass are forwarded to the included binding so both stay in step.
 */
package com.alleren.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NumbersCallsFragmentBindingImpl extends NumbersCallsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Reserves 19 slots. setIncludes registers the feature_not_available layout under the root
        // at index 0, with its binding stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0
                , new java.lang.String[] {"feature_not_available"}
                , new int[] {2}
                , new int[] {com.alleren.base.R.layout.feature_not_available});
        // Slots 3–18 are located by id. Slots 0–2 are the root, the bound container and the
        // included layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alleren.base.R.id.historyTypeToggle, 3);
        sViewsWithIds.put(com.alleren.base.R.id.phoneMenu, 4);
        sViewsWithIds.put(com.alleren.base.R.id.buttonCallHistory, 5);
        sViewsWithIds.put(com.alleren.base.R.id.textView5, 6);
        sViewsWithIds.put(com.alleren.base.R.id.call_notification_badge, 7);
        sViewsWithIds.put(com.alleren.base.R.id.lblCallBadge, 8);
        sViewsWithIds.put(com.alleren.base.R.id.callTabLine, 9);
        sViewsWithIds.put(com.alleren.base.R.id.seperator, 10);
        sViewsWithIds.put(com.alleren.base.R.id.pinMenu, 11);
        sViewsWithIds.put(com.alleren.base.R.id.buttonVoicemails, 12);
        sViewsWithIds.put(com.alleren.base.R.id.textView6, 13);
        sViewsWithIds.put(com.alleren.base.R.id.voicemail_notification_badge, 14);
        sViewsWithIds.put(com.alleren.base.R.id.lblVoicemailBadge, 15);
        sViewsWithIds.put(com.alleren.base.R.id.voicemailTabLine, 16);
        sViewsWithIds.put(com.alleren.base.R.id.numberCallsListView, 17);
        sViewsWithIds.put(com.alleren.base.R.id.expiryBarView, 18);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Binding for the included layout. It receives the same state and is flushed by this binding's
     * passes.
     */
    @Nullable
    private final com.alleren.base.databinding.FeatureNotAvailableBinding mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public NumbersCallsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private NumbersCallsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing observable is watched, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[9]
                , (com.alleren.base.components.bottomBanners.ExpiryBarView) bindings[18]
                , (android.widget.LinearLayout) bindings[3]
                , (com.alleren.base.components.CustomFontTextView) bindings[8]
                , (com.alleren.base.components.CustomFontTextView) bindings[15]
                , (com.alleren.base.components.NumberCallsListView) bindings[17]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[10]
                , (com.alleren.base.components.CustomFontTextView) bindings[6]
                , (com.alleren.base.components.CustomFontTextView) bindings[13]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[16]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.alleren.base.databinding.FeatureNotAvailableBinding) bindings[2];
        // Makes this binding the container of the included binding.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2, the full-invalidation bit, which falls inside the 0x3 mask so the next
            // pass re-reads state. The included binding is invalidated as well so it refreshes in
            // the same pass.
            mDirtyFlags = 0x2L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, since executeBindings flushes it.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 4 is this layout's state variable. Other ids return false.
        if (4 == variableId) {
            setState((com.alleren.base.fragments.number.NumberScreenState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setState(@Nullable com.alleren.base.fragments.number.NumberScreenState State) {
        this.mState = State;
        synchronized (this) {
            // Bit 0x1 marks a new state. executeBindings treats it the same as a full
            // invalidation, since both fall in the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding shares the same lifecycle owner.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every slot and field, so no field change ever triggers a rebind here.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // state is read once into a local so a concurrent setState cannot change it mid-pass.
        com.alleren.base.fragments.number.NumberScreenState state = mState;
        int stateViewGONEViewVISIBLE = 0;
        boolean stateIsSupported = false;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null state leaves stateIsSupported false and the container hidden. For example,
            // setState(null) gives false, then View.GONE, and the included binding receives null.
            if (state != null) {
                // read state.isSupported
                stateIsSupported = state.isSupported();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (stateIsSupported) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read state.isSupported ? View.VISIBLE : View.GONE
            stateViewGONEViewVISIBLE = ((stateIsSupported) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both updates share the 0x3 mask, so the included binding always gets the same state
            // whose isSupported decided this container's visibility.
            this.mboundView01.setState(state);
            this.mboundView1.setVisibility(stateViewGONEViewVISIBLE);
        }
        // Runs even when this binding had no dirty bits, so changes pending only in the included
        // binding are still applied.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): null
        flag 2 (0x4L): state.isSupported ? View.VISIBLE : View.GONE
        flag 3 (0x8L): state.isSupported ? View.VISIBLE : View.GONE
    flag mapping end*/
}
