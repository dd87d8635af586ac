/*
 * Binds the region-selection bottom sheet to a SelectRegionViewModel and a String errorMessage
 * variable. Two LiveData values from the model, observed as local fields 0 and 2, control the
 * list's visibility and the fast scroller's visibility and end padding. The model also goes to one
 * included loading-error binding, and errorMessage becomes the included toolbar binding's search
 * text. Setters and onFieldChange only set bits in mDirtyFlags; executeBindings copies and clears
 * them, updates the views whose masks match, then flushes the four included bindings. Fixed
 * resource strings are written to the included layouts only on a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.purchases.region.SelectRegionViewModel;
import com.alleren.base.widgets.layouts.sliding.SlidingRelativeLayout;
import com.alleren.release.R;
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;

import androidx.databinding.adapters.ViewBindingAdapter;

public class SelectRegionBinding extends SelectRegionFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots: the root in slot 0 includes the header, location-cell and loading-error
        // layouts into slots 5, 7 and 8, and the container in slot 1 includes the light search bar
        // into slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"bottom_sheet_header", "location_cell", "bottomsheet_loading_error_state_view"}, new int[]{5, 7, 8}, new int[]{R.layout.bottom_sheet_header, R.layout.location_cell, R.layout.bottomsheet_loading_error_state_view});
        sIncludes.setIncludes(1, new String[]{"search_bar_light"}, new int[]{6}, new int[]{R.layout.search_bar_light});
        // Null means no view is mapped by id alone.
        sViewsWithIds = null;
    }

    private final SlidingRelativeLayout mboundView0;
    private final LoadingErrorStateBinding mboundView01;
    /**
     * Dirty bits: 0x1 list-visibility LiveData, 0x2 toggle binding, 0x4 fast-scroller LiveData,
     * 0x8 search binding, 0x10 header binding, 0x20 errorMessage, 0x40 view model and 0x80 full
     * invalidation. Higher bits are set only in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SelectRegionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SelectRegionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, matching the five cases of onFieldChange.
        super(bindingComponent, root, 5,
                (FastScrollerView) bindings[3],
                (FastScrollerThumbView) bindings[4],
                (ButtonTextBinding) bindings[5],
                (RecyclerView) bindings[2],
                (ToggleIconBinding) bindings[7],
                (NumberSearchBinding) bindings[6],
                (FrameLayout) bindings[1]);
        this.scroller.setTag(null);
        this.scrollerThumb.setTag(null);
        this.setContainedBinding(this.loadingErrorState);
        this.mboundView0 = (com.alleren.base.widgets.layouts.sliding.SlidingRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (LoadingErrorStateBinding) bindings[8];
        this.setContainedBinding(this.mboundView01);
        this.recyclerView.setTag(null);
        this.setContainedBinding(this.emptyState);
        this.setContainedBinding(this.toolbar);
        this.container.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        // Forwarded to all four included bindings so their LiveData expressions observe with this
        // binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingErrorState.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.emptyState.setLifecycleOwner(lifecycleOwner);
        this.mboundView01.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 14 (errorMessage) and id 19 (viewModel) are the only variables accepted; any other id
        // returns false.
        if (14 == variableId) {
            setErrorMessage((String) variable);
            return true;
        }
        if (19 == variableId) {
            setViewModel((SelectRegionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields 0 and 2 are the LiveData registered in executeBindings, and 1, 3 and 4 are the
        // included toggle, search and header bindings. Each handler sets its bit only for field id
        // 0 and returns true, which schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeVisibility((LiveData) object, fieldId);
            case 1:
                return onChangeToggle((ToggleIconBinding) object, fieldId);
            case 2:
                return onChangeFastScrollerVisibility((LiveData) object, fieldId);
            case 3:
                return onChangeSearch((NumberSearchBinding) object, fieldId);
            case 4:
                return onChangeHeader((ButtonTextBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVisibility(LiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToggle(ToggleIconBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFastScrollerVisibility(LiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearch(NumberSearchBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(ButtonTextBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setErrorMessage(@Nullable String ErrorMessage) {
        // Stored before 0x20 is set, so the next executeBindings, which reads mErrorMessage after
        // taking the flags, sees the new text.
        this.mErrorMessage = ErrorMessage;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SelectRegionViewModel ViewModel) {
        // Bit 0x40 is part of every mask that touches the model (0xc5, 0xc1, 0xc4 and 0xc0). A new
        // model therefore re-reads both LiveData values and is passed to the included
        // loading-error binding.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loadingErrorState.hasPendingBindings()) {
            return true;
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.emptyState.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x80 is part of every mask executeBindings tests,
            // including 0x80 alone and 0xa0.
            mDirtyFlags = 0x80L;
        }
        this.loadingErrorState.invalidateAll();
        this.toolbar.invalidateAll();
        this.emptyState.invalidateAll();
        this.mboundView01.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears under the setters' lock, so bits set while this pass runs are kept
            // for the next one.
            mDirtyFlags = 0;
        }
        String errorMessage = this.mErrorMessage;
        float floatRecyclerViewResourcesGetDimensionR_DimenSpacingMedium = 0;
        Boolean viewModelFastScrollerVisibility = null;
        boolean liveDataVisible = false;
        com.alleren.base.purchases.region.SelectRegionViewModel viewModel = this.mViewModel;
        Boolean viewModelVisibility = null;
        boolean fastScrollerVisible = false;
        LiveData fastScrollerVisibilityLiveData = null;
        int fastScrollerVisibility = 0;
        LiveData liveDataVisibility = null;
        int visibility = 0;

        // Mask 0xc5 matches a change to either LiveData, a new model or a full invalidation, each
        // of which needs at least one of the two reads below.
        if ((dirtyFlags & 0xc5) != 0) {


            if ((dirtyFlags & 0xc1) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLiveDataVisibility()
                        liveDataVisibility = viewModel.getLiveDataVisibility();
                    }
                    // Field 0 now observes the current model's list-visibility LiveData; a null
                    // model passes null and clears the field.
                    this.updateLiveDataRegistration(0, liveDataVisibility);

                // A null LiveData or a null value unboxes to false, which makes the list GONE.
                if (liveDataVisibility != null) {
                    // read viewModel.getLiveDataVisibility().getValue()
                    viewModelVisibility = (Boolean) liveDataVisibility.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveDataVisibility().getValue())
                liveDataVisible = ViewDataBinding.safeUnbox(viewModelVisibility);
                if((dirtyFlags & 0xc1) != 0) {
                    if(liveDataVisible) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLiveDataVisibility().getValue()) ? View.VISIBLE : View.GONE
                visibility = ((liveDataVisible) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0xc4 matches a changed fast-scroller LiveData, a new model or a full
            // invalidation.
            if ((dirtyFlags & 0xc4) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFastScrollerVisibility()
                        fastScrollerVisibilityLiveData = viewModel.getFastScrollerVisibility();
                    }
                    // Registered as field 2, so its updates reach onChangeFastScrollerVisibility
                    // and set 0x4.
                    this.updateLiveDataRegistration(2, fastScrollerVisibilityLiveData);

                // Worked case: a value of true gives an end padding equal to the spacingMedium
                // dimension and makes both scroller views VISIBLE, while false or null gives 0f
                // and GONE.
                if (fastScrollerVisibilityLiveData != null) {
                    // read viewModel.getFastScrollerVisibility().getValue()
                    viewModelFastScrollerVisibility = (Boolean) fastScrollerVisibilityLiveData.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFastScrollerVisibility().getValue())
                fastScrollerVisible = ViewDataBinding.safeUnbox(viewModelFastScrollerVisibility);
                if((dirtyFlags & 0xc4) != 0) {
                    if(fastScrollerVisible) {
                            dirtyFlags |= 0x2200L;
                    }
                    else {
                            dirtyFlags |= 0x1100L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFastScrollerVisibility().getValue()) ? R.dimen.spacingMedium : 0f
                floatRecyclerViewResourcesGetDimensionR_DimenSpacingMedium = ((fastScrollerVisible) ? (recyclerView.getResources().getDimension(R.dimen.spacingMedium)) : (0f));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFastScrollerVisibility().getValue()) ? View.VISIBLE : View.GONE
                fastScrollerVisibility = ((fastScrollerVisible) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Scroller and thumb get the same visibility, and the list's end padding is changed in the
        // same step.
        if ((dirtyFlags & 0xc4) != 0) {
            this.scroller.setVisibility(fastScrollerVisibility);
            this.scrollerThumb.setVisibility(fastScrollerVisibility);

                ViewBindingAdapter.setPaddingEnd(this.recyclerView, (float) floatRecyclerViewResourcesGetDimensionR_DimenSpacingMedium);
        }
        // These texts come from resources and depend on no variable, so they are written only on a
        // full invalidation.
        if ((dirtyFlags & 0x80) != 0) {

                this.loadingErrorState.setTitle(getRoot().getResources().getString(R.string.purchasePhoneRegionTitle));
                this.mboundView01.setErrorMessage(getRoot().getResources().getString(R.string.purchasePhoneRegionLoading));
                this.emptyState.setTitle(getRoot().getResources().getString(R.string.purchasePhoneLocationFind));
                this.emptyState.setSubtitle(getRoot().getResources().getString(R.string.purchasePhoneLocationFindSubtitle));
        }
        // Mask 0xc0 matches a new model or a full invalidation.
        if ((dirtyFlags & 0xc0) != 0) {

                this.mboundView01.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xc1) != 0) {
            this.recyclerView.setVisibility(visibility);
        }
        // Mask 0xa0 matches a new errorMessage or a full invalidation; the string is passed to the
        // toolbar binding as its search text.
        if ((dirtyFlags & 0xa0) != 0) {

                this.toolbar.setSearchText(errorMessage);
        }
        // Flushes the included bindings so the values set above take effect in this pass.
        ViewDataBinding.executeBindingsOn(this.loadingErrorState);
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.emptyState);
        ViewDataBinding.executeBindingsOn(this.mboundView01);
    }
}
