/*
 * Builds the dialpad binding from the inflated numbers_phone_fragment tree and keeps one dirty bit
 * for each reason to rebind. setViewModel and invalidateAll mark a bit and request a rebind.
 * executeBindings then takes and clears the bits under the lock and hands the state to the
 * included banner binding. After that it runs the included binding's own pending work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.number.calls.CallingUnavailableState;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

/**
 * Binds numbers_phone_fragment: the viewModel (calling-unavailable state) goes on to the included
 * empty screen, which shows the banner only when the number has no voice.
 */
public class AbstractDialpadBindingImpl extends AbstractDialpadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 of the ten-slot array receives the empty_screen_ui include; slots 2 to 9 are
        // found by id and must match the indices read in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"empty_screen_ui"},
                new int[] {1}, new int[] {R.layout.empty_screen_ui});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.balanceBarView, 2);
        sViewsWithIds.put(R.id.btnErase, 3);
        sViewsWithIds.put(R.id.callDialpad_callButton, 4);
        sViewsWithIds.put(R.id.callDialpad_contact, 5);
        sViewsWithIds.put(R.id.callDialpad_number, 6);
        sViewsWithIds.put(R.id.emptyScreen, 7);
        sViewsWithIds.put(R.id.ivAdd, 8);
        sViewsWithIds.put(R.id.secondaryRow, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;
    private final BannerCardBinding mboundView0emptyScreenUI;

    public AbstractDialpadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and fills a ten-slot array: slot 0 is the root, and the other
        // slots follow sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AbstractDialpadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because nothing observable is watched, which matches
        // onFieldChange always returning false. The view in slot 7 is wrapped in its own
        // DialpadBinding2.
        super(bindingComponent, root, 0
            , (BalanceBar) bindings[2]
            , (View) bindings[3]
            , (View) bindings[4]
            , (CustomFontTextView) bindings[5]
            , (EditText) bindings[6]
            , (bindings[7] != null) ? DialpadBinding2.bind((View) bindings[7]) : null
            , (View) bindings[8]
            , (View) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView0emptyScreenUI = (BannerCardBinding) bindings[1];
        // Registers the include as a child of this binding.
        setContainedBinding(this.mboundView0emptyScreenUI);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pushes the current state, even when
        // it is null, to the include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones initial value. 0x2 alone still passes
                // executeBindings' 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        this.mboundView0emptyScreenUI.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView0emptyScreenUI.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // 15 is the id of "viewModel"
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (15 == variableId) {
            setViewModel((CallingUnavailableState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CallingUnavailableState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 bit set.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the bits inside the lock means a setViewModel that arrives
            // after this point sets its bit again and gets a pass of its own.
            mDirtyFlags = 0;
        }
        CallingUnavailableState viewModel = mViewModel;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
        // state is passed on. After setViewModel the flags are 0x1, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0emptyScreenUI.setViewModel(viewModel);
        }
        // Runs the include's pending bindings in this same pass, even when no bit of this binding
        // was set.
        executeBindingsOn(this.mboundView0emptyScreenUI);
    }
    // 0x1: viewModel, 0x2: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
