/*
 * Binds a package-choice layout to a ChoosePackageViewModel. Four LiveData values from the view
 * model drive the visibility of the list, a spinner container and an empty-state container, plus
 * the empty-state text, and the retry button calls retryFetch. Setters and LiveData callbacks only
 * set bits in mDirtyFlags and schedule a rebind. executeBindings later takes and clears those bits
 * under the instance lock and touches only the views whose bits are set. The retry listener is
 * attached only on a full invalidation, which the constructor triggers.
 */
package com.alleren.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleren.base.R;

/**
 * Implements the callback Listener so the retry button's click object can hand clicks back to
 * _internalCallbackOnClick on this instance.
 */
public class NumberChoosePackageFragmentBindingImpl extends NumberChoosePackageFragmentBinding implements com.alleren.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no slots of the bindings array are reserved for nested bindings.
        sIncludes = null;
        // Maps layout ids to slots 6–16 of the 17-slot bindings array that mapBindings fills.
        // Slots 0–5 have no id entry because those views carry binding expressions or the listener
        // and are located through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 6);
        sViewsWithIds.put(R.id.headerButtonLeft, 7);
        sViewsWithIds.put(R.id.headerTitle, 8);
        sViewsWithIds.put(R.id.headerButtonRight, 9);
        sViewsWithIds.put(R.id.contentView, 10);
        sViewsWithIds.put(R.id.progressBar, 11);
        sViewsWithIds.put(R.id.lvContainer, 12);
        sViewsWithIds.put(R.id.infoView, 13);
        sViewsWithIds.put(R.id.infoImage, 14);
        sViewsWithIds.put(R.id.infoMessage, 15);
        sViewsWithIds.put(R.id.balanceView, 16);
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
     * The single click listener for the retry button, created once in the constructor and attached
     * in executeBindings only when bit 0x20 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public NumberChoosePackageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns the 17-slot array, indexed as in
        // sViewsWithIds, that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private NumberChoosePackageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, one for each LiveData slot 0–3 used by
        // updateLiveDataRegistration and onFieldChange. Each cast assumes the view at that index
        // has exactly that type, otherwise a ClassCastException is thrown here.
        super(bindingComponent, root, 4
            , (com.alleren.base.components.CustomFontTextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.alleren.base.components.CustomFontTextView) bindings[4]
            , (com.alleren.base.components.CustomFontButton) bindings[7]
            , (android.widget.ImageButton) bindings[9]
            , (com.alleren.base.components.CustomFontTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (com.alleren.base.components.CustomFontTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[11]
            , (com.alleren.base.components.CustomFontTextView) bindings[5]
            );
        // Clears the binding markers from the bound views once mapBindings has located them.
        this.emptyView.setTag(null);
        this.lvPackageChoices.setTag(null);
        this.mboundView0 = (com.alleren.base.components.SlidingFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.retryButton.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.alleren.base.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x20 and schedules the first pass, which both
        // fills every view and attaches the retry listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 lies inside every mask tested in executeBindings
                // (0x31, 0x32, 0x34, 0x38), so it alone forces all four values to be re-read, and
                // it is the only bit that re-attaches the retry listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including ones set by LiveData callbacks, counts as pending. The
            // flags only return to 0 inside executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the view-model variable. Any other id returns false so the caller knows
        // it was not applied, and a non-null object of the wrong type throws ClassCastException.
        if (3 == variableId) {
            setViewModel((com.alleren.base.purchases.packages.numbers.ChoosePackageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.alleren.base.purchases.packages.numbers.ChoosePackageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of all four masks, so a new view model re-reads every LiveData and
            // moves each observer registration to the new instances. It does not re-attach the
            // retry listener.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners that variable 3 changed. requestRebind then schedules executeBindings
        // rather than running it now.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for data visibility, 1
        // for empty text, 2 for empty visibility and 3 for spinner visibility. An unknown slot
        // reports no change.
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
        // Only fieldId 0, the whole-value change a LiveData observer reports, sets the bit. The
        // returned boolean tells the caller whether a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveEmptyViewText(androidx.lifecycle.LiveData<java.lang.String> ViewModelLiveEmptyViewText, int fieldId) {
        // Same rule, setting bit 0x2 for the empty-view text.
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
        // Flags are copied and cleared in one locked step. Changes arriving during the rest of
        // this pass set fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveDataVisibility = null;
        int viewModelLiveDataVisibilityViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLiveEmptyViewText = null;
        java.lang.String viewModelLiveEmptyViewTextGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveEmptyViewVisibility = null;
        int viewModelLiveEmptyViewVisibilityViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveSpinnerVisibility = null;
        // The view model is read once into a local so a concurrent setViewModel cannot switch
        // instances halfway through this pass.
        com.alleren.base.purchases.packages.numbers.ChoosePackageViewModel viewModel = mViewModel;
        int viewModelLiveSpinnerVisibilityViewGONEViewVISIBLE = 0;

        // 0x3f covers bits 0–5. When none is set nothing is recomputed, and every view update
        // below is skipped too, since each tests a subset of these bits.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is bit 0 (this LiveData changed), bit 4 (new view model) and bit 5 (full
            // invalidation).
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liveDataVisibility
                        viewModelLiveDataVisibility = viewModel.getLiveDataVisibility();
                    }
                    // Observes the current LiveData in slot 0 and replaces any earlier one. When
                    // there is no view model, the null value drops the registration, so the old
                    // LiveData no longer reaches onFieldChange.
                    updateLiveDataRegistration(0, viewModelLiveDataVisibility);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveDataVisibility.getValue())
                    boolean viewModelLiveDataVisibilityGetValue = false;
                    // read viewModel.liveDataVisibility.getValue()
                    java.lang.Boolean viewModelLiveDataVisibilityValue = null;

                    if (viewModelLiveDataVisibility != null) {
                        // read viewModel.liveDataVisibility.getValue()
                        viewModelLiveDataVisibilityValue = viewModelLiveDataVisibility.getValue();
                    }

                    // safeUnbox turns a null Boolean into false, so an unset LiveData or a missing
                    // view model hides the list. For example, a null viewModel gives a null value,
                    // then false, then View.GONE.
                    viewModelLiveDataVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataVisibilityValue);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelLiveDataVisibilityGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataVisibility.getValue()) ? View.VISIBLE : View.GONE
                    viewModelLiveDataVisibilityViewGONEViewVISIBLE = ((viewModelLiveDataVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x32 is bit 1, bit 4 and bit 5. The text stays null if either the view model or its
            // LiveData is missing.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liveEmptyViewText
                        viewModelLiveEmptyViewText = viewModel.getLiveEmptyViewText();
                    }
                    updateLiveDataRegistration(1, viewModelLiveEmptyViewText);


                    if (viewModelLiveEmptyViewText != null) {
                        // read viewModel.liveEmptyViewText.getValue()
                        viewModelLiveEmptyViewTextGet = viewModelLiveEmptyViewText.getValue();
                    }
            }
            // 0x34 follows the same steps as the data-visibility block, for the empty-state
            // container observed in slot 2.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liveEmptyViewVisibility
                        viewModelLiveEmptyViewVisibility = viewModel.getLiveEmptyViewVisibility();
                    }
                    updateLiveDataRegistration(2, viewModelLiveEmptyViewVisibility);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveEmptyViewVisibility.getValue())
                    boolean viewModelLiveEmptyViewVisibilityGetValue = false;
                    // read viewModel.liveEmptyViewVisibility.getValue()
                    java.lang.Boolean viewModelLiveEmptyViewVisibilityValue = null;

                    if (viewModelLiveEmptyViewVisibility != null) {
                        // read viewModel.liveEmptyViewVisibility.getValue()
                        viewModelLiveEmptyViewVisibilityValue = viewModelLiveEmptyViewVisibility.getValue();
                    }

                    viewModelLiveEmptyViewVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveEmptyViewVisibilityValue);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelLiveEmptyViewVisibilityGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveEmptyViewVisibility.getValue()) ? View.VISIBLE : View.GONE
                    viewModelLiveEmptyViewVisibilityViewGONEViewVISIBLE = ((viewModelLiveEmptyViewVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x38 follows the same steps for the spinner container observed in slot 3.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liveSpinnerVisibility
                        viewModelLiveSpinnerVisibility = viewModel.getLiveSpinnerVisibility();
                    }
                    updateLiveDataRegistration(3, viewModelLiveSpinnerVisibility);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveSpinnerVisibility.getValue())
                    boolean viewModelLiveSpinnerVisibilityGetValue = false;
                    // read viewModel.liveSpinnerVisibility.getValue()
                    java.lang.Boolean viewModelLiveSpinnerVisibilityValue = null;

                    if (viewModelLiveSpinnerVisibility != null) {
                        // read viewModel.liveSpinnerVisibility.getValue()
                        viewModelLiveSpinnerVisibilityValue = viewModelLiveSpinnerVisibility.getValue();
                    }

                    viewModelLiveSpinnerVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveSpinnerVisibilityValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelLiveSpinnerVisibilityGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveSpinnerVisibility.getValue()) ? View.VISIBLE : View.GONE
                    viewModelLiveSpinnerVisibilityViewGONEViewVISIBLE = ((viewModelLiveSpinnerVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {

            // A null text from a missing view model or an unset LiveData is passed straight to the
            // adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyView, viewModelLiveEmptyViewTextGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Visibility is written only when its own bit, a new view model or a full invalidation
            // is set, so changes to the other LiveData leave the list untouched.
            this.lvPackageChoices.setVisibility(viewModelLiveDataVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.mboundView1.setVisibility(viewModelLiveSpinnerVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView3.setVisibility(viewModelLiveEmptyViewVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only under 0x20, that is after invalidateAll. Setting a view model alone never
            // reaches this line.
            this.retryButton.setOnClickListener(mCallback6);
        }
    }
    /**
     * Called through mCallback6 when the retry button is clicked. It reads mViewModel once and
     * calls retryFetch only if a view model is set, so a click before setViewModel does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.alleren.base.purchases.packages.numbers.ChoosePackageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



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
        flag 5 (0x20L): null
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveEmptyViewVisibility.getValue()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveEmptyViewVisibility.getValue()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataVisibility.getValue()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataVisibility.getValue()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveSpinnerVisibility.getValue()) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveSpinnerVisibility.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
