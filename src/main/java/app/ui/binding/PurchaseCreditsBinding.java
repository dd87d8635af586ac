/*
 * Binds the buy-credits screen to a PurchaseCreditsViewModel, showing its scroll view only while
 * the model's visibility LiveData holds true. It also drives two included layouts: a loading/error
 * state view and a disclaimer row held as locationCell. setViewModel, the observed LiveData, the
 * disclaimer binding and invalidateAll each OR a bit into mDirtyFlags, and executeBindings later
 * consumes the mask. Lifecycle owner, invalidation and pending-binding checks are forwarded to
 * both included bindings.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.purchases.credits.PromotionBanner;
import com.alleren.base.purchases.credits.PurchaseCreditsViewModel;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameLayout;
import com.alleren.release.R;

public class PurchaseCreditsBinding extends FragmentBuyCreditBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Size 8 covers slots 0 to 7; slot 0, the root, holds the included layouts placed at slots 2
    // and 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] {"bottomsheet_loading_error_state_view", "bottom_disclaimer_layout"},
        new int[] {2, 3},
        new int[] {R.layout.bottomsheet_loading_error_state_view, R.layout.bottom_disclaimer_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleView, 4);
    sViewsWithIds.put(R.id.credits_promotionBanner, 5);
    sViewsWithIds.put(R.id.buyCredits_gvChoices, 6);
    sViewsWithIds.put(R.id.balanceBar, 7);
  }

  @NonNull
  private final SlidingFrameLayout mboundView0;
  @NonNull
  private final LoadingErrorStateBinding mboundView2;
  // dirty flag
  private  long mDirtyFlags = -1L;

  public PurchaseCreditsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private PurchaseCreditsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    // Two local fields: 0 is the visibility LiveData and 1 the disclaimer binding, matching the
    // cases of onFieldChange.
    super(bindingComponent, root_, 2
    , (BalanceBar) bindings[7]
    , (RecyclerView) bindings[6]
    , (NestedScrollView) bindings[1]
    , (PromotionBanner) bindings[5]
    , (AccountItemBinding) bindings[3]
    , (LinearLayout) bindings[4]
    );
    this.scrollView.setTag(null);
    setContainedBinding(this.locationCell);
    this.mboundView0 = (SlidingFrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (LoadingErrorStateBinding) bindings[2];
    setContainedBinding(this.mboundView2);
    setRootTag(root_);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces pending bits with the full-invalidate bit, then invalidates both children so
      // every level rebinds.
      mDirtyFlags = 0x8L;
    }
    mboundView2.invalidateAll();
    locationCell.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending work if either included binding has some, even when this binding's own mask
    // is clear.
    if (mboundView2.hasPendingBindings()) {
      return true;
    }
    if (locationCell.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (19 == variableId) {
      setViewModel((PurchaseCreditsViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable PurchaseCreditsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Children get the same owner so the LiveData they bind is observed with it.
    mboundView2.setLifecycleOwner(lifecycleOwner);
    locationCell.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelVisibility((androidx.lifecycle.LiveData) object, fieldId);
      case 1 :
        return onChangeDisclaimer((AccountItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelVisibility(androidx.lifecycle.LiveData ViewModelVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDisclaimer(AccountItemBinding Disclaimer, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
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
    // viewModel.liveDataVisibility
    androidx.lifecycle.LiveData viewModelVisibility = null;
    // viewModel
    ResourceViewModel viewModel = mViewModel;
    // viewModel.liveDataVisibility.getValue()
    java.lang.Boolean viewModelVisibilityGetValue = null;
    // safeUnbox(viewModel.liveDataVisibility.getValue())
    boolean viewModelVisibilityVisible = false;
    // viewModel.liveDataVisibility ? View.VISIBLE : View.GONE
    int viewModelVisibilityViewVISIBLEViewGONE = 0;
    // R.string.purchasePhonePackageLoading
    java.lang.String resourcesGetStringMBoundView0Id = null;

    // 0xd is 0x1|0x4|0x8, so visibility is recomputed on a LiveData change, a new view model or a
    // full invalidation, but not on a disclaimer change (0x2).
    if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
            viewModelVisibility = viewModel.getLiveDataVisibility();
        }
        // Re-registers the observer under local field 0 on each pass, so a replaced LiveData feeds
        // onFieldChange; a null model passes null here.
        updateLiveDataRegistration(0, viewModelVisibility);

        if (viewModelVisibility != null) {
            // read viewModel.liveDataVisibility.getValue()
            viewModelVisibilityGetValue = (java.lang.Boolean) viewModelVisibility.getValue();
        }
        // safeUnbox turns a null value into false, so a missing model or unset LiveData gives
        // View.GONE.
        viewModelVisibilityVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibilityGetValue);
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModelVisibilityVisible) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        // read viewModel.liveDataVisibility ? View.VISIBLE : View.GONE
        viewModelVisibilityViewVISIBLEViewGONE = viewModelVisibilityVisible ? View.VISIBLE : View.GONE;
    }
    // The loading string depends only on resources, so it is read on full invalidation alone.
    if ((dirtyFlags & 0x8L) != 0) {
        // read R.string.purchasePhonePackageLoading
        resourcesGetStringMBoundView0Id = getRoot().getResources().getString(R.string.purchasePhonePackageLoading);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        this.scrollView.setVisibility(viewModelVisibilityViewVISIBLEViewGONE);
    }
    // 0xc is 0x4|0x8: the loading view gets the model after a new model or full invalidation, not
    // on visibility changes.
    if ((dirtyFlags & 0xcL) != 0) {
        mboundView2.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x8L) != 0) {
        this.mboundView2.setErrorMessage(resourcesGetStringMBoundView0Id);
    }
        // Children run their own pending bindings at the end of every pass, whatever bits were set
        // here.
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView2);
        androidx.databinding.ViewDataBinding.executeBindingsOn(locationCell);
  }
}
