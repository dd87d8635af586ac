/*
 * Binds the blocked-numbers screen to a BlockedNumbersViewModel through two Boolean LiveData
 * values. One shows or hides the RecyclerView; the other shows or hides the icon and title views
 * together. Setting the view model, a change in either LiveData, or invalidateAll each set a bit
 * in dirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * instance lock and refreshes only the views whose bits are set. Views are found once in the
 * constructor through mapBindings and handed to PhoneNumberListBinding.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.blocking.BlockedNumbersViewModel;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.widgets.customFont.CustomFontButton;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout;
import com.alleren.release.R;

public class BlockedNumbersBinding extends PhoneNumberListBinding {
    /**
     * No included layouts are declared here; the header view in slot 4 is wrapped by hand with
     * HeaderBarBinding.bind in the private constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a change in the visibility LiveData, 0x2 a change in the empty-view LiveData,
     * 0x4 a new view model and 0x8 a full invalidation; the setters, callbacks and executeBindings
     * touch it under synchronized(this).
     */
    private long dirtyFlags;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.header_view, 4);
        // Each id maps to its slot in the array built by mapBindings: slots 4 to 12 are found by
        // id, and slots 0 to 3 come from binding tags. The private constructor casts each slot to
        // a fixed view type, so these numbers must stay in step with it.
        sViewsWithIds.put(R.id.loAddBlockNumber, 5);
        sViewsWithIds.put(R.id.etBlockNumber, 6);
        sViewsWithIds.put(R.id.btnBlock, 7);
        sViewsWithIds.put(R.id.blockedNums_bottomBar, 8);
        sViewsWithIds.put(R.id.unblockAll, 9);
        sViewsWithIds.put(R.id.unblock, 10);
        sViewsWithIds.put(R.id.guideline10, 11);
        sViewsWithIds.put(R.id.guideline90, 12);
    }

    public BlockedNumbersBinding(final DataBindingComponent bindingComponent, final View view) {
        // 13 is the array length, one past the highest slot, 12.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, BlockedNumbersBinding.sIncludes, BlockedNumbersBinding.sViewsWithIds));
    }

    /**
     * Changes reported with a fieldId other than 0 are ignored. Otherwise bit 0x1 is set so the
     * next pass recomputes the list visibility, and returning true tells the base class a rebind
     * is due.
     */
    private boolean onVisibilityChanged(final LiveData liveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    /**
     * Same as above for slot 1, but it sets bit 0x2, which drives the icon and title visibility.
     */
    private boolean onEmptyViewChanged(final LiveData liveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 19 is the view model variable id; any other id returns false. A value of another type
        // fails the cast with ClassCastException.
        if (19 == variableId) {
            setViewModel((BlockedNumbersViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The local field ids 0 and 1 must match the ids passed to updateLiveDataRegistration(0, ...) and updateLiveDataRegistration(1, ...) in k().
        // If they are swapped, the wrong visibility refreshes.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onEmptyViewChanged((LiveData)object, fieldId);
            }
            case 0: {
                return this.onVisibilityChanged((LiveData)object, fieldId);
            }
        }
    }

    @Override
    public void setViewModel(final BlockedNumbersViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 makes executeBindings fetch both LiveData from the new model and register
            // observers on them again.
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ResourceViewModel resourceViewModel = this.viewModel;
        int listVisibility = 0;
        int emptyVisibility = 0;
        // 0xD is 0x1, 0x4 and 0x8, so the list is refreshed on its own LiveData change, a new
        // model or invalidateAll; 0xE is 0x2, 0x4 and 0x8 for the icon and title. For example, a
        // lone empty-view change (0x2) skips the list block, because 0x2 & 0xD is 0.
        if ((dirtyFlags & 0xFL) != 0x0L) {
            if ((dirtyFlags & 0xDL) != 0x0L) {
                LiveData liveDataVisibility;
                if (resourceViewModel != null) {
                    liveDataVisibility = resourceViewModel.getLiveDataVisibility();
                }
                else {
                    liveDataVisibility = null;
                }
                // Slot 0 ties this LiveData to onFieldChange(0, ...); passing null when there is
                // no view model drops the observer on any earlier LiveData.
                this.updateLiveDataRegistration(0, liveDataVisibility);
                // safeUnbox turns a null Boolean into false, so a missing model, LiveData or value
                // hides the list.
                final boolean visible = androidx.databinding.ViewDataBinding.safeUnbox((liveDataVisibility != null) ? ((Boolean)liveDataVisibility.getValue()) : null);
                if ((dirtyFlags & 0xDL) != 0x0L) {
                    if (visible) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if (!visible) {
                    // 8 is View.GONE; the default 0 is View.VISIBLE.
                    listVisibility = 8;
                }
            }
            if ((dirtyFlags & 0xEL) != 0x0L) {
                LiveData liveEmptyViewVisibility;
                if (resourceViewModel != null) {
                    liveEmptyViewVisibility = resourceViewModel.getLiveEmptyViewVisibility();
                }
                else {
                    liveEmptyViewVisibility = null;
                }
                // Slot 1 ties this LiveData to onEmptyViewChanged.
                this.updateLiveDataRegistration(1, liveEmptyViewVisibility);
                Boolean value = null;
                if (liveEmptyViewVisibility != null) {
                    value = ((Boolean)liveEmptyViewVisibility.getValue());
                }
                final boolean emptyVisible = androidx.databinding.ViewDataBinding.safeUnbox(value);
                if ((dirtyFlags & 0xEL) != 0x0L) {
                    if (emptyVisible) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if (!emptyVisible) {
                    emptyVisibility = 8;
                }
            }
        }
        // Each write happens only when its mask is set, so a change in one LiveData leaves the
        // other views untouched.
        if ((dirtyFlags & 0xDL) != 0x0L) {
            this.recyclerView.setVisibility(listVisibility);
        }
        if ((dirtyFlags & 0xEL) != 0x0L) {
            this.iconView.setVisibility(emptyVisibility);
            this.titleText.setVisibility(emptyVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs; 8 lies in both 0xD and 0xE, so the next pass refreshes
            // every bound view.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    private BlockedNumbersBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slot 4 holds the header include's root, bound to its own HeaderBarBinding, or null if
        // the layout lacks it.
        super(bindingComponent, view, 2, (ConstraintLayout)array[8], (CustomFontButton)array[7], (CustomFontEditText)array[6], (Guideline)array[11], (Guideline)array[12], (array[4] != null) ? HeaderBarBinding.bind((View)array[4]) : null, (RelativeLayout)array[5], (SlidingFrameConstraintLayout)array[0], (RecyclerView)array[1], (ImageView)array[2], (CustomFontTextView)array[3], (CustomFontTextView)array[10], (CustomFontTextView)array[9]);
        this.dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find slots 0 to 3.
        this.slidingLayout.setTag((Object)null);
        this.recyclerView.setTag((Object)null);
        this.iconView.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.setRootTag(view);
        // invalidateAll replaces the -1 above with 8 and requests the first binding pass.
        this.invalidateAll();
    }
}
