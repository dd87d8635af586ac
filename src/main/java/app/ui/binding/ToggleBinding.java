/*
 * Binds a layout of a container, an image button and a text label to two variables, title and
 * checked. Each setter stores its value, sets a dirty bit and requests a rebind. executeBindings
 * writes the title into the label and hides the button when checked is true, touching only the
 * views whose input changed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.widgets.customFont.CustomFontTextView;

public class ToggleBinding extends ButtonTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts dummy = null;

    /**
     * With no id map, mapBindings finds all three views through their binding tags: the container
     * at slot 0, the button at 1 and the label at 2.
     */
    @Nullable
    private static final SparseIntArray viewIdsByIndex = null;

    private long dirtyFlags = -1L;

    @NonNull
    private final FrameLayout container;

    public ToggleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, dummy, viewIdsByIndex));
    }

    private ToggleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (CustomFontTextView) bindings[2]);
        this.button.setTag((Object) null);
        this.label.setTag((Object) null);

        this.container = (FrameLayout) bindings[0];
        this.container.setTag((Object) null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 1 goes to setChecked and 17 to setTitle, each with a cast; any other id
        // returns false.
        if (1 == variableId) {
            setChecked((Boolean) variable);
            return true;
        }
        if (17 == variableId) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
                this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
                this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String TitleString = this.title;
        Boolean CheckedBoolean = this.checked;
        int CheckedViewGONEViewVISIBLE = 0;
        boolean CheckedBoolean1 = false;

        // Bits: 0x1 is the title, 0x2 checked and 0x4 a full rebind. 0x6 selects the button side
        // and 0x5 the label side.
        if ((dirtyFlags & 0x6L) != 0) {


            CheckedBoolean1 = ViewDataBinding.safeUnbox(CheckedBoolean);
            if((dirtyFlags & 0x6L) != 0) {
                if(CheckedBoolean1) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }


            // The mapping is inverted: checked true gives GONE, while false or null (unboxed to
            // false) gives VISIBLE, so the button shows only while unchecked.
            CheckedViewGONEViewVISIBLE = CheckedBoolean1 ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.button.setVisibility(CheckedViewGONEViewVISIBLE);
        }
        // Example: after setTitle alone only 0x1 is set, so the label text is updated and the
        // button's visibility is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, TitleString);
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
                // This replaces any pending bits rather than adding to them, since 0x4 alone makes
                // executeBindings apply both values.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
