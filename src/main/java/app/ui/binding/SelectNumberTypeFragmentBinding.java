/*
 * Binds a number-type selection screen to a view model whose visibility LiveData controls the
 * recycler view. executeBindings reads that LiveData, registers it in observable slot 0 and maps
 * its Boolean value to VISIBLE or GONE. Any later change to that value arrives through
 * onFieldChange and marks bit 0x1, which schedules another pass. The view model and a fixed
 * loading message go to an included loading/error state binding, which receives this binding's
 * lifecycle owner and runs inside the same pass.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeViewModel;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingRelativeLayout;
import com.alleren.release.R;

public class SelectNumberTypeFragmentBinding extends SelectNumberTypeBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Uses 6 slots in all. The root includes the loading/error state layout into slot 2, and
        // views that only carry ids are mapped to slots 3, 4 and 5.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(0, new String[]{"bottomsheet_loading_error_state_view"}, new int[]{2}, new int[]{R.layout.bottomsheet_loading_error_state_view});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.headerView, 3);
        VIEWS_WITH_IDS.put(R.id.headerButtonLeft, 4);
        VIEWS_WITH_IDS.put(R.id.selectNumberTypeTitle, 5);
    }
    // dirty flags: 0x1 visibility live data, 0x2 viewModel, 0x4 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final SlidingRelativeLayout mboundView0;
    private final LoadingErrorStateBinding mboundView1;

    public SelectNumberTypeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Only fieldId 0 marks the visibility bit and returns true. Any other id is ignored and
     * returns false.
     */
    private boolean onChangeVisibility(LiveData visibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 19 is the view model, and any other id returns false.
        if (19 == variableId) {
            setViewModel((SelectNumberTypeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered in executeBindings, which is the only
        // observable slot, matching the count of 1 passed to super.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibility((LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    	super.setLifecycleOwner(lifecycleOwner);
        // Forwards the lifecycle owner so that the included binding can observe its own LiveData,
        // not just this binding.
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(SelectNumberTypeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResourceViewModel viewModel = mViewModel;
        int recyclerViewVisibilityInt = 0;

        // Mask 0x7 covers every bit. The LiveData is fetched again and re-registered in slot 0, so
        // setting a new view model moves the observation to that model's LiveData.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData viewModelVisibility = null;

                if (viewModel != null) {
                    viewModelVisibility = viewModel.getLiveDataVisibility();
                }
                updateLiveDataRegistration(0, viewModelVisibility);

                // safeUnbox turns a null LiveData or a null value into false. For example, a value
                // of true gives VISIBLE, while a null value gives GONE.
                boolean visibility = ViewDataBinding.safeUnbox(viewModelVisibility != null ? (Boolean) viewModelVisibility.getValue() : null);

                if((dirtyFlags & 0x7L) != 0) {
                    if(visibility) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                recyclerViewVisibilityInt = ((visibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x6 is viewModel (0x2) or the initial pass (0x4). A visibility-only change (0x1)
        // does not re-send the view model to the included binding.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setViewModel(viewModel);
        }
        // The loading message is set only on initial or full invalidation passes, from a string
        // resource resolved through the root view.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setErrorMessage(this.getRoot().getResources().getString(R.string.purchasePhoneTypeLoading));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.recyclerView.setVisibility(recyclerViewVisibilityInt);
        }
        // Runs the included binding now, so its views update in the same pass.
        ViewDataBinding.executeBindingsOn(this.mboundView1);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending changes in the included binding also count as pending here.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the initial bit 0x4, which lies in all three masks (0x7, 0x6 and 0x4),
                // and invalidates the included binding as well.
                mDirtyFlags = 0x4L;
        }
        mboundView1.invalidateAll();
        super.requestRebind();
    }

    private SelectNumberTypeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The recycler view comes from slot 1, and the local field count of 1 reserves the single
        // slot used for the visibility LiveData.
        super(bindingComponent, root, 1, (ImageView) bindings[4], (FrameLayout) bindings[3], (RecyclerView) bindings[1], (CustomFontTextView) bindings[5]);
        this.mboundView0 = (SlidingRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LoadingErrorStateBinding) bindings[2];
        setContainedBinding(this.mboundView1);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
