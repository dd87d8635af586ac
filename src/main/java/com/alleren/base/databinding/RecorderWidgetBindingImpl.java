/*
 * Connects the recorder_widget views to their binding fields and carries no data. The slot array
 * from mapBindings supplies the six named views to the superclass. The dirty-flag cycle only
 * records that a pass is pending: invalidateAll sets a bit, and executeBindings clears it without
 * touching any view.
 */
package com.alleren.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.R;
import com.alleren.base.widgets.customFont.CustomFontTextView;

public class RecorderWidgetBindingImpl extends RecorderWidgetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts, so every slot holds a plain view.
    sIncludes = null;
    // The id-mapped views take slots 1 to 6, and the root FrameLayout is slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.info_container, 1);
    sViewsWithIds.put(R.id.timer, 2);
    sViewsWithIds.put(R.id.cancel_prompt, 3);
    sViewsWithIds.put(R.id.red_pulse_container, 4);
    sViewsWithIds.put(R.id.red_pulse, 5);
    sViewsWithIds.put(R.id.mic, 6);
  }

  // views
  @NonNull
  private final FrameLayout rootLayout;

  public RecorderWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root plus the six id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private RecorderWidgetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (CustomFontTextView) bindings[3], (RelativeLayout) bindings[1], (ImageView) bindings[6], (ImageView) bindings[5], (FrameLayout) bindings[4], (Chronometer) bindings[2]);
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the tag on the root that was used to find it during mapping.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough because nothing is bound; it only makes hasPendingBindings true
      // until the next pass.
      mDirtyFlags = 0x1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so changes never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clears the flags under the lock. There are no expressions to evaluate, so this only ends the
    // pending state.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
