/*
 * Binds a numbers-messages screen layout to a NumberScreenState: setState stores the state and
 * sets a dirty bit, and executeBindings later reads state.isSupported() to show or hide the
 * content layout. The state is also forwarded to an included feature_not_available binding. The
 * included binding receives invalidation, lifecycle owner and pending-binding checks alongside
 * this one. Dirty bits are read and cleared under a lock on this object, and views are only
 * touched in executeBindings.
 */
package com.alleren.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleren.base.R;

/**
 * The three list, balance and expiry views passed to the superclass come from slots 3 to 5. The
 * root, the content layout and the included binding are kept privately here.
 */
public class NumbersMessagesFragmentBindingImpl extends NumbersMessagesFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in total. Slot 0, the root, includes one feature_not_available layout
        // whose binding is stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"feature_not_available"},
            new int[] {2},
            new int[] {R.layout.feature_not_available});
        // Maps view ids to slots so mapBindings places the list view at 3, the balance view at 4
        // and the expiry bar at 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lvNumberMessages, 3);
        sViewsWithIds.put(R.id.balanceView, 4);
        sViewsWithIds.put(R.id.expiryBarView, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @Nullable
    private final FeatureNotAvailableBinding featureNotAvailable;

    public NumbersMessagesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-entry array: 0 root FrameLayout, 1 content LinearLayout, 2
        // included binding, 3 to 5 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NumbersMessagesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange ignoring every field; the casts must
        // agree with the slot numbers set up in the static block.
        super(bindingComponent, root, 0
            , (com.alleren.base.components.CustomFontTextView) bindings[4]
            , (com.alleren.base.components.bottomBanners.ExpiryBarView) bindings[5]
            , (com.alleren.base.components.NumberMessageListView) bindings[3]
            );
        // Must be assigned before invalidateAll at the end of the constructor, because
        // invalidateAll dereferences it.
        this.featureNotAvailable = (FeatureNotAvailableBinding) bindings[2];
        setContainedBinding(this.featureNotAvailable);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the view's tag is free again.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Sets the first dirty bit so the initial state (null until setState) is applied on the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 marks a full rebind, and executeBindings treats
                // it the same as the setState bit 0x1 through the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        // The included layout is invalidated too, so its own state is re-applied.
        featureNotAvailable.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here even when this binding's own
        // flags are clear.
        if (featureNotAvailable.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id returns false and leaves mState untouched.
        if (4 == variableId) {
            setState((com.alleren.base.fragments.number.NumberScreenState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable com.alleren.base.fragments.number.NumberScreenState State) {
        this.mState = State;
        synchronized(this) {
            // ORs in 0x1 so an earlier full-invalidate bit 0x2 is kept if no binding pass has run
            // yet.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 4 that setVariable accepts, so observers of that property are told the
        // state changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        featureNotAvailable.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock. A setState arriving during this pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // state
        com.alleren.base.fragments.number.NumberScreenState state = mState;
        // state.supported
        boolean stateSupported = false;
        // state.supported == false
        boolean stateSupported_1 = false;
        int contentLayoutVisibilityVisibility = 0;

        // Runs if either setState (0x1) or invalidateAll (0x2) marked the state. For example, a
        // state with supported true gives VISIBLE, while false or a null state gives GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                if (state != null) {
                    // read state.supported
                    stateSupported = state.isSupported();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(stateSupported) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            // read state.supported == false
            stateSupported_1 = (stateSupported) == (false);
                // A null state leaves stateSupported false, so the content is hidden.
                contentLayoutVisibilityVisibility = ((stateSupported_1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The included layout gets the same state object, null included, whenever this layout
            // rebinds.
            this.featureNotAvailable.setState(state);
            this.contentLayout.setVisibility(contentLayoutVisibilityVisibility);
        }
        // Flushes the included binding's own pending changes after its state has been set above.
        executeBindingsOn(featureNotAvailable);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
