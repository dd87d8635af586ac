/*
 * Binding for the expired-label layout that shows its root LinearLayout only while a Boolean flag
 * is true. setFlag stores the flag, sets dirty bit 1 and requests a rebind, and executeBindings
 * then copies the flag into the root's visibility. It observes no fields, so the flag setter is
 * the only input that changes its output.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ExpiredLabelBindingImpl extends BooleanBindingBase {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	private final LinearLayout rootLayout;
	private long mDirtyFlags = -1L;

	public ExpiredLabelBindingImpl(DataBindingComponent bindingComponent, View root_) {
		this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 1, sIncludes, sViewsWithIds));
	}

	private ExpiredLabelBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
		super(bindingComponent, root_, 0);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root_);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 2 forces the first pass. The mask 3 in executeBindings covers it together with
			// the flag bit 1.
			mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Variable id 8 is the flag. The value must be a Boolean or null; any other type fails the
		// cast.
		if (8 == variableId) {
			setFlag((Boolean) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void setFlag(Boolean flag) {
		super.flag = flag;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		Boolean flag = super.flag;
		int visibility = 0; // VISIBLE
		boolean flagBoolean = false;

		if ((dirtyFlags & 3L) != 0) {
			// A null flag unboxes to false, so the label starts hidden. Null or false gives 8
			// (GONE), and true gives 0 (VISIBLE).
			flagBoolean = ViewDataBinding.safeUnbox(flag);
			if ((dirtyFlags & 3L) != 0) {
				if (flagBoolean) {
					dirtyFlags |= 8L;
					visibility = 0; // VISIBLE
				} else {
					dirtyFlags |= 4L;
					visibility = 8; // GONE
				}
			}
		}
		if ((dirtyFlags & 3L) != 0) {
			this.rootLayout.setVisibility(visibility);
		}
	}
}
