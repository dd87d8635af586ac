/*
 * Implements the country selection sheet's data binding. It maps the inflated tree into eleven
 * slots, wires two included layouts, and pushes view-model state into the list, the header and the
 * loading/error view. Changes arrive through setViewModel, through the visibility LiveData
 * registered as local field 0, or through invalidateAll, and each one records bits in dirtyFlags
 * under the object's lock. executeBindings later takes and clears those bits in one locked step,
 * updates only the views whose bits are set, and then runs the two child bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.purchases.countries.SelectCountryViewModel;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingRelativeLayout;
import com.alleren.release.R;

public class SelectCountryBinding2 extends SelectCountryBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @NonNull
    private static final SparseIntArray viewsWithIds;
    private final SlidingRelativeLayout slidingRoot;
    private final LoadingErrorStateBinding loadingErrorState;
    /**
     * Bit 1 means the visibility LiveData changed, bit 2 the header changed, bit 4 a new view
     * model, and bit 8 a full refresh. The field starts as all ones, but the constructor's
     * invalidateAll overwrites it with 8.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(0, new String[]{"bottom_sheet_header", "bottomsheet_loading_error_state_view"}, new int[]{2, 3}, new int[]{R.layout.bottom_sheet_header, R.layout.bottomsheet_loading_error_state_view});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.scrollingBody, 4);
        viewsWithIds.put(R.id.freeBannerContainer, 5);
        viewsWithIds.put(R.id.freeBanner, 6);
        viewsWithIds.put(R.id.us_ivIcon, 7);
        viewsWithIds.put(R.id.ca_ivIcon, 8);
        viewsWithIds.put(R.id.banner_title, 9);
        viewsWithIds.put(R.id.freeButton, 10);
    }

    public SelectCountryBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-entry array from the root using the two tables above. Slot 0 is
        // the root and slot 1 a RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }

    private SelectCountryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (CustomFontTextView) bindings[9], (ImageView) bindings[8], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[5], (CustomFontTextView) bindings[10], (ButtonTextBinding) bindings[2], (RecyclerView) bindings[1], (NestedScrollView) bindings[4], (ImageView) bindings[7]);
        // Marking the included bindings as contained routes their rebind requests through this
        // binding.
        this.setContainedBinding(this.buttonText);
        this.slidingRoot = (SlidingRelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the view.
        this.slidingRoot.setTag(null);
        this.loadingErrorState = (LoadingErrorStateBinding) bindings[3];
        this.setContainedBinding(this.loadingErrorState);
        this.listView.setTag(null);
        this.setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies the constant title and
        // error strings.
        this.invalidateAll();
    }

    private boolean onChangeHeader(ButtonTextBinding Header, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    private boolean onChangeVisibility(LiveData<Boolean> visibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 19 is the same id that setViewModel passes to notifyPropertyChanged. Any other id is
        // declined by returning false.
        if (19 == variableId) {
            setViewModel((SelectCountryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the visibility LiveData registered in executeBindings, and a
                // change to it sets bit 1 so the list visibility is recomputed.
                return onChangeVisibility((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeHeader((ButtonTextBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the included bindings observe LiveData with the same
        // lifecycle.
        this.buttonText.setLifecycleOwner(lifecycleOwner);
        this.loadingErrorState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable SelectCountryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock means a change arriving during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ResourceViewModel viewModel = this.viewModel;
        int secondAlpha10 = 0;
        // 13 covers bits 1, 4 and 8: the visibility changed, the view model is new, or a full
        // refresh is due.
        long dirtyOrNull = dirtyFlags & 13;
        if (dirtyOrNull != 0) {
            LiveData<Boolean> visibility = null;
            if (viewModel != null) {
                visibility = viewModel.getLiveDataVisibility();
            }
            // Re-registering moves observation to the current view model's LiveData, or drops it
            // when the model or its LiveData is null.
            this.updateLiveDataRegistration(0, visibility);
            // A null LiveData or a null value unboxes to false. A false value gives 8 (View.GONE)
            // below, and true gives 0 (View.VISIBLE).
            boolean showList = ViewDataBinding.safeUnbox(visibility != null ? visibility.getValue() : null);
            if (dirtyOrNull != 0) {
                dirtyFlags |= showList ? 32 : 16;
            }
            secondAlpha10 = showList ? 0 : 8;
        }
        // Bit 8 is set only by invalidateAll, so the constant title and loading text are applied
        // once per full refresh.
        if ((dirtyFlags & 8) != 0) {
            this.buttonText.setChecked(true);
            this.buttonText.setTitle(this.getRoot().getResources().getString(R.string.purchasePhoneCountryTitle));
            this.loadingErrorState.setErrorMessage(this.getRoot().getResources().getString(R.string.purchasePhoneCountryLoading));
        }
        // 12 covers bits 4 and 8, so the loading/error view receives the model when it changes or
        // on a full refresh.
        if ((dirtyFlags & 12) != 0) {
            this.loadingErrorState.setViewModel(viewModel);
        }
        if ((dirtyFlags & 13) != 0) {
            this.listView.setVisibility(secondAlpha10);
        }
        // The children run after this binding's own updates on every pass.
        ViewDataBinding.executeBindingsOn(this.buttonText);
        ViewDataBinding.executeBindingsOn(this.loadingErrorState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        if (this.buttonText.hasPendingBindings()) {
            return true;
        }
        if (this.loadingErrorState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces any pending bits with bit 8. Every mask
            // checked in executeBindings includes 8, so no view update is skipped.
            this.dirtyFlags = 8;
        }
        this.buttonText.invalidateAll();
        this.loadingErrorState.invalidateAll();
        super.requestRebind();
    }
}
