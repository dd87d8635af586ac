/*
 * Binds a sliding bottom-sheet layout to a ChooseSubscriptionViewModel. The model's visibility
 * LiveData shows or hides the plan group, and the same model is handed to two included layouts.
 * Setters and change callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later copies and clears those bits and updates only the views whose inputs changed. The LiveData
 * is observed as local field 0, so its updates come back through onFieldChange as another dirty
 * bit, and every pass ends by flushing the three included bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionViewModel;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingRelativeLayout;
import com.alleren.release.R;

public class ChooseSubscriptionBinding extends NumberSubscriptionFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten binding slots in all: the root view in slot 0 includes three layouts, and their
        // child bindings go to slots 2, 3 and 4 in the order of the name and layout arrays.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"bottom_sheet_header", "bottom_disclaimer_layout", "bottomsheet_loading_error_state_view"}, new int[]{2, 3, 4}, new int[]{R.layout.bottom_sheet_header, R.layout.bottom_disclaimer_layout, R.layout.bottomsheet_loading_error_state_view});
        // Views that have an id but no binding expression are mapped to slots 5 to 9, so the
        // constructor can hand them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 5);
        sViewsWithIds.put(R.id.subtitles, 6);
        sViewsWithIds.put(R.id.buySub_promo, 7);
        sViewsWithIds.put(R.id.subtitle_2nd, 8);
        sViewsWithIds.put(R.id.subtitle_3rd, 9);
    }

    private final SlidingRelativeLayout mboundView0;
    private final LoadingErrorStateBinding mboundView4;
    /**
     * Dirty bits: 0x1 is the visibility LiveData, 0x2 and 0x4 are the included header and item
     * bindings reported through onFieldChange, 0x8 is the view model and 0x10 is a full
     * invalidation. The starting value of -1 is replaced by the constructor's call to
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ChooseSubscriptionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and returns the 10-entry array that the
        // private constructor unpacks by slot index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ChooseSubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable fields, matching the three cases in
        // onFieldChange, and each cast relies on the slot layout declared in the static block.
        super(bindingComponent, root, 3,
                (CustomFontTextView) bindings[7],
                (ButtonTextBinding) bindings[2],
                (AccountItemBinding) bindings[3],
                (LinearLayout) bindings[1],
                (CustomFontTextView) bindings[8],
                (CustomFontTextView) bindings[9],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[5]);
        this.setContainedBinding(this.loadingState);
        this.setContainedBinding(this.expiredLabel);
        this.mboundView0 = (com.alleren.base.widgets.layouts.sliding.SlidingRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (LoadingErrorStateBinding) bindings[4];
        this.setContainedBinding(this.mboundView4);
        this.planGroup.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until it runs, no view reflects a view model.
        this.invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets LiveData expressions inside the three included layouts observe
        // with the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingState.setLifecycleOwner(lifecycleOwner);
        this.expiredLabel.setLifecycleOwner(lifecycleOwner);
        this.mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 19 is the id of this binding's viewModel variable, the same id passed to
        // notifyPropertyChanged. Any other id returns false, which tells the caller the variable
        // is not declared here.
        if (19 == variableId) {
            setViewModel((ChooseSubscriptionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the visibility LiveData registered in executeBindings, and 1 and 2 are
        // the included header and item bindings. Unknown ids return false, so no rebind is
        // scheduled.
        switch (localFieldId) {
            case 0:
                return onChangeVisibility((LiveData) object, fieldId);
            case 1:
                return onChangeHeader((ButtonTextBinding) object, fieldId);
            case 2:
                return onChangeItem((AccountItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVisibility(LiveData object, int fieldId) {
        // Only field id 0, a change to the whole observed object, sets the bit; returning true
        // lets the framework schedule executeBindings.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(ButtonTextBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItem(AccountItemBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ChooseSubscriptionViewModel ViewModel) {
        // The field is written before bit 0x8 is set, so the next executeBindings, which reads
        // mViewModel after taking the flags, sees this model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Reports variable 19 to property listeners; requestRebind then schedules executeBindings
        // instead of running it now.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work counts whether it is in this binding's own flags or in any of the three
            // included bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loadingState.hasPendingBindings()) {
            return true;
        }
        if (this.expiredLabel.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x10 is part of every mask executeBindings tests
            // (0x19, 0x18 and 0x10), so it redoes every step.
            mDirtyFlags = 0x10L;
        }
        this.loadingState.invalidateAll();
        this.expiredLabel.invalidateAll();
        this.mboundView4.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the same lock the setters use, so a bit set while
            // this pass runs is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData liveDataVisibility = null;
        Boolean viewModelVisibility = null;
        java.lang.String recyclerViewResourcesGetStringR_StringPurchasePhonePackageLoading2 = null;
        boolean liveDataVisible = false;
        int visibility = 0;
        com.alleren.base.core.app.viewmodel.ResourceViewModel viewModel = this.mViewModel;

        // Mask 0x19 matches a LiveData change (0x1), a new view model (0x8) or a full invalidation
        // (0x10).
        if ((dirtyFlags & 0x19) != 0) {


            if ((dirtyFlags & 0x19) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLiveDataVisibility()
                        liveDataVisibility = viewModel.getLiveDataVisibility();
                    }
                    // Registers the LiveData as local field 0, so its updates reach
                    // onChangeVisibility; with a null model the LiveData is null and field 0 is
                    // cleared.
                    this.updateLiveDataRegistration(0, liveDataVisibility);

                // A null model, a null LiveData or a null value all unbox to false, so the plan
                // group is GONE; only a stored true gives VISIBLE.
                if (liveDataVisibility != null) {
                    // read viewModel.getLiveDataVisibility().getValue()
                    viewModelVisibility = (Boolean) liveDataVisibility.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveDataVisibility().getValue())
                liveDataVisible = ViewDataBinding.safeUnbox(viewModelVisibility);
                if((dirtyFlags & 0x19) != 0) {
                    if(liveDataVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveDataVisibility().getValue()) ? View.VISIBLE : View.GONE
                visibility = ((liveDataVisible) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // The loading message depends on no variable, so the resource is read only on a full
        // invalidation.
        if ((dirtyFlags & 0x10) != 0) {

                    // read getRoot().getResources().getString(R.string.purchasePhonePackageLoading)
                    recyclerViewResourcesGetStringR_StringPurchasePhonePackageLoading2 = getRoot().getResources().getString(R.string.purchasePhonePackageLoading);
        }
        // A new model or a full invalidation passes the model down to both included bindings; they
        // apply it when they are flushed below.
        if ((dirtyFlags & 0x18) != 0) {

                this.expiredLabel.setItemViewModel(viewModel);
                this.mboundView4.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x10) != 0) {

                this.mboundView4.setErrorMessage(recyclerViewResourcesGetStringR_StringPurchasePhonePackageLoading2);
        }
        if ((dirtyFlags & 0x19) != 0) {
            this.planGroup.setVisibility(visibility);
        }
        // Runs any pending work in the included bindings now, so the values set above take effect
        // in this pass.
        ViewDataBinding.executeBindingsOn(this.loadingState);
        ViewDataBinding.executeBindingsOn(this.expiredLabel);
        ViewDataBinding.executeBindingsOn(this.mboundView4);
    }
}
