/*
 * Drives the recycler view's visibility from the view model's visibility LiveData and forwards the
 * view model to the included loading/error state. setViewModel, invalidateAll and the field-change
 * callbacks record changes as bits in dirtyFlags. executeBindings reads and clears those bits to
 * decide which views to update, then runs the three included bindings. The constructor maps the
 * view tree into six slots and ends with invalidateAll, so the first pass sets both the message
 * and the visibility.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.purchases.packages.numbers.ChoosePackageViewModel;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.base.widgets.layouts.sliding.SlidingRelativeLayout;
import com.alleren.release.R;

public class NumberChoosePackageBindingImpl extends NumberChoosePackageBinding {

    @NonNull
    private final SlidingRelativeLayout rootLayout;
    @NonNull
    private final LoadingErrorStateBinding loadingErrorStateBinding;

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Six slots in all: 0 is the root, its three included layouts fill 2, 3 and 4, balanceBar
        // is found by id into 5, and slot 1 holds the recycler view.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(0, new String[] {"bottom_sheet_header", "bottomsheet_loading_error_state_view", "bottom_disclaimer_layout"},
            new int[] {2, 3, 4},
            new int[] {R.layout.bottom_sheet_header,  R.layout.bottomsheet_loading_error_state_view,  R.layout.bottom_disclaimer_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.balanceBar, 5);
    }

    /**
     * Bits: 0x1 visibility LiveData changed, 0x2 header changed, 0x4 disclaimer changed, 0x8 view
     * model set, 0x10 full invalidation. The constructor's invalidateAll replaces this starting
     * value with 0x10.
     */
    private long dirtyFlags = -1;

    public NumberChoosePackageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private NumberChoosePackageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed: 0 is the visibility LiveData, 1 the header binding and
        // 2 the disclaimer binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (BalanceBar) bindings[5]
            , (ButtonTextBinding) bindings[2]
            , (AccountItemBinding) bindings[4]
            , (RecyclerView) bindings[1]
            );
        this.recyclerView.setTag(null);
        this.rootLayout = (SlidingRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        loadingErrorStateBinding = (LoadingErrorStateBinding) bindings[3];
        setContainedBinding(loadingErrorStateBinding);
        setContainedBinding(bottomSheetHeader);
        setContainedBinding(disclaimerLayout);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 19 is the only one accepted and is routed to setViewModel; returning false
        // tells the caller that any other id does not belong here.
        if (19 == variableId) {
            setViewModel((ChoosePackageViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object locals, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeVisibility((LiveData) locals, fieldId);
            case 1 :
                return onChangeBottomSheetHeader((ButtonTextBinding) locals, fieldId);
            case 2 :
                return onChangeDisclaimerLayout((AccountItemBinding) locals, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibility(LiveData liveDataVisibility, int fieldId) {
        // Only field id 0 counts as a change; any other id is reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomSheetHeader(ButtonTextBinding bottomSheetHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDisclaimerLayout(AccountItemBinding disclaimerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The includes get the same owner so the LiveData they observe follows this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomSheetHeader.setLifecycleOwner(lifecycleOwner);
        this.loadingErrorStateBinding.setLifecycleOwner(lifecycleOwner);
        this.disclaimerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable ChoosePackageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-read the visibility LiveData and hand the view model
            // to the loading/error binding.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // bits for the next one rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int recyclerViewVisibility = 0;
        LiveData viewModelLiveDataVisibility = null;
        Boolean javaLangBooleanViewModelVisibilityGet = null;
        ResourceViewModel viewModel = this.viewModel;
        boolean viewModelVisibilityGet = false;

        // 0x19 combines invalidation, a new view model and a LiveData change; any of them
        // re-evaluates visibility.
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelLiveDataVisibility = viewModel.getLiveDataVisibility();
                }
                // Points local field 0 at the current LiveData, or clears it when there is none,
                // so a replaced view model's LiveData stops triggering changes.
                updateLiveDataRegistration(0, viewModelLiveDataVisibility);

                if (viewModelLiveDataVisibility != null) {
                    javaLangBooleanViewModelVisibilityGet = (Boolean) viewModelLiveDataVisibility.getValue();
                }

            // A null view model, a null LiveData or a null value all unbox to false. For example,
            // a null value gives false and the recycler view becomes GONE, while true gives
            // VISIBLE.
            viewModelVisibilityGet = ViewDataBinding.safeUnbox(javaLangBooleanViewModelVisibilityGet);
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelVisibilityGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                recyclerViewVisibility = viewModelVisibilityGet ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
        // 0x18 passes the view model on after invalidation or a new view model, but not after a
        // LiveData change alone.
        if ((dirtyFlags & 0x18L) != 0) {
            this.loadingErrorStateBinding.setViewModel(viewModel);
        }
        // Only full invalidation sets the message, because it comes from a fixed string resource.
        if ((dirtyFlags & 0x10L) != 0) {
            this.loadingErrorStateBinding.setErrorMessage(getRoot().getResources().getString(R.string.purchasePhonePackageLoading));
        }
        // Included bindings run last so the values just set on them, the view model and the
        // message, appear in this same pass.
        ViewDataBinding.executeBindingsOn(this.bottomSheetHeader);
        ViewDataBinding.executeBindingsOn(this.loadingErrorStateBinding);
        ViewDataBinding.executeBindingsOn(this.disclaimerLayout);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (bottomSheetHeader.hasPendingBindings()) {
            return true;
        }
        if (loadingErrorStateBinding.hasPendingBindings()) {
            return true;
        }
        if (disclaimerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any bits already set are replaced by 0x10; every
                // check in executeBindings includes 0x10, so nothing is skipped.
                dirtyFlags = 0x10L;
        }
        bottomSheetHeader.invalidateAll();
        loadingErrorStateBinding.invalidateAll();
        disclaimerLayout.invalidateAll();
        requestRebind();
    }
}
