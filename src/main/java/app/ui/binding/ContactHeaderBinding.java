package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.SharedMediaViewModel;
import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout;
import com.alleren.release.R;

public class ContactHeaderBinding extends SearchResultsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps the ids of views that have no binding tag to slots 4–9 of the array built by
     * mapBindings; slots 0–3 are found through the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIdsByIndex = new SparseIntArray();

    static {
        viewIdsByIndex.put(R.id.headerView, 4);
        viewIdsByIndex.put(R.id.headerButtonLeft, 5);
        viewIdsByIndex.put(R.id.headerTitle, 6);
        viewIdsByIndex.put(R.id.headerButtonRight, 7);
        viewIdsByIndex.put(R.id.guideline10, 8);
        viewIdsByIndex.put(R.id.guideline90, 9);
    }

    @NonNull
    private final SlidingFrameConstraintLayout root;

    /**
     * Pending-change bits, read and written only inside synchronized(this). invalidateAll in the
     * constructor replaces the initial -1 with 0x8.
     */
    private long dirtyFlags = -1L;

    public ContactHeaderBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The array has 10 slots: the root at 0 plus nine other views. mapBindings fills it before
        // the private constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdsByIndex));
    }

    private ContactHeaderBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 2, (Guideline) bindings[8], (Guideline) bindings[9], (ImageView) bindings[5], (ImageView) bindings[7], (CustomFontTextView) bindings[6], (LinearLayout) bindings[4], (RecyclerView) bindings[1], (ImageView) bindings[2], (CustomFontTextView) bindings[3]);

        this.root = (SlidingFrameConstraintLayout) bindings[0];
        // These tags served only to let mapBindings find the views, so they are cleared once
        // mapping is done.
        this.root.setTag((Object) null);
        this.listView.setTag((Object) null);
        this.imageTrailing.setTag((Object) null);
        this.subtitleView.setTag((Object) null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 19 is accepted, and it goes to setViewModel. A false return tells the
        // caller the id is not used here.
        if (19 == variableId) {
            setViewModel((SharedMediaViewModel) variable);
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
        // LiveData observers report field id 0, so this accepts every change from the registered
        // LiveData.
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
    public void setViewModel(@Nullable SharedMediaViewModel ViewModel) {
        // Assigning the field alone changes no view. Bit 0x4 makes the next executeBindings
        // re-read both LiveData values from the new model, and requestRebind schedules that pass.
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
            // Copying and zeroing the flags in one locked step means a change arriving while views
            // are being set marks a fresh bit and gets its own pass.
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

        // Bit 0x1 is the empty-view LiveData, 0x2 the data LiveData, 0x4 the view model and 0x8
        // the full rebind from invalidateAll(); 0xf means any of them.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.LiveEmptyViewVisibility
                    LiveEmptyViewVisibility = viewModel.getLiveEmptyViewVisibility();
                }
                // Registers slot 0 on the current LiveData, or drops the old registration when it
                // is null, so a replaced view model stops sending updates.
                updateLiveDataRegistration(0, LiveEmptyViewVisibility);


                if (LiveEmptyViewVisibility != null) {
                    // read viewModel.LiveEmptyViewVisibility.getValue()
                    LiveEmptyViewVisibilityValue = LiveEmptyViewVisibility.getValue();
                }

                // A null view model or an unset value unboxes to false, so imageTrailing and
                // subtitleView end up GONE.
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


                // Example: a data LiveData holding true makes listView VISIBLE, while false or
                // null hides it with GONE.
                LiveDataVisibilityViewVISIBLEViewGONE = LiveDataVisibilityBoolean ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.listView.setVisibility(LiveDataVisibilityViewVISIBLEViewGONE);
        }
        // Example: after setViewModel only 0x4 is set, which matches both 0xd and 0xe, so all
        // three views update. After a data LiveData change only 0x2 is set, so only listView is
        // touched.
        if ((dirtyFlags & 0xdL) != 0) {

            this.imageTrailing.setVisibility(LiveEmptyViewVisibilityViewVISIBLEViewGONE);
            this.subtitleView.setVisibility(LiveEmptyViewVisibilityViewVISIBLEViewGONE);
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
