/*
 * Shows or hides an info message row according to a Boolean LiveData held by its item view model.
 * Setting the view model, or a change in that LiveData, sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits, re-reads the LiveData, re-registers
 * it for observation and applies VISIBLE or GONE to the root. Every read and write of mDirtyFlags
 * happens under the instance lock, because setters, change callbacks and executeBindings all share
 * it.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.core.app.viewmodel.ResourceViewState;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class InfoMessageBinding extends AccountItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two child view ids to their slots in the array that mapBindings returns; slot 0 is
     * the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.infoImage, 1);
        sViewsWithIds.put(R.id.infoMessage, 2);
    }
    /**
     * Dirty bits: 0x1 means the LiveData value changed, 0x2 a new view model was set, 0x8
     * invalidate everything. All bits start set until the constructor's invalidateAll replaces
     * them.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout root;

    public InfoMessageBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns three views: the root at index 0 and the two id-mapped children at 1
        // and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private InfoMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observed-field slot, which executeBindings fills at index 0
        // with the LiveData.
        super(bindingComponent, root, 1
              , (ImageView) bindings[1]
              , (CustomFontTextView) bindings[2]
        );
        this.root = (LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has used it; setRootTag then records this
        // binding on the root view.
        this.root.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies a visibility even before any
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 13 is accepted; any other id is ignored and reported back as false.
        if (13 == variableId) {
            setItemViewModel((ResourceViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItemViewModel(ResourceViewState ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The same id 13 notifies listeners of the change before the rebind is requested.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered in executeBindings; no other slot exists here.
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(androidx.lifecycle.LiveData liveData0, int fieldId) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean liveDataVisibilityGetValue = null;
        com.alleren.base.core.app.viewmodel.ResourceViewState itemViewModel = this.itemViewModel;
        int infoMessageJavaLangObjectNullVISIBLEInfoMessageJavaLangObjectNullGONE = 0;
        androidx.lifecycle.LiveData liveDataVisibility = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxLiveDataVisibilityGetValue = false;

        // 0xb combines bits 0x1, 0x2 and 0x8, so a LiveData change, a new view model or a full
        // invalidation each re-run this block.
        if ((dirtyFlags & 0xbL) != 0) {



                if (itemViewModel != null) {
                    // read itemViewModel.getLiveDataVisibility()
                    liveDataVisibility = itemViewModel.getLiveDataVisibility();
                }
            // Registers the current LiveData in slot 0, or clears the slot when it is null, so
            // later value changes come back through onFieldChange.
            updateLiveDataRegistration(0, liveDataVisibility);


            if (liveDataVisibility != null) {
                // read itemViewModel.getLiveDataVisibility().getValue()
                liveDataVisibilityGetValue = (java.lang.Boolean) liveDataVisibility.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(itemViewModel.getLiveDataVisibility().getValue())
            androidxDatabindingViewDataBindingSafeUnboxLiveDataVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(liveDataVisibilityGetValue);
            if((dirtyFlags & 0xbL) != 0) {
                // safeUnbox maps a null Boolean to false, so a missing view model, a null LiveData
                // or a null value all hide the row. A value of true gives VISIBLE and a value of
                // null gives GONE.
                if(androidxDatabindingViewDataBindingSafeUnboxLiveDataVisibilityGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (androidx.databinding.ViewDataBinding.safeUnbox(itemViewModel.getLiveDataVisibility().getValue())) ? (View.VISIBLE) : (View.GONE)
                infoMessageJavaLangObjectNullVISIBLEInfoMessageJavaLangObjectNullGONE = ((androidxDatabindingViewDataBindingSafeUnboxLiveDataVisibilityGetValue) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // Applied only when one of the watched bits was dirty; otherwise the previous
            // visibility stays.
            this.root.setVisibility(infoMessageJavaLangObjectNullVISIBLEInfoMessageJavaLangObjectNullGONE);
        }
    }
}
