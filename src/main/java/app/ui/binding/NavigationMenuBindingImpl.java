/*
 * Binding for the navigation menu that switches between the menu list and an empty view from a
 * single selected flag. It also hosts the add-credit button group as a contained binding.
 * setSelected stores the flag and sets bit 2, and executeBindings applies both visibilities before
 * running the button group's pending bindings. invalidateAll and hasPendingBindings also reach
 * into that contained binding, so a full refresh or a pending check covers parent and child
 * together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.home.navigationmenu.NavigationMenuEmptyView;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.release.R;

public class NavigationMenuBindingImpl extends NavigationMenuBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	private final RelativeLayout rootLayout;
	private long mDirtyFlags = -1L;

	static {
		// Twelve binding slots: one include at index 3 fills slot 4 with the credit button group,
		// and slots 5 to 11 hold views found by id (slot 11 is the plain footer-buttons include).
		sIncludes = new ViewDataBinding.IncludedLayouts(12);
		sIncludes.setIncludes(3, new String[]{"number_add_credit_button_group"}, new int[]{4}, new int[]{R.layout.number_add_credit_button_group});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.headerIcon, 5);
		sViewsWithIds.put(R.id.headerButtonLeft, 6);
		sViewsWithIds.put(R.id.headerButtonRight, 7);
		sViewsWithIds.put(R.id.balanceView, 8);
		sViewsWithIds.put(R.id.firstTimeDismiss, 9);
		sViewsWithIds.put(R.id.footer, 10);
		sViewsWithIds.put(R.id.footerButtons, 11);
	}

	public NavigationMenuBindingImpl(DataBindingComponent bindingComponent, View root_) {
		this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 12, sIncludes, sViewsWithIds));
	}

	private NavigationMenuBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
		// The footer is bound once with NavigationMenuFooterBinding.bind and is not registered as
		// a contained binding. The refresh, pending-check and execute cascades below therefore
		// leave it out.
		super(bindingComponent, root_, 1, (BalanceBar) bindings[8], (NavigationMenuEmptyView) bindings[1], (LinearLayout) bindings[3], (NumberAddCreditButtonGroupBinding) bindings[4], (ImageView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[5], (RecyclerView) bindings[2], (View) bindings[9], (View) bindings[10], NavigationMenuFooterBinding.bind((View) bindings[11]));
		this.emptyView.setTag(null);
		this.menuContainer.setTag(null);
		// Registering the button group as contained routes its rebind requests through this
		// binding.
		setContainedBinding(this.header);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.menuList.setTag(null);
		setRootTag(root_);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 4 marks a full rebind. The mask 6 in executeBindings covers it together with the
			// selected bit 2. Bit 1, set by a button-group change, is outside that mask: it only
			// makes a pass pending, which then just runs the group's bindings.
			mDirtyFlags = 4L;
		}
		this.header.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0L) {
				return true;
			}
		}
		if (this.header.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeButtonGroup((NumberAddCreditButtonGroupBinding) object, fieldId);
		}
		return false;
	}

	private boolean onChangeButtonGroup(NumberAddCreditButtonGroupBinding ButtonGroup, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Variable id 7 is "selected", the one this layout declares.
		if (7 == variableId) {
			// The value must be a non-null Boolean, because it is unboxed to call
			// setSelected(boolean).
			setSelected((Boolean) variable);
			return true;
		}
		return false;
	}

	@Override
	public void setSelected(boolean selected) {
		super.selected = selected;
		synchronized (this) {
			mDirtyFlags |= 2L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		boolean selected = super.selected;
		int emptyViewVisibility = 0; // VISIBLE
		boolean selectedBoolean = false;
		int menuListVisibility = 0; // VISIBLE

		// Selected shows the empty view and hides the list, and not selected does the reverse. For
		// example, selected=true gives emptyView 0 (VISIBLE) and menuList 8 (GONE).
		if ((dirtyFlags & 6L) != 0) {
			selectedBoolean = selected;
			if ((dirtyFlags & 6L) != 0) {
				if (selectedBoolean) {
					dirtyFlags |= 64L;
					emptyViewVisibility = 0; // VISIBLE
				} else {
					dirtyFlags |= 32L;
					emptyViewVisibility = 8; // GONE
				}
			}
			if (selectedBoolean) {
				dirtyFlags |= 16L;
				menuListVisibility = 8; // GONE
			} else {
				dirtyFlags |= 8L;
				menuListVisibility = 0; // VISIBLE
			}
		}
		if ((dirtyFlags & 6L) != 0) {
			this.emptyView.setVisibility(emptyViewVisibility);
			this.menuList.setVisibility(menuListVisibility);
		}
		// Runs the contained button group's pending bindings in this same pass, whether or not
		// this binding's own views changed.
		ViewDataBinding.executeBindingsOn(this.header);
	}
}
