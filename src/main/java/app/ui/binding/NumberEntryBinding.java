/*
 * Extends ComposeBarBinding with two boolean variables, expanded and recording, that control
 * button visibility. expanded makes sendButton and micButton VISIBLE or GONE, and recording does
 * the same for emojiButton. Each setter stores its value, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later copies and clears those bits under the lock and updates only the
 * views whose mask matched.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class NumberEntryBinding extends ComposeBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives the array slot for each view found by id. Slots 0 to 3 are not listed here and are
     * filled from the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.deleteButton, 4);
        viewIds.put(R.id.numberType, 5);
        viewIds.put(R.id.numberTextField, 6);
        viewIds.put(R.id.container, 7);
    }

    public NumberEntryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an eight-slot array, which the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    private NumberEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (ImageView) bindings[4]
            , (ImageButton) bindings[2]
            , (MotionLayout) bindings[0]
            , (CustomFontEditText) bindings[6]
            , (CustomFontTextView) bindings[5]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views. setRootTag then marks the
        // root with this binding.
        this.sendButton.setTag(null);
        this.motionLayout.setTag(null);
        this.emojiButton.setTag(null);
        this.micButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks, 0x5 and 0x6, so a full invalidation refreshes all
                // three buttons.
                mDirtyFlags = 0x4L;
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

    // 10 is the id of "expanded", 20 the id of "recording"
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows this binding has no such variable. A null
        // or non-Boolean value fails at the cast.
        if (10 == variableId) {
            setExpanded((boolean) variable);
        }
        else if (20 == variableId) {
            setRecording((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExpanded(boolean Expanded) {
        this.mExpanded = Expanded;
        synchronized(this) {
            // executeBindings tests bit 0x1 through mask 0x5, together with the invalidate-all
            // bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setRecording(boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            // Bit 0x2 is tested through mask 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting the flags in one locked step means a setter that runs during this
        // pass leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean expanded = this.mExpanded;
        boolean recording = this.mRecording;
        int recordingViewGONERecordingViewVISIBLE = 0;
        int expandedViewGONEExpandedViewVISIBLE = 0;

        if ((dirtyFlags & 0x5L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {
                if(expanded) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                    expandedViewGONEExpandedViewVISIBLE = ((expanded) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                if(recording) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                    recordingViewGONERecordingViewVISIBLE = ((recording) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: after setExpanded(true) only 0x1 is set. 0x1 & 0x5 is nonzero, so sendButton
        // and micButton become VISIBLE. 0x1 & 0x6 is zero, so emojiButton keeps its current
        // visibility.
        if ((dirtyFlags & 0x5L) != 0) {
            this.sendButton.setVisibility(expandedViewGONEExpandedViewVISIBLE);
            this.micButton.setVisibility(expandedViewGONEExpandedViewVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.emojiButton.setVisibility(recordingViewGONERecordingViewVISIBLE);
        }
    }
    // 0x1: expanded, 0x2: recording, 0x4: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
