/*
 * Concrete binding for numbers_messages_fragment. Its constructor maps eight slots, one of which
 * holds the binding of an included empty_screen_ui layout, kept as a contained child. Setting the
 * view model marks bit 0x1 and requests a rebind. executeBindings then reads isBannerVisible: the
 * message list is INVISIBLE while the banner shows and VISIBLE otherwise. It also passes the model
 * to the included binding and runs that binding's pending work. invalidateAll and
 * hasPendingBindings also call into the included binding, so both stay in step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.alleren.base.number.kyc.KYCStatusBanner;
import com.alleren.base.number.messaging.NumberMessageListView;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.release.R;

import numberdetail.BannerViewModel;

public class NumbersMessagesBindingImpl extends NumbersMessagesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include is declared under the root view (index 0), and its binding goes into slot 4
        // of the eight-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"empty_screen_ui"},
                new int[] {4}, new int[] {R.layout.empty_screen_ui});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.idVerificationRequiredBannerNotStarted, 3);
        sViewsWithIds.put(R.id.collapsibleHeader, 5);
        sViewsWithIds.put(R.id.kycStatusBanner, 6);
        sViewsWithIds.put(R.id.balanceBar, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    private final BannerCardBinding mboundView0emptyScreenUI;

    public NumbersMessagesBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NumbersMessagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the view with id idVerificationRequiredBannerNotStarted. It is wrapped with
        // VerifyRowBinding.bind, or null is passed when the slot is empty.
        super(bindingComponent, root, 0
            , (BalanceBar) bindings[7]
            , (LinearLayout) bindings[2]
            , (AppBarLayout) bindings[5]
            , (bindings[3] != null) ? VerifyRowBinding.bind((View) bindings[3]) : null
            , (KYCStatusBanner) bindings[6]
            , (NumberMessageListView) bindings[1]
            );
        this.headerLayout.setTag(null);
        this.messageList.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 4 holds the included layout's binding object, not a view. Registering it as
        // contained makes it a child binding of this one.
        this.mboundView0emptyScreenUI = (BannerCardBinding) bindings[4];
        setContainedBinding(this.mboundView0emptyScreenUI);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so a full invalidation recomputes the list
                // visibility and passes the view model again.
                mDirtyFlags = 0x2L;
        }
        // The included binding has its own dirty state, so it is invalidated separately.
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
        // Pending work in the included binding also counts, because executeBindings flushes it
        // from here.
        if (this.mboundView0emptyScreenUI.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // 15 is the id of "viewModel"
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((BannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BannerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
        boolean viewModelEmptyScreenVisible = false;
        BannerViewModel viewModel = this.viewModel;
        int messageListVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves the flag false, so the list stays VISIBLE and the included
                // binding receives null.
                if (viewModel != null) {
                    viewModelEmptyScreenVisible = viewModel.isBannerVisible();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelEmptyScreenVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // Example: isBannerVisible() returns true, giving INVISIBLE, which unlike GONE
                // keeps the list's space in the layout.
                messageListVisibility = ((viewModelEmptyScreenVisible) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.messageList.setVisibility(messageListVisibility);
            this.mboundView0emptyScreenUI.setViewModel(viewModel);
        }
        // This runs outside the mask check, so the included binding flushes its own changes even
        // when only it was dirty.
        executeBindingsOn(this.mboundView0emptyScreenUI);
    }
    // 0x1: viewModel, 0x2: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
