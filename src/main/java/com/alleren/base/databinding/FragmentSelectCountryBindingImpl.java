/*
 * Connects a SelectCountryViewModel to the country-selection screen: four LiveData values from the
 * view model drive the visibility of the list, of a spinner container and of an empty-state
 * container, and the text of the empty view, while a click on the retry view calls the view
 * model's retryFetch. setViewModel and the LiveData change handlers only set bits in mDirtyFlags
 * under the instance lock and request a rebind. executeBindings then snapshots those bits,
 * re-reads the affected LiveData, re-registers observers for them and updates just the views whose
 * inputs changed. The observer slots 0 to 3 used in updateLiveDataRegistration must match the
 * localFieldId cases in onFieldChange and the bits 0x1 to 0x8; bit 0x10 means a new view model and
 * 0x20 a full rebind.
 */
package com.alleren.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.R;

public class FragmentSelectCountryBindingImpl extends FragmentSelectCountryBinding implements com.alleren.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression are placed in slots 6 to 19 of the bindings
        // array by id; slots 0 to 5 hold the bound views, which mapBindings finds through their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 6);
        sViewsWithIds.put(R.id.selectCountryHeaderButtonLeft, 7);
        sViewsWithIds.put(R.id.textView, 8);
        sViewsWithIds.put(R.id.headerButtonRight, 9);
        sViewsWithIds.put(R.id.contentView, 10);
        sViewsWithIds.put(R.id.freeNumber, 11);
        sViewsWithIds.put(R.id.freeButton, 12);
        sViewsWithIds.put(R.id.flagLayout, 13);
        sViewsWithIds.put(R.id.us_ivIcon, 14);
        sViewsWithIds.put(R.id.ca_ivIcon, 15);
        sViewsWithIds.put(R.id.ivDisclosureIndicator, 16);
        sViewsWithIds.put(R.id.countries_tvName, 17);
        sViewsWithIds.put(R.id.progressBar, 18);
        sViewsWithIds.put(R.id.balanceView, 19);
    }
    // views
    @NonNull
    private final com.alleren.base.components.SlidingFrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentSelectCountryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the total number of slots, 0 to 19, covering both tagged and id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentSelectCountryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 declares four observed fields, the LiveData slots 0 to 3. Each view argument is
        // the slot chosen by the lookups above, for example balanceView from slot 19 by its id and
        // emptyView from tag slot 4.
        super(bindingComponent, root, 4
            , (com.alleren.base.components.CustomFontTextView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (com.alleren.base.components.CustomFontTextView) bindings[17]
            , (com.alleren.base.components.CustomFontTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ProgressBar) bindings[18]
            , (com.alleren.base.components.CustomFontTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.alleren.base.components.CustomFontButton) bindings[7]
            , (com.alleren.base.components.CustomFontTextView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            );
        // Tags are cleared on the six views this class writes to: emptyView, retryButton,
        // rvSelectCountry and the three private containers.
        this.emptyView.setTag(null);
        this.mboundView0 = (com.alleren.base.components.SlidingFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.retryButton.setTag(null);
        this.rvSelectCountry.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.alleren.base.generated.callback.OnClickListener(this, 1);
        // The field initializer set every bit; invalidateAll replaces them with 0x20 and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every guard in executeBindings uses a mask that includes 0x20, so this single
                // bit re-reads all four LiveData values, rebinds every view and attaches the retry
                // listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit still waits for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the view model; any other id returns false.
        if (3 == variableId) {
            setViewModel((com.alleren.base.purchases.countries.SelectCountryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.alleren.base.purchases.countries.SelectCountryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of each LiveData mask (0x31, 0x32, 0x34, 0x38), so a new view model
            // makes all four LiveData be fetched from it and re-registered, but leaves the retry
            // listener alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a LiveData was registered under in executeBindings; returning
        // true asks the base class for a rebind, and an unknown slot returns false.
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
        // fieldId 0 is the id a LiveData value change arrives with; it dirties bit 0x1 so the next
        // pass refreshes only the list's visibility, and any other id changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveEmptyViewText(androidx.lifecycle.LiveData<java.lang.String> ViewModelLiveEmptyViewText, int fieldId) {
        // Bit 0x2 leads to a refresh of only the empty view's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveEmptyViewVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLiveEmptyViewVisibility, int fieldId) {
        // Bit 0x4 leads to a refresh of only the empty-state container's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveSpinnerVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLiveSpinnerVisibility, int fieldId) {
        // Bit 0x8 leads to a refresh of only the spinner container's visibility.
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
        synchronized(this) {
            // Snapshotting and zeroing under the lock means a LiveData change during this pass
            // sets new bits for the following pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLiveDataValue = null;
        int viewModelLiveEmptyViewTextViewModelLiveDataValueViewVisibleViewGone = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveSpinnerVisibility = null;
        boolean viewModelLiveSpinnerVisibilityValueUnboxed = false;
        java.lang.Boolean viewModelLiveEmptyViewVisibilityValue = null;
        boolean viewModelLiveDataValueUnboxed = false;
        boolean viewModelLiveEmptyViewVisibilityValueUnboxed = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLiveEmptyViewText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveEmptyViewVisibility = null;
        java.lang.String viewModelLiveEmptyViewTextValue = null;
        com.alleren.base.purchases.countries.SelectCountryViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveDataVisibility = null;
        int viewModelLiveDataValueViewVisibleViewGone = 0;
        int viewModelLiveSpinnerVisibilityValueViewVisibleViewGone = 0;
        java.lang.Boolean viewModelLiveSpinnerVisibilityValue = null;

        // Mask 0x3f covers bits 0x1 through 0x20, so any LiveData, view-model or full-rebind bit
        // leads into the read phase.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the full-rebind bit 0x20, the view-model bit 0x10 and the list-visibility
            // bit 0x1.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLiveDataVisibility()
                        viewModelLiveDataVisibility = viewModel.getLiveDataVisibility();
                    }
                    // Registering under slot 0 ties this LiveData to onFieldChange case 0; if the
                    // view model now returns a different or null LiveData, the registration moves
                    // with it.
                    updateLiveDataRegistration(0, viewModelLiveDataVisibility);


                    // A null view model or null LiveData leaves the value null, and safeUnbox
                    // turns null into false; so true gives View.VISIBLE for the list, while false
                    // or null gives View.GONE.
                    if (viewModelLiveDataVisibility != null) {
                        // read viewModel.getLiveDataVisibility().getValue()
                        viewModelLiveDataValue = viewModelLiveDataVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveDataVisibility().getValue())
                    viewModelLiveDataValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataValue);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelLiveDataValueUnboxed) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveDataVisibility().getValue()) ? View.VISIBLE : View.GONE
                    viewModelLiveDataValueViewVisibleViewGone = ((viewModelLiveDataValueUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The text needs no unboxing; a null value is passed on to the text setter unchanged.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLiveEmptyViewText()
                        viewModelLiveEmptyViewText = viewModel.getLiveEmptyViewText();
                    }
                    updateLiveDataRegistration(1, viewModelLiveEmptyViewText);


                    if (viewModelLiveEmptyViewText != null) {
                        // read viewModel.getLiveEmptyViewText().getValue()
                        viewModelLiveEmptyViewTextValue = viewModelLiveEmptyViewText.getValue();
                    }
            }
            // Example: getLiveEmptyViewVisibility holding Boolean.TRUE unboxes to true and yields
            // View.VISIBLE for the empty-state container, while null unboxes to false and yields
            // View.GONE.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLiveEmptyViewVisibility()
                        viewModelLiveEmptyViewVisibility = viewModel.getLiveEmptyViewVisibility();
                    }
                    updateLiveDataRegistration(2, viewModelLiveEmptyViewVisibility);


                    if (viewModelLiveEmptyViewVisibility != null) {
                        // read viewModel.getLiveEmptyViewVisibility().getValue()
                        viewModelLiveEmptyViewVisibilityValue = viewModelLiveEmptyViewVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveEmptyViewVisibility().getValue())
                    viewModelLiveEmptyViewVisibilityValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveEmptyViewVisibilityValue);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelLiveEmptyViewVisibilityValueUnboxed) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveEmptyViewVisibility().getValue()) ? View.VISIBLE : View.GONE
                    viewModelLiveEmptyViewTextViewModelLiveDataValueViewVisibleViewGone = ((viewModelLiveEmptyViewVisibilityValueUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same pattern for the spinner, using slot 3 and bit 0x8; a null or false value hides
            // the spinner container.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLiveSpinnerVisibility()
                        viewModelLiveSpinnerVisibility = viewModel.getLiveSpinnerVisibility();
                    }
                    updateLiveDataRegistration(3, viewModelLiveSpinnerVisibility);


                    if (viewModelLiveSpinnerVisibility != null) {
                        // read viewModel.getLiveSpinnerVisibility().getValue()
                        viewModelLiveSpinnerVisibilityValue = viewModelLiveSpinnerVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveSpinnerVisibility().getValue())
                    viewModelLiveSpinnerVisibilityValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveSpinnerVisibilityValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelLiveSpinnerVisibilityValueUnboxed) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveSpinnerVisibility().getValue()) ? View.VISIBLE : View.GONE
                    viewModelLiveSpinnerVisibilityValueViewVisibleViewGone = ((viewModelLiveSpinnerVisibilityValueUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {

            // Each view is written under the mask that guarded its read. A change to the text
            // LiveData alone sets bit 0x2, which passes 0x32 but fails 0x38, 0x34, 0x20 and 0x31,
            // so only emptyView is updated.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyView, viewModelLiveEmptyViewTextValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The spinner flag drives the container at slot 1, not the progressBar field.
            this.mboundView1.setVisibility(viewModelLiveSpinnerVisibilityValueViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The empty-view flag drives the container at slot 3, not emptyView's own visibility.
            this.mboundView3.setVisibility(viewModelLiveEmptyViewTextViewModelLiveDataValueViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The retry listener is attached only on a full rebind because the callback is a final
            // field that never changes.
            this.retryButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The data-visibility flag drives the RecyclerView itself.
            this.rvSelectCountry.setVisibility(viewModelLiveDataValueViewVisibleViewGone);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.alleren.base.purchases.countries.SelectCountryViewModel viewModel = mViewModel;



        // With no view model set a retry click does nothing; otherwise retryFetch goes to the view
        // model that was current when the click arrived.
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
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveEmptyViewVisibility().getValue()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveEmptyViewVisibility().getValue()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveDataVisibility().getValue()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveDataVisibility().getValue()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveSpinnerVisibility().getValue()) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveSpinnerVisibility().getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
