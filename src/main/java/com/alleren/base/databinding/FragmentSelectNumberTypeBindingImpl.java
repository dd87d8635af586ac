/*
 * Binds the number-type selection layout to its view model, which supplies four LiveData values:
 * list visibility, empty-view text, empty-view visibility and spinner visibility. Each LiveData
 * has a dirty bit (0x1, 0x2, 0x4 and 0x8), a new view model sets 0x10, and a full invalidate sets
 * 0x20. setViewModel and the LiveData change handlers only set bits, under a lock on this object.
 * executeBindings takes and clears those bits, then updates only the views whose mask matches. A
 * click on the retry button passes through callback id 1 to the view model's retryFetch.
 */
package com.alleren.base.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleren.base.R;

public class FragmentSelectNumberTypeBindingImpl extends FragmentSelectNumberTypeBinding implements com.alleren.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the slot in the bindings array that the private constructor reads, so
        // selectNumberTypeHeaderView goes to bindings[6] and balanceView goes to bindings[12].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selectNumberTypeHeaderView, 6);
        sViewsWithIds.put(R.id.selectNumberTypeHeaderButtonLeft, 7);
        sViewsWithIds.put(R.id.selectNumberTypeTitle, 8);
        sViewsWithIds.put(R.id.headerSpacerNumberType, 9);
        sViewsWithIds.put(R.id.contentView, 10);
        sViewsWithIds.put(R.id.progressBar, 11);
        sViewsWithIds.put(R.id.balanceView, 12);
    }
    // views
    @NonNull
    private final com.alleren.base.components.SlidingFrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentSelectNumberTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The array has 13 slots, indices 0 to 12, which covers the highest slot used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSelectNumberTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 4 is the number of local observable fields, one for each LiveData registered with
        // ids 0 to 3 in executeBindings.
        super(bindingComponent, root, 4
            , (com.alleren.base.components.CustomFontTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (com.alleren.base.components.CustomFontTextView) bindings[4]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ProgressBar) bindings[11]
            , (com.alleren.base.components.CustomFontTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.alleren.base.components.CustomFontButton) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.alleren.base.components.CustomFontTextView) bindings[8]
            );
        this.emptyView.setTag(null);
        this.mboundView0 = (com.alleren.base.components.SlidingFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.retryButton.setTag(null);
        this.rvSelectNumType.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alleren.base.generated.callback.OnClickListener(this, 1);
        // This runs after the field initializer has set mDirtyFlags to all ones, and it replaces
        // that value with 0x20, so the first executeBindings runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not OR'ed in. That is enough because each view mask
                // (0x31, 0x32, 0x34, 0x38) includes 0x20, so every view refreshes.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true while any bit is set, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the view model. Any other id leaves the binding unchanged and returns
        // false, so the caller knows the variable was not taken.
        if (3 == variableId) {
            setViewModel((com.alleren.base.purchases.numbertypes.SelectNumberTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.alleren.base.purchases.numbertypes.SelectNumberTypeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of all four LiveData masks, so a new view model makes each LiveData
            // be re-read and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration in executeBindings. An
        // unknown index returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveDataVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLiveEmptyViewText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLiveEmptyViewVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelLiveSpinnerVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveDataVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLiveDataVisibility, int fieldId) {
        // Only fieldId 0 sets the bit and returns true. The other three handlers do the same with
        // bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveEmptyViewText(androidx.lifecycle.LiveData<java.lang.String> ViewModelLiveEmptyViewText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveEmptyViewVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLiveEmptyViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveSpinnerVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLiveSpinnerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock. A change that arrives during
        // binding then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveDataVisibility = null;
        int viewModelLiveDataVisibilityViewVISIBLEViewGONE = 0;
        int viewModelLiveEmptyViewVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLiveEmptyViewText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveSpinnerVisibility = null;
        int viewModelLiveSpinnerVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveEmptyViewVisibility = null;
        java.lang.String viewModelLiveEmptyViewTextGetValue = null;
        boolean viewModelAndroidxDatabindingViewDataBindingSafeUnboxViewModelLiveSpinnerVisibility = false;
        com.alleren.base.purchases.numbertypes.SelectNumberTypeViewModel viewModel = mViewModel;
        boolean viewModelAndroidxDatabindingViewDataBindingSafeUnboxViewModelLiveEmptyViewVisibility = false;
        boolean viewModelAndroidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataVisibility = false;

        // 0x3f is the union of all six input bits. If none of them is set, no value is read.
        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x31 is 0x20, 0x10 and 0x1: a full invalidate, a new view model or a
                // list-visibility change.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.liveDataVisibility
                            viewModelLiveDataVisibility = viewModel.getLiveDataVisibility();
                        }
                        // Slot 0 observes whatever LiveData the current view model returns. When
                        // there is no view model it is registered with null.
                        updateLiveDataRegistration(0, viewModelLiveDataVisibility);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataVisibility.getValue())
                        viewModelAndroidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataVisibility != null ? viewModelLiveDataVisibility.getValue() : null);
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelAndroidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataVisibility) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataVisibility.getValue()) ? View.VISIBLE : View.GONE
                        viewModelLiveDataVisibilityViewVISIBLEViewGONE = ((viewModelAndroidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x32 example: only the empty text changed (0x2), so this block runs, while the
                // 0x31, 0x34 and 0x38 blocks are skipped.
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.liveEmptyViewText
                            viewModelLiveEmptyViewText = viewModel.getLiveEmptyViewText();
                        }
                        updateLiveDataRegistration(1, viewModelLiveEmptyViewText);


                        // The text stays null when there is no view model, no LiveData or no
                        // value, and that null is then passed to setText.
                        if (viewModelLiveEmptyViewText != null) {
                            // read viewModel.liveEmptyViewText.getValue()
                            viewModelLiveEmptyViewTextGetValue = viewModelLiveEmptyViewText.getValue();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.liveEmptyViewVisibility
                            viewModelLiveEmptyViewVisibility = viewModel.getLiveEmptyViewVisibility();
                        }
                        updateLiveDataRegistration(2, viewModelLiveEmptyViewVisibility);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveEmptyViewVisibility.getValue())
                        viewModelAndroidxDatabindingViewDataBindingSafeUnboxViewModelLiveEmptyViewVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveEmptyViewVisibility != null ? viewModelLiveEmptyViewVisibility.getValue() : null);
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelAndroidxDatabindingViewDataBindingSafeUnboxViewModelLiveEmptyViewVisibility) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveEmptyViewVisibility.getValue()) ? View.VISIBLE : View.GONE
                        viewModelLiveEmptyViewVisibilityViewVISIBLEViewGONE = ((viewModelAndroidxDatabindingViewDataBindingSafeUnboxViewModelLiveEmptyViewVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.liveSpinnerVisibility
                            viewModelLiveSpinnerVisibility = viewModel.getLiveSpinnerVisibility();
                        }
                        updateLiveDataRegistration(3, viewModelLiveSpinnerVisibility);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveSpinnerVisibility.getValue())
                        viewModelAndroidxDatabindingViewDataBindingSafeUnboxViewModelLiveSpinnerVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveSpinnerVisibility != null ? viewModelLiveSpinnerVisibility.getValue() : null);
                    if((dirtyFlags & 0x38L) != 0) {
                        if(viewModelAndroidxDatabindingViewDataBindingSafeUnboxViewModelLiveSpinnerVisibility) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveSpinnerVisibility.getValue()) ? View.VISIBLE : View.GONE
                        viewModelLiveSpinnerVisibilityViewVISIBLEViewGONE = ((viewModelAndroidxDatabindingViewDataBindingSafeUnboxViewModelLiveSpinnerVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyView, viewModelLiveEmptyViewTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // mboundView1 (slot 1) follows the spinner LiveData, not the progressBar field.
            this.mboundView1.setVisibility(viewModelLiveSpinnerVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView3.setVisibility(viewModelLiveEmptyViewVisibilityViewVISIBLEViewGONE);
        }
        // The listener is attached only when 0x20 is set, not when the view model changes. That
        // works because the callback reads mViewModel at click time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.retryButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.rvSelectNumType.setVisibility(viewModelLiveDataVisibilityViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.alleren.base.purchases.numbertypes.SelectNumberTypeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // If no view model is set when the button is clicked, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.retryFetch();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
