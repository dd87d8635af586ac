/*
 * Binds a sliding header-and-list layout to a NumberViewModel. The list's visibility follows the
 * model's data-visibility LiveData, and the header title and trailing image follow its empty-view
 * LiveData. setViewModel and LiveData changes set bits in dirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, re-registers both observers, and
 * sets View.VISIBLE or View.GONE only on views whose inputs changed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import numbersettings.NumberViewModel;
import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout;
import com.alleren.release.R;

public class SlidingHeaderBinding extends SlidingHeaderListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdsByIndex = new SparseIntArray();

    static {
        viewIdsByIndex.put(R.id.header_view, 4);
        viewIdsByIndex.put(R.id.guideline10, 5);
        viewIdsByIndex.put(R.id.guideline90, 6);
    }

    @NonNull
    private final SlidingFrameConstraintLayout root;

    @NonNull
    private final CustomFontTextView headerTitle;

    /**
     * Pending-change bits, read and written only inside synchronized(this). invalidateAll in the
     * constructor replaces the initial -1 with 0x8.
     */
    private long dirtyFlags = -1L;

    public SlidingHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdsByIndex));
    }

    private SlidingHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the included header view: HeaderBarBinding.bind wraps it when present, and
        // null is passed otherwise. The local field count of 2 matches the LiveData slots 0 and 1.
        super(bindingComponent, root, 2, (Guideline) bindings[5], (Guideline) bindings[6], bindings[4] != null ? HeaderBarBinding.bind((View) bindings[4]) : null, (RecyclerView) bindings[1], (ImageView) bindings[2]);
        this.listView.setTag((Object) null);

        this.root = (SlidingFrameConstraintLayout) bindings[0];
        this.root.setTag((Object) null);

        // Slot 3 is kept in a private field because executeBindings sets its visibility; its
        // binding tag is cleared like the others.
        this.headerTitle = (CustomFontTextView) bindings[3];
        headerTitle.setTag((Object) null);
        this.imageTrailing.setTag((Object) null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 19 is accepted, and it goes to setViewModel; a value that is not a
        // NumberViewModel fails the cast.
        if (19 == variableId) {
            setViewModel((NumberViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveEmptyViewVisibility((LiveData) object, fieldId);
            case 1 :
                return onChangeLiveDataVisibility((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLiveEmptyViewVisibility(LiveData LiveEmptyViewVisibility, int fieldId) {
        // LiveData observers report field id 0, so every change on the registered LiveData marks
        // its bit.
        if (fieldId == 0) {

            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveDataVisibility(LiveData LiveDataVisibility, int fieldId) {
        if (fieldId == 0) {

                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable NumberViewModel ViewModel) {
        // The new model is read only in the next executeBindings; bit 0x4 makes that pass re-read
        // both LiveData values.
        this.viewModel = ViewModel;
        synchronized(this) {
                this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<Boolean> LiveEmptyViewVisibility = null;
        Boolean LiveEmptyViewVisibilityValue = null;
        int LiveEmptyViewVisibilityViewVISIBLEViewGONE = 0;
        LiveData<Boolean> LiveDataVisibility = null;
        Boolean LiveDataVisibilityBoolean = null;
        ResourceViewModel viewModel = this.viewModel;
        boolean LiveEmptyViewVisibilityBoolean = false;
        int LiveDataVisibilityViewVISIBLEViewGONE = 0;

        // Bits: 0x1 is the empty-view LiveData, 0x2 the data LiveData, 0x4 the view model and 0x8
        // a full rebind. 0xd selects the inputs for the empty-view side, and 0xe those for the
        // list.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.LiveEmptyViewVisibility
                    LiveEmptyViewVisibility = viewModel.getLiveEmptyViewVisibility();
                }
                // Registering slot 0 on the current LiveData, or dropping it when null, stops
                // updates from a replaced model from reaching this binding.
                updateLiveDataRegistration(0, LiveEmptyViewVisibility);


                if (LiveEmptyViewVisibility != null) {
                    // read viewModel.LiveEmptyViewVisibility.getValue()
                    LiveEmptyViewVisibilityValue = LiveEmptyViewVisibility.getValue();
                }

                // A null model or an unset value unboxes to false, so headerTitle and
                // imageTrailing become GONE.
                LiveEmptyViewVisibilityBoolean = ViewDataBinding.safeUnbox(LiveEmptyViewVisibilityValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(LiveEmptyViewVisibilityBoolean) {
                            dirtyFlags |= 0x20L;
                    } else {
                            dirtyFlags |= 0x10L;
                    }
                }


                LiveEmptyViewVisibilityViewVISIBLEViewGONE = LiveEmptyViewVisibilityBoolean ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.LiveDataVisibility
                        LiveDataVisibility = viewModel.getLiveDataVisibility();
                    }
                    updateLiveDataRegistration(1, LiveDataVisibility);


                    if (LiveDataVisibility != null) {
                        // read viewModel.LiveDataVisibility.getValue()
                        LiveDataVisibilityBoolean = LiveDataVisibility.getValue();
                    }

                    LiveDataVisibilityBoolean = ViewDataBinding.safeUnbox(LiveDataVisibilityBoolean);
                if((dirtyFlags & 0xeL) != 0) {
                    if(LiveDataVisibilityBoolean) {
                            dirtyFlags |= 0x80L;
                    } else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // Example: a data LiveData holding true gives VISIBLE for listView, while false or
                // null gives GONE.
                LiveDataVisibilityViewVISIBLEViewGONE = LiveDataVisibilityBoolean ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.listView.setVisibility(LiveDataVisibilityViewVISIBLEViewGONE);
        }
        // Example: an empty-view LiveData change sets only 0x1, which matches 0xd but not 0xe.
        // listView keeps its visibility while headerTitle and imageTrailing are updated.
        if ((dirtyFlags & 0xdL) != 0) {

            this.headerTitle.setVisibility(LiveEmptyViewVisibilityViewVISIBLEViewGONE);
            this.imageTrailing.setVisibility(LiveEmptyViewVisibilityViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
