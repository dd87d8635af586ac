/*
 * Binds the calls screen layout to a BannerViewModel, whose only effect here is to show or hide
 * the calls container. The constructor maps the layout's views into an array by index, hands them
 * to the base class and forces a first full bind. setViewModel and invalidateAll mark bits in a
 * dirty mask and request a rebind. executeBindings then takes and clears that mask under the
 * object's lock and applies only what the set bits require.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.alleren.base.number.calls.SwipeDisabledViewPager;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;
import numberdetail.BannerViewModel;

public class CallsFragmentBinding extends CallsBaseBinding  {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps view ids to slots in the bindings array; slots 0 and 1, the root and the calls
     * container, are absent because mapBindings finds them by their binding tags.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.collapsibleHeader, 2);
        VIEW_IDS.put(R.id.historyTypeToggle, 3);
        VIEW_IDS.put(R.id.tabCallHistory, 4);
        VIEW_IDS.put(R.id.tvCallHistoryBadge, 5);
        VIEW_IDS.put(R.id.tabVoicemail, 6);
        VIEW_IDS.put(R.id.tvVoicemailBadge, 7);
        VIEW_IDS.put(R.id.pager, 8);
        VIEW_IDS.put(R.id.balanceBarView, 9);
    }
    @androidx.annotation.NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public CallsFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, one slot for each index 0 to 9 read below.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }
    private CallsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
              , (BalanceBar) bindings[9]
              , (LinearLayout) bindings[1]
              , (AppBarLayout) bindings[2]
              , (LinearLayout) bindings[3]
              , (SwipeDisabledViewPager) bindings[8]
              , (FrameLayout) bindings[4]
              , (FrameLayout) bindings[6]
              , (CustomFontTextView) bindings[5]
              , (CustomFontTextView) bindings[7]
        );
        // Clears the tag mapBindings used to locate this view.
        this.callsContainer.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with the full-invalidate
                // bit, which the 0x3 mask in executeBindings covers.
                mDirtyFlags = 0x2L;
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
        // Only variable id 15 is handled; returning false for any other id tells the caller the
        // variable was not consumed.
        if (15 == variableId) {
            setViewModel((BannerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
        // viewModel.hidden ? View.GONE : View.VISIBLE
        int viewModelHiddenViewGONEViewVISIBLE = 0;
        // viewModel.hidden
        boolean viewModelHidden = false;
        // viewModel
        BannerViewModel viewModel = mViewModel;

        // 0x3 covers both a new view model and a full invalidation, so either one recomputes
        // visibility; with a null view model the flag stays false and the container becomes
        // VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
                if(viewModel != null) {
                        // read viewModel.hidden
                        viewModelHidden = viewModel.isBannerVisible();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelHidden) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

            // Example: isBannerVisible() returning true gives View.GONE, false gives View.VISIBLE.
            if(viewModelHidden) {
                    viewModelHiddenViewGONEViewVISIBLE = View.GONE;
            }
            else {
                    viewModelHiddenViewGONEViewVISIBLE = View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.callsContainer.setVisibility(viewModelHiddenViewGONEViewVISIBLE);
        }
    }
}
