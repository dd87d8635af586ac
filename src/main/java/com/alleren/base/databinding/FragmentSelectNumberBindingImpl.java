/*
 * Keeps the select-number screen in step with SelectNumberViewModel: four LiveData values drive
 * the empty-view text and the visibility of the list, the spinner container and the empty-state
 * container, and the retry button forwards clicks to retryFetch. setViewModel, invalidateAll and
 * the LiveData observers (through onFieldChange) record changes as bits in mDirtyFlags and ask for
 * a rebind. executeBindings then takes and clears the bits under the lock and updates only the
 * views whose inputs changed. Each pass also renews the LiveData registrations, so a swapped model
 * or LiveData instance is observed from then on.
 */
package com.alleren.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleren.base.R;

public class FragmentSelectNumberBindingImpl extends FragmentSelectNumberBinding implements com.alleren.base.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slots 0 to 5 hold views that
     * mapBindings finds by their binding tags, so every index here is 6 or higher and below the 18
     * slots requested.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selectNumber_headerView, 6);
        sViewsWithIds.put(R.id.selectNumber_headerButtonLeft, 7);
        sViewsWithIds.put(R.id.selectNumber_textView, 8);
        sViewsWithIds.put(R.id.selectNumber_headerButtonRight, 9);
        sViewsWithIds.put(R.id.selectNumber_subHeaderWrapper, 10);
        sViewsWithIds.put(R.id.selectNumber_subHeaderIconWrapper, 11);
        sViewsWithIds.put(R.id.selectNumber_subHeaderIcon, 12);
        sViewsWithIds.put(R.id.selectNumber_subHeaderTextPrimary, 13);
        sViewsWithIds.put(R.id.selectNumber_subHeaderTextSecondary, 14);
        sViewsWithIds.put(R.id.contentView, 15);
        sViewsWithIds.put(R.id.progressBar, 16);
        sViewsWithIds.put(R.id.selectNumber_balanceView, 17);
    }
    // views
    @NonNull
    private final com.alleren.base.components.SlidingFrameLayout mboundView0;
    /**
     * Container whose visibility follows liveSpinnerVisibility.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Container whose visibility follows liveEmptyViewVisibility.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Click listener for retryButton; source id 1 is passed back to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks root once and fills an 18-slot array; the private constructor then casts
     * each slot to its view type.
     */
    public FragmentSelectNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentSelectNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData observer slots, matching ids 0 to 3 in
        // updateLiveDataRegistration and onFieldChange; the slots passed after it must follow the
        // superclass parameter order.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[15]
            , (com.alleren.base.components.CustomFontTextView) bindings[4]
            , (android.widget.ProgressBar) bindings[16]
            , (com.alleren.base.components.CustomFontTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.alleren.base.components.CustomFontTextView) bindings[17]
            , (com.alleren.base.components.CustomFontButton) bindings[7]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.alleren.base.components.CustomFontTextView) bindings[13]
            , (com.alleren.base.components.CustomFontTextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.alleren.base.components.CustomFontTextView) bindings[8]
            );
        // Clears the tags mapBindings used to locate the tagged views, here and for the other
        // tagged views below.
        this.emptyView.setTag(null);
        this.mboundView0 = (com.alleren.base.components.SlidingFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.retryButton.setTag(null);
        this.rvSelectNumber.setTag(null);
        // Stores this binding on the root so a later bind on the same root finds this instance.
        setRootTag(root);
        // listeners
        mCallback5 = new com.alleren.base.generated.callback.OnClickListener(this, 1);
        // Sets the flags to 0x20 so the first executeBindings fills every view and attaches the
        // retry listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x20 is inside every mask executeBindings checks, so
                // any bits it replaces would be handled anyway.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings; views are not touched here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id for viewModel, the same id announced in setViewModel; other ids return false
        // so the caller knows this layout has no such variable.
        if (3 == variableId) {
            setViewModel((com.alleren.base.purchases.numbers.SelectNumberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.alleren.base.purchases.numbers.SelectNumberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in all four per-LiveData masks, so a new model makes the next pass re-read
            // and re-register all four LiveData values.
            mDirtyFlags |= 0x10L;
        }
        // Tells listeners on the @Bindable viewModel property that it changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so each
        // case maps one LiveData to one dirty bit; returning true asks the base class to rebind.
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
        // Only fieldId 0 sets bit 0x1 and triggers a rebind; any other id leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveEmptyViewText(androidx.lifecycle.LiveData<java.lang.String> ViewModelLiveEmptyViewText, int fieldId) {
        // Same rule for liveEmptyViewText, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveEmptyViewVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLiveEmptyViewVisibility, int fieldId) {
        // Same rule for liveEmptyViewVisibility, using bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveSpinnerVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLiveSpinnerVisibility, int fieldId) {
        // Same rule for liveSpinnerVisibility, using bit 0x8.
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
        // Copies and clears the flags in one locked step, so a change arriving during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        com.alleren.base.purchases.numbers.SelectNumberViewModel viewModel = mViewModel;
        int viewModelLiveDataVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveDataVisibility = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLiveEmptyViewText = null;
        java.lang.String viewModelLiveEmptyViewTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveEmptyViewVisibility = null;
        boolean viewModelLiveEmptyViewVisibilityViewVISIBLEViewGONE = false;
        int booleanViewVISIBLEViewEMPTY = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveSpinnerVisibility = null;
        java.lang.Boolean viewModelLiveDataVisibilityGetValue = null;
        boolean viewModelLiveSpinnerVisibilityViewVISIBLEViewGONE = false;
        java.lang.Boolean viewModelLiveEmptyViewVisibilityGetValue = null;
        boolean viewModelLiveDataVisibilityGetValueViewVISIBLEViewGONE = false;
        java.lang.Boolean viewModelLiveSpinnerVisibilityGetValue = null;
        int booleanViewGONEViewVISIBLE = 0;

        // 0x3f covers bits 0 to 5. Example: after only liveEmptyViewText changes, dirtyFlags is
        // 0x2, so only the 0x32 blocks run and only emptyView's text is set.
        if ((dirtyFlags & 0x3fL) != 0) {
                // 0x31 means liveDataVisibility (0x1), the model (0x10) or invalidateAll (0x20)
                // changed.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.liveDataVisibility
                            viewModelLiveDataVisibility = viewModel.getLiveDataVisibility();
                        }
                        // Runs even when the LiveData is null, so the observer in slot 0 is
                        // replaced or dropped to match the current model.
                        updateLiveDataRegistration(0, viewModelLiveDataVisibility);


                        // A null LiveData or a missing value leaves the Boolean null; safeUnbox
                        // turns that into false, so the list becomes GONE.
                        if (viewModelLiveDataVisibility != null) {
                            // read viewModel.liveDataVisibility.getValue()
                            viewModelLiveDataVisibilityGetValue = viewModelLiveDataVisibility.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveDataVisibility.getValue())
                        viewModelLiveDataVisibilityGetValueViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataVisibilityGetValue);
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelLiveDataVisibilityGetValueViewVISIBLEViewGONE) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveDataVisibility.getValue()) ? View.VISIBLE : View.GONE
                    viewModelLiveDataVisibilityViewVISIBLEViewGONE = ((viewModelLiveDataVisibilityGetValueViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x32: liveEmptyViewText, the model or invalidateAll; with no model or no value
                // the text stays null.
                if ((dirtyFlags & 0x32L) != 0) {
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
                // 0x34: liveEmptyViewVisibility, the model or invalidateAll; true gives VISIBLE,
                // false or null gives GONE.
                if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.liveEmptyViewVisibility
                            viewModelLiveEmptyViewVisibility = viewModel.getLiveEmptyViewVisibility();
                        }
                        updateLiveDataRegistration(2, viewModelLiveEmptyViewVisibility);


                        if (viewModelLiveEmptyViewVisibility != null) {
                            // read viewModel.liveEmptyViewVisibility.getValue()
                            viewModelLiveEmptyViewVisibilityGetValue = viewModelLiveEmptyViewVisibility.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveEmptyViewVisibility.getValue())
                        viewModelLiveEmptyViewVisibilityViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveEmptyViewVisibilityGetValue);
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelLiveEmptyViewVisibilityViewVISIBLEViewGONE) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveEmptyViewVisibility.getValue()) ? View.VISIBLE : View.GONE
                    booleanViewVISIBLEViewEMPTY = ((viewModelLiveEmptyViewVisibilityViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x38: liveSpinnerVisibility, the model or invalidateAll; true gives VISIBLE,
                // false or null gives GONE.
                if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.liveSpinnerVisibility
                            viewModelLiveSpinnerVisibility = viewModel.getLiveSpinnerVisibility();
                        }
                        updateLiveDataRegistration(3, viewModelLiveSpinnerVisibility);


                        if (viewModelLiveSpinnerVisibility != null) {
                            // read viewModel.liveSpinnerVisibility.getValue()
                            viewModelLiveSpinnerVisibilityGetValue = viewModelLiveSpinnerVisibility.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveSpinnerVisibility.getValue())
                        viewModelLiveSpinnerVisibilityViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveSpinnerVisibilityGetValue);
                    if((dirtyFlags & 0x38L) != 0) {
                        if(viewModelLiveSpinnerVisibilityViewVISIBLEViewGONE) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveSpinnerVisibility.getValue()) ? View.VISIBLE : View.GONE
                    booleanViewGONEViewVISIBLE = ((viewModelLiveSpinnerVisibilityViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {

            // Called with null when there is no model or no value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyView, viewModelLiveEmptyViewTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The spinner container takes the visibility derived from liveSpinnerVisibility.
            this.mboundView1.setVisibility(booleanViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The empty-state container takes the visibility derived from liveEmptyViewVisibility.
            this.mboundView3.setVisibility(booleanViewVISIBLEViewEMPTY);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only on an invalidateAll pass; the callback reads mViewModel at click time,
            // so changing the model needs no new listener.
            this.retryButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The list takes the visibility derived from liveDataVisibility.
            this.rvSelectNumber.setVisibility(viewModelLiveDataVisibilityViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.alleren.base.purchases.numbers.SelectNumberViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked since retry is this layout's only callback; a click with no
        // model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.retryFetch();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.liveDataVisibility
        flag 1 (0x2L): viewModel.liveEmptyViewText
        flag 2 (0x4L): viewModel.liveEmptyViewVisibility
        flag 3 (0x8L): viewModel.liveSpinnerVisibility
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): viewModel.liveEmptyViewVisibility.getValue() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.liveEmptyViewVisibility.getValue() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.liveDataVisibility.getValue() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.liveDataVisibility.getValue() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.liveSpinnerVisibility.getValue() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.liveSpinnerVisibility.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
