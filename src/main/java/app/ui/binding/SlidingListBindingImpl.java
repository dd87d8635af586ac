/*
 * Implements a sliding contacts-list binding that shows or hides the list, an empty-state text and
 * a scroll icon from two LiveData<Boolean> values on the view model. Those LiveData objects are
 * observed through local slots 0 and 1; a change in either sets dirty bit 1 or 2, a new view model
 * sets bit 4 and invalidateAll sets bit 8. executeBindings re-reads only the LiveData whose mask
 * includes a changed bit. The header view, when present, is wrapped in its own HeaderBarBinding.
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

import app.numbers.dropbox.DropboxSyncViewModel;
import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout;
import com.alleren.release.R;

public class SlidingListBindingImpl extends AbstractContactsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 4, 5 and 6 are found by id only: the header view and the two guidelines; slots 0
        // to 3 are the root, list, scroll icon and empty text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_view, 4);
        sViewsWithIds.put(R.id.guideline10, 5);
        sViewsWithIds.put(R.id.guideline90, 6);
    }

    @NonNull
    private final SlidingFrameConstraintLayout slidingLayout;
    @NonNull
    private final CustomFontTextView emptyText;
    private long mDirtyFlags;

    public SlidingListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }


    private SlidingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count because two LiveData values are observed; when the
        // header slot is null no HeaderBarBinding is created.
        super(bindingComponent, root, 2, (Guideline) bindings[5], (Guideline) bindings[6], bindings[4] != null ? HeaderBarBinding.bind((View) bindings[4]) : null, (RecyclerView) bindings[1], (ImageView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.contactsList.setTag(null);
        this.slidingLayout = (SlidingFrameConstraintLayout) bindings[0];
        this.slidingLayout.setTag(null);
        this.emptyText = (CustomFontTextView) bindings[3];
        this.emptyText.setTag(null);
        this.scrollIcon.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeViewModelLiveEmptyViewVisibility(
            LiveData lifecycleOwner,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLiveDataVisibility(
            LiveData lifecycleOwner,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called when an observed LiveData changes: slot 0 sets bit 1 and slot 1 sets bit 2. Returning
     * true lets the base class schedule a rebind; other slots or field ids other than 0 are
     * ignored.
     */
    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLiveDataVisibility((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelLiveEmptyViewVisibility((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(@Nullable DropboxSyncViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        int liveDataVisibilityAndroidVi = 0;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ResourceViewModel viewModel = this.viewModel;
        int emptyTextAndroidViewVicAndroi = 0;
        int contactsListAndroidViewView = 0;
        // Mask 15 is any bit at all; the two inner masks split the work. Mask 13 (bits 1, 4, 8)
        // refreshes the empty-state views and mask 14 (bits 2, 4, 8) refreshes the list.
        if ((dirtyFlags & 15) != 0L) {
            boolean safeUnbox = false;
            if ((dirtyFlags & 13) != 0L) {
                int i;
                LiveData liveEmptyViewVisibility = viewModel != null ? viewModel.getLiveEmptyViewVisibility() : null;
                // Re-registers slot 0 on each pass, so a new view model's LiveData replaces the
                // old observer; a null view model leaves the slot with nothing to observe.
                updateLiveDataRegistration(0, liveEmptyViewVisibility);
                // safeUnbox maps a null value or absent LiveData to false, so the empty text and
                // scroll icon default to 8 (GONE).
                safeUnbox = ViewDataBinding.safeUnbox(liveEmptyViewVisibility != null ? (Boolean) liveEmptyViewVisibility.getValue() : null);
                if ((dirtyFlags & 13) != 0L) {
                    if (safeUnbox) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }
                if (safeUnbox) {
                    i = 0;
                } else {
                    i = 8;
                }
                emptyTextAndroidViewVicAndroi = i;
            }
            if ((dirtyFlags & 14) != 0L) {
                LiveData liveDataVisibility = viewModel != null ? viewModel.getLiveDataVisibility() : null;
                updateLiveDataRegistration(1, liveDataVisibility);
                boolean ldboolean = ViewDataBinding.safeUnbox(liveDataVisibility != null ? (Boolean) liveDataVisibility.getValue() : null);
                if ((dirtyFlags & 14) != 0L) {
                    if (ldboolean) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }
                if (ldboolean) {
                    contactsListAndroidViewView = 0;
                } else {
                    contactsListAndroidViewView = 8;
                }
            }
            // Copied inside the outer block; on a pass where only mask 14 applies the value is not
            // used, because the empty-state views are left alone.
            liveDataVisibilityAndroidVi = emptyTextAndroidViewVicAndroi;
        }
        // Example: liveDataVisibility posts false, slot 1 sets bit 2, and this pass sets the list
        // to 8 (GONE); 2 & 13 is 0, so the empty text and scroll icon keep their current
        // visibility.
        if ((dirtyFlags & 14) != 0L) {
            this.contactsList.setVisibility(contactsListAndroidViewView);
        }
        if ((dirtyFlags & 13) != 0L) {
            this.emptyText.setVisibility(liveDataVisibilityAndroidVi);
            this.scrollIcon.setVisibility(liveDataVisibilityAndroidVi);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 selects both visibility sections on the next pass, which also performs the
            // first LiveData registrations.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

}
