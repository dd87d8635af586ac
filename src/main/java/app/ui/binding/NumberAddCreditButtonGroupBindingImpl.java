/*
 * Implements the add-credit button group binding on top of its superclass. mapBindings collects
 * the root and the three views with ids into an array, and the constructor passes the three views
 * to the superclass. With no variables and no observed fields, the dirty bit only records that the
 * single pass requested by invalidateAll is still due.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

/**
 * Binding of number_add_credit_button_group: the add-credit button of the navigation menu header.
 * The layout declares no variables, so there is nothing to bind after the views are found.
 */
public class NumberAddCreditButtonGroupBindingImpl extends NumberAddCreditButtonGroupBinding {

	private static final SparseIntArray sViewsWithIds;
	private final LinearLayout rootLayout;
	private long mDirtyFlags = -1L;

	static {
		sViewsWithIds = new SparseIntArray();
		// Each number is the slot mapBindings fills for that id. Slot 0 is the root, so these
		// start at 1 and the array size passed below is 4.
		sViewsWithIds.put(R.id.addCreditText, 1);
		sViewsWithIds.put(R.id.addCreditButton, 2);
		sViewsWithIds.put(R.id.addCreditIcon, 3);
	}

	public NumberAddCreditButtonGroupBindingImpl(DataBindingComponent bindingComponent, View root_) {
		this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 4, null, sViewsWithIds));
	}

	private NumberAddCreditButtonGroupBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
		// The 0 is the count of observed local fields; nothing here is observed.
		super(bindingComponent, root_, 0, (CustomFontTextView) bindings[1], (RelativeLayout) bindings[2], (ImageView) bindings[3]);
		this.rootLayout = (LinearLayout) bindings[0];
		// mapBindings has already used the root's tag to find it, so the tag is cleared here.
		this.rootLayout.setTag(null);
		setRootTag(root_);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Setting 1 makes hasPendingBindings true until the next pass clears it.
			mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0L;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// The layout declares no variables, so every id is refused.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// Clearing the bit is the whole pass; no view is written.
			mDirtyFlags = 0L;
		}
	}
}
