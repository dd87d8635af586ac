/*
 * Binds a region-selection screen to a SelectRegionViewModel. It watches four LiveData values
 * (list visibility, empty-view text, empty-view visibility and spinner visibility) and copies them
 * into the region list, the empty text view and two container layouts. Clicks on the retry button
 * go to the view model's retryFetch. Pending work is tracked as bits in mDirtyFlags: setViewModel,
 * invalidateAll and the LiveData change callbacks set bits and request a rebind. executeBindings
 * later takes a snapshot of the bits, clears them and updates only the views whose bits were set.
 * The constructor runs invalidateAll last, so the first pass writes every view and attaches the
 * click listener.
 */
package com.alleren.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleren.base.R;

/**
 * Implements the click Listener interface so the OnClickListener wrapper built in the constructor
 * with source id 1 can call back into _internalCallbackOnClick.
 */
public class FragmentSelectRegionBindingImpl extends FragmentSelectRegionBinding implements com.alleren.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each resource id to its slot in the bindings array. These are views that are only
        // looked up, never updated by expressions, and they use slots 6 to 17; the bound views use
        // slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selectRegion_headerView, 6);
        sViewsWithIds.put(R.id.selectRegion_headerButtonLeft, 7);
        sViewsWithIds.put(R.id.selectRegion_textView, 8);
        sViewsWithIds.put(R.id.selectRegion_headerButtonRight, 9);
        sViewsWithIds.put(R.id.selectRegion_searchBarContainer, 10);
        sViewsWithIds.put(R.id.selectRegion_searchBar, 11);
        sViewsWithIds.put(R.id.selectRegion_findMyLocationWrapper, 12);
        sViewsWithIds.put(R.id.selectRegion_findMyLocationIconWrapper, 13);
        sViewsWithIds.put(R.id.selectRegion_findMyLocationDisclosureIndicator, 14);
        sViewsWithIds.put(R.id.contentView, 15);
        sViewsWithIds.put(R.id.progressBar, 16);
        sViewsWithIds.put(R.id.balanceView, 17);
    }
    /**
     * The root view, kept only so its tag can be cleared; executeBindings never writes to it.
     */
    @NonNull
    private final com.alleren.base.components.SlidingFrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * One shared listener instance, created once in the constructor and attached to retryButton
     * only on a full invalidation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentSelectRegionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 slots cover indices 0 to 17: the bound views at 0 to 5 plus the twelve id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentSelectRegionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots, matching local field ids 0 to 3 in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (com.alleren.base.components.CustomFontTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (com.alleren.base.components.CustomFontTextView) bindings[4]
            , (android.widget.ProgressBar) bindings[16]
            , (com.alleren.base.components.CustomFontTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.alleren.base.components.CustomFontButton) bindings[7]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (com.alleren.base.components.SearchBar) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (com.alleren.base.components.CustomFontTextView) bindings[8]
            );
        // These views carried tags so mapBindings could find them; once they are held in fields,
        // their tags are reset to null.
        this.emptyView.setTag(null);
        this.mboundView0 = (com.alleren.base.components.SlidingFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.retryButton.setTag(null);
        this.rvSelectRegion.setTag(null);
        setRootTag(root);
        // Source id 1 is what _internalCallbackOnClick receives; as the only callback, its id
        // needs no check there.
        mCallback3 = new com.alleren.base.generated.callback.OnClickListener(this, 1);
        // Must come after the fields are assigned, because it sets the full-invalidation bit and
        // schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the bit rather than OR-ing it. Bit 0x20 is part of every mask used in
                // executeBindings (0x31, 0x32, 0x34, 0x38), so all four blocks re-read their
                // values and every view is rewritten.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including branch or input bits set between
            // rebinds.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the viewModel variable, the same id passed to notifyPropertyChanged; any other
        // id returns false to report that the variable was not accepted.
        if (3 == variableId) {
            setViewModel((com.alleren.base.purchases.region.SelectRegionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.alleren.base.purchases.region.SelectRegionViewModel ViewModel) {
        // Stored before the dirty bit is set, so the next pass reads the new model. Bit 0x10 is in
        // all four masks, so every LiveData is looked up again and re-registered against the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        // Only schedules executeBindings; the views change on the next pass, not inside this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is list visibility, 1
        // empty text, 2 empty visibility and 3 spinner visibility. An unknown slot returns false,
        // so no rebind follows.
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
        // fieldId 0 means the LiveData's value changed. Only bit 0x1 is marked, so the next pass
        // recomputes and writes rvSelectRegion alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveEmptyViewText(androidx.lifecycle.LiveData<java.lang.String> ViewModelLiveEmptyViewText, int fieldId) {
        // For example, when liveEmptyViewText emits, bit 0x2 alone is set, and the next pass runs
        // only the 0x32 block and the setText call.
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
        // The snapshot is taken and cleared under the lock. A change that arrives during this pass
        // then sets fresh bits and triggers another rebind instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alleren.base.purchases.region.SelectRegionViewModel viewModel = mViewModel;
        java.lang.String viewModelLiveEmptyViewTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLiveEmptyViewText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataVisibilityGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveSpinnerVisibility = null;
        int rvSelectRegionAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLiveSpinnerVisibilityGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveEmptyViewVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveDataVisibility = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLiveEmptyViewVisibilityGetValue = false;
        int mboundView3AndroidVisibilityVISIBLEMboundView3AndroidVisibilityGONE = 0;
        int mboundView1AndroidVisibilityVISIBLEMboundView1AndroidVisibilityGONE = 0;

        // 0x3f covers input bits 0 to 5. Bits 6 to 11, set below, only record which visibility
        // branch was taken and are not read again in this method.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 combines the full-invalidation bit 0x20, the viewModel bit 0x10 and the
            // list-visibility bit 0x1.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.liveDataVisibility
                        viewModelLiveDataVisibility = viewModel.getLiveDataVisibility();
                    }
                    // Re-registering slot 0 with the current LiveData moves the observer when the
                    // model changes. With a null model, null is registered, the value stays false
                    // and the list ends up GONE.
                    updateLiveDataRegistration(0, viewModelLiveDataVisibility);


                    // safeUnbox turns a null Boolean into false, so a LiveData with no value yet
                    // hides its view.
                    if (viewModelLiveDataVisibility != null) {
                        // read viewModel.liveDataVisibility.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataVisibility.getValue());
                    }
                // The branch bits are recorded only in the local dirtyFlags copy and never written
                // back to mDirtyFlags.
                if((dirtyFlags & 0x31L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataVisibilityGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveDataVisibility.getValue()) ? View.VISIBLE : View.GONE
                    rvSelectRegionAndroidVisibilityVISIBLEAndroidVisibilityGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    // With a null model the text stays null, and setText below receives null.
                    if (viewModel != null) {
                        // read viewModel.liveEmptyViewText
                        viewModelLiveEmptyViewText = viewModel.getLiveEmptyViewText();
                    }
                    updateLiveDataRegistration(1, viewModelLiveEmptyViewText);


                    if (viewModelLiveEmptyViewText != null) {
                        // read viewModel.liveEmptyViewText.getValue()
                        viewModelLiveEmptyViewTextGetValue = viewModelLiveEmptyViewText.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    // The empty-view visibility drives the mboundView3 container, not emptyView
                    // itself.
                    if (viewModel != null) {
                        // read viewModel.liveEmptyViewVisibility
                        viewModelLiveEmptyViewVisibility = viewModel.getLiveEmptyViewVisibility();
                    }
                    updateLiveDataRegistration(2, viewModelLiveEmptyViewVisibility);


                    if (viewModelLiveEmptyViewVisibility != null) {
                        // read viewModel.liveEmptyViewVisibility.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLiveEmptyViewVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveEmptyViewVisibility.getValue());
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelLiveEmptyViewVisibilityGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveEmptyViewVisibility.getValue()) ? View.VISIBLE : View.GONE
                    mboundView3AndroidVisibilityVISIBLEMboundView3AndroidVisibilityGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLiveEmptyViewVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    // The spinner visibility drives the mboundView1 container, not progressBar
                    // directly.
                    if (viewModel != null) {
                        // read viewModel.liveSpinnerVisibility
                        viewModelLiveSpinnerVisibility = viewModel.getLiveSpinnerVisibility();
                    }
                    updateLiveDataRegistration(3, viewModelLiveSpinnerVisibility);


                    if (viewModelLiveSpinnerVisibility != null) {
                        // read viewModel.liveSpinnerVisibility.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLiveSpinnerVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveSpinnerVisibility.getValue());
                    }
                if((dirtyFlags & 0x38L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelLiveSpinnerVisibilityGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveSpinnerVisibility.getValue()) ? View.VISIBLE : View.GONE
                    mboundView1AndroidVisibilityVISIBLEMboundView1AndroidVisibilityGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLiveSpinnerVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each write uses the same mask as the block that computed its value, so a view is only
        // written with a value read in this pass, never with a default local.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyView, viewModelLiveEmptyViewTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.mboundView1.setVisibility(mboundView1AndroidVisibilityVISIBLEMboundView1AndroidVisibilityGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView3.setVisibility(mboundView3AndroidVisibilityVISIBLEMboundView3AndroidVisibilityGONE);
        }
        // Only a full invalidation attaches the listener, since mCallback3 never changes after
        // construction.
        if ((dirtyFlags & 0x20L) != 0) {

            this.retryButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // For example, if liveDataVisibility holds true, the list becomes VISIBLE; if it holds
            // false or null, it becomes GONE.
            this.rvSelectRegion.setVisibility(rvSelectRegionAndroidVisibilityVISIBLEAndroidVisibilityGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.alleren.base.purchases.region.SelectRegionViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // A click while no view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.retryFetch();
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x20. Bits
     * 0 to 5 are inputs, and bits 6 to 11 are the visibility branch markers listed below.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.liveDataVisibility
        flag 1 (0x2L): viewModel.liveEmptyViewText
        flag 2 (0x4L): viewModel.liveEmptyViewVisibility
        flag 3 (0x8L): viewModel.liveSpinnerVisibility
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveEmptyViewVisibility.getValue()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveEmptyViewVisibility.getValue()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveDataVisibility.getValue()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveDataVisibility.getValue()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveSpinnerVisibility.getValue()) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveSpinnerVisibility.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
