/*
 * Binds a status row to three variables: title and subtitle are written to their text views, and a
 * selected flag hides the second icon when true. Each setter stores its value, sets a dirty bit
 * under the instance lock and requests a rebind. executeBindings takes and clears the bits and
 * updates only the views whose bits are set. No value is observable, so onFieldChange never
 * reports a change.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import butterknife.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.alleren.base.widgets.customFont.CustomFontTextView;

public class StatusRowBinding extends ToggleIconBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;
    /**
     * Bit 0x1 is selected, 0x2 title, 0x4 subtitle and 0x8 a full invalidation.
     */
    private long dirtyFlags;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.icon, 4);
    }

    /**
     * The array has 5 slots: slot 4 is found by the icon id, and slots 0 to 3 come from binding
     * tags on the root, title, subtitle and second icon.
     */
    public StatusRowBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, StatusRowBinding.sIncludes, StatusRowBinding.sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 5, 16 and 17 are the selected, subtitle and title variable ids. Because setSelected
        // takes a primitive, a null selected value throws NullPointerException when it is unboxed.
        if (5 == variableId) {
            setSelected((Boolean) variable);
            return true;
        }
        if (16 == variableId) {
            setSubtitle((String) variable);
            return true;
        }
        if (17 == variableId) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered here, so no field change can arrive.
        return false;
    }

    @Override
    public void setSelected(final boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setTitle(final String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final boolean selected = this.selected;
        final String title = this.title;
        final String subtitle = this.subtitle;
        int visibility = 0;
        // 0x9 covers a selected change and invalidateAll. Selected true gives 8 (View.GONE); false
        // leaves 0 (View.VISIBLE).
        if ((dirtyFlags & 0x9L) != 0x0L) {
            if ((dirtyFlags & 0x9L) != 0x0L) {
                if (selected) {
                    dirtyFlags |= 32L;
                }
                else {
                    dirtyFlags |= 16L;
                }
            }
            if (selected) {
                visibility = 8;
            }
        }
        // 0xA is title or invalidate, and 0xC is subtitle or invalidate. For example, after only
        // setTitle (0x2), only the title view is written.
        final boolean titleChanged = (dirtyFlags & 0xAL) != 0x0L;
        final boolean subtitleChanged = (dirtyFlags & 0xCL) != 0x0L;
        if ((dirtyFlags & 0x9L) != 0x0L) {
            this.secondIcon.setVisibility(visibility);
        }
        if (titleChanged) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if (subtitleChanged) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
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
            // Assigns rather than ORs; 8 falls within 0x9, 0xA and 0xC, so the next pass writes
            // all three views.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    private StatusRowBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slot 4 (found by id) and slot 3 (found by tag) go to ToggleIconBinding as its two icons.
        super(bindingComponent, view, 0, (ImageView)array[4], (ImageView)array[3]);
        this.dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find slots 0 to 3.
        this.secondIcon.setTag((Object)null);
        (this.rootLayout = (RelativeLayout)array[0]).setTag((Object)null);
        (this.titleView = (CustomFontTextView)array[1]).setTag((Object)null);
        (this.subtitleView = (CustomFontTextView)array[2]).setTag((Object)null);
        this.setRootTag(view);
        // Replaces the -1 set above with 8 and requests the first binding pass.
        this.invalidateAll();
    }
}
