/*
 * Data-binding class for a credits layout with no variables and no observed fields. It maps three
 * child views by id and passes them to NumberAddCreditButtonGroupBinding. Its dirty flag only
 * reports that a first pass is pending, and executeBindings clears it without touching any view.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class NumberCreditsBinding extends NumberAddCreditButtonGroupBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Child ids mapped to array slots 1 to 3; slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.getNumber, 1);
        sViewsWithIds.put(R.id.icPlus, 2);
        sViewsWithIds.put(R.id.getCredits, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout root;

    public NumberCreditsBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at index 0 and getNumber, icPlus and getCredits at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NumberCreditsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The views are passed as getCredits, getNumber, icPlus, following
        // the superclass parameters and not the index order, and each cast must match its slot.
        super(bindingComponent, root, 0
              , (CustomFontTextView) bindings[3]
              , (RelativeLayout) bindings[1]
              , (ImageView) bindings[2]
        );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // No variables exist here, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to apply; clearing the flags makes hasPendingBindings return false after the
            // first pass.
            mDirtyFlags = 0;
        }
    }
}
