/*
 * Implements the numbers_phone_fragment binding: it maps the dialpad, status and expiry views into
 * slots, then hides or shows the content layout from NumberScreenState.isSupported(). The same
 * state is forwarded to an included feature_not_available binding. setState marks bit 0x1 and
 * invalidateAll marks bit 0x2. executeBindings acts when either bit is set, then flushes the
 * included binding. Invalidation, pending checks and the lifecycle owner are all passed through to
 * the included binding.
 */
package com.alleren.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontEditText;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.bottomBanners.ExpiryBarView;
import com.alleren.base.fragments.number.NumberScreenState;

public class NumbersPhoneFragmentBindingImpl extends NumbersPhoneFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Thirteen slots. The root in slot 0 includes feature_not_available, and its binding goes into
    // slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, 
        new String[] {"feature_not_available"},
        new int[] {3},
        new int[] {R.layout.feature_not_available});
    // Id-mapped views occupy slots 4 to 12. Slots 0 to 2 (root, content layout, dialpad container)
    // are found by tag instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.callDialpad_display, 4);
    sViewsWithIds.put(R.id.btnAdd, 5);
    sViewsWithIds.put(R.id.callDialpad_number, 6);
    sViewsWithIds.put(R.id.btnErase, 7);
    sViewsWithIds.put(R.id.callDialpad_contact, 8);
    sViewsWithIds.put(R.id.callDialpad_callButton, 9);
    sViewsWithIds.put(R.id.bottom_status_container, 10);
    sViewsWithIds.put(R.id.balanceView, 11);
    sViewsWithIds.put(R.id.expiryBarView, 12);
  }

  // views
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  private final RelativeLayout contentLayout;

  @Nullable
  private final FeatureNotAvailableBinding featureNotAvailable;

  public NumbersPhoneFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 13 must cover the highest slot used, 12, for the expiry bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private NumbersPhoneFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The dialpad container comes from slot 2, a tagged view, not from sViewsWithIds. Swapping two
    // same-typed slots here would compile but wire the wrong views.
    super(bindingComponent, root, 0, (CustomFontTextView) bindings[11], (RelativeLayout) bindings[10], (ImageButton) bindings[5], (ImageButton) bindings[7], (FrameLayout) bindings[9], (CustomFontTextView) bindings[8], (RelativeLayout) bindings[4], (CustomFontEditText) bindings[6], (RelativeLayout) bindings[2], (ExpiryBarView) bindings[12]);
    // Clears the lookup tag on the dialpad container, as is done for the root and content layouts
    // below.
    this.dialpadContainer.setTag(null);
    // Assigned before invalidateAll runs at the end of the constructor, which calls invalidateAll
    // on this field.
    this.featureNotAvailable = (FeatureNotAvailableBinding) bindings[3];
    setContainedBinding(this.featureNotAvailable);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (RelativeLayout) bindings[1];
    this.contentLayout.setTag(null);
    setRootTag(root);
    // Schedules the first pass so the content visibility and the included state are set even
    // before any setState call.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the flags with the full-rebind bit; any pending setState bit is subsumed
      // because both bits lead to the same work.
      mDirtyFlags = 0x2;
    }
    featureNotAvailable.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A clean parent still reports pending work while the included binding has unapplied changes.
    if (featureNotAvailable.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 4 is also the id used in notifyPropertyChanged; for any other id the call returns false
    // and nothing is stored.
    if (4 == variableId) {
      setState((com.alleren.base.fragments.number.NumberScreenState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setState(@Nullable NumberScreenState State) {
    // The field is written before the flag is set, so the pass triggered below reads this new
    // value.
    this.mState = State;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the included binding follows the same lifecycle as this one.
    featureNotAvailable.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there is nothing to react to here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags together means each change is handled by exactly one pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // state
    com.alleren.base.fragments.number.NumberScreenState state = mState;
    // state.supported
    boolean stateSupported = false;
    // state.supported == false
    boolean stateSupported_1 = false;
    int contentLayoutVisibilityVisibility = 0;

    // For example, with supported true the content layout becomes VISIBLE. With supported false,
    // or with no state set yet, it becomes GONE.
    if ((dirtyFlags & 0x3L) != 0) {
        if (state != null) {
          // read state.supported
          stateSupported = state.isSupported();
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(stateSupported) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
          // read state.supported == false
          stateSupported_1 = (stateSupported) == (false);
      contentLayoutVisibilityVisibility = ((stateSupported_1) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The included layout receives the state on every rebind of this layout, so both react to
      // the same object.
      this.featureNotAvailable.setState(state);
      this.contentLayout.setVisibility(contentLayoutVisibilityVisibility);
    }
    // Runs after setState above so the included binding applies the state it was just given.
    executeBindingsOn(featureNotAvailable);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
