/*
 * Construction maps the root, clears its tag, stores this binding on it and requests a first
 * rebind. setViewModel sets the 0x1 bit, notifies property 15 and requests a rebind;
 * executeBindings only clears the flags, and those flags are all that hasPendingBindings reads.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.numbers.dropbox.DropboxSyncViewModel;

/**
 * Holds the screen's view model; the layout has no binding expressions, so there is nothing to
 * write to the views.
 */
public class DropboxIntegrationFragmentBindingImpl extends DropboxIntegrationFragmentBinding {

    /**
     * Both tables are null because the layout has no included layouts and no views with ids, so
     * mapBindings finds only the root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public DropboxIntegrationFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot is mapped: the root, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DropboxIntegrationFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, so onFieldChange has nothing to report.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any bits already set rather than adding to them; once everything is
            // invalid, the view model bit adds nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    // 15 is the id of "viewModel"
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (15 == variableId) {
            setViewModel((DropboxSyncViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DropboxSyncViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so clearing the flags completes a rebind.
            mDirtyFlags = 0;
        }
    }

    // 0x1: viewModel, 0x2: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
