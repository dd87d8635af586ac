/*
 * Concrete binding for the blocked-numbers layout that shows or hides the blocked-numbers list
 * from a LiveData<Boolean> on the view model. The constructor maps thirteen view slots and then
 * calls invalidateAll to schedule a first pass. executeBindings reads and clears the dirty bits,
 * registers on the view model's visibility LiveData and sets the list visibility. When that
 * LiveData emits, onFieldChange sets bit 1, so the next pass re-reads the value. Every read and
 * write of the dirty bits is guarded by synchronized blocks on the binding.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.widgets.customFont.CustomFontButton;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout;
import com.alleren.release.R;

public class BlockNumberBindingImpl extends BlockNumberBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	private long mDirtyFlags = -1L;

	static {
		sIncludes = null;
		// Maps each view id to the slot that mapBindings fills. Slots 0 and 1 are not listed here:
		// they are filled from binding tags on the sliding root and the list, which the
		// constructor then clears.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.header_view, 2);
		sViewsWithIds.put(R.id.loAddBlockNumber, 3);
		sViewsWithIds.put(R.id.etBlockNumber, 4);
		sViewsWithIds.put(R.id.btnBlock, 5);
		sViewsWithIds.put(R.id.shieldBlockedNums, 6);
		sViewsWithIds.put(R.id.shieldText, 7);
		sViewsWithIds.put(R.id.blockedNums_bottomBar, 8);
		sViewsWithIds.put(R.id.unblockAll, 9);
		sViewsWithIds.put(R.id.unblock, 10);
		sViewsWithIds.put(R.id.guideline10, 11);
		sViewsWithIds.put(R.id.guideline90, 12);
	}

	public BlockNumberBindingImpl(DataBindingComponent bindingComponent, View root_) {
		this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 13, sIncludes, sViewsWithIds));
	}

	private BlockNumberBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
		super(bindingComponent, root_, 1, (ConstraintLayout) bindings[8], (CustomFontButton) bindings[5], (CustomFontEditText) bindings[4], (Guideline) bindings[11], (Guideline) bindings[12], bindings[2] != null ? HeaderBarBinding.bind((View) bindings[2]) : null, (RelativeLayout) bindings[3], (SlidingFrameConstraintLayout) bindings[0], (RecyclerView) bindings[1], (ImageView) bindings[6], (CustomFontTextView) bindings[7], (CustomFontTextView) bindings[10], (CustomFontTextView) bindings[9]);
		this.slidingLayout.setTag(null);
		this.blockedNumbersList.setTag(null);
		setRootTag(root_);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 4 marks a full rebind. The mask 7 in executeBindings covers it together with bit
			// 1 (LiveData changed) and bit 2, so one pass recomputes the visibility.
			mDirtyFlags = 4L;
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
		// No variable id is accepted, so every call returns false and the view model field is
		// never set through this generic path.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeBlockNumberViewModelVisibility((LiveData) object, fieldId);
		}
		return false;
	}

	private boolean onChangeBlockNumberViewModelVisibility(LiveData ViewModelVisibility, int fieldId) {
		// Only field id 0 marks the binding dirty. Any other id is reported as not handled, and no
		// rebind follows.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		LiveData<Boolean> viewModelGetLiveDataVisibility = null;
		int blockedNumbersListVisibility = 0;
		boolean viewModelGetLiveDataVisibilityBoolean = false;
		ResourceViewModel viewModel = super.blockNumberViewModel;

		if ((dirtyFlags & 7L) != 0) {
			if (viewModel != null) {
				viewModelGetLiveDataVisibility = viewModel.getLiveDataVisibility();
			}
			// Registering under local field 0 routes the LiveData's changes to onFieldChange case
			// 0. Passing null when the model is missing drops any earlier registration, so the
			// binding stops listening to a previous LiveData.
			updateLiveDataRegistration(0, viewModelGetLiveDataVisibility);
			// safeUnbox turns a null LiveData or a null value into false, so the list stays hidden
			// until the view model holds true. For example, true gives 0 (VISIBLE), while false or
			// null gives 8 (GONE).
			viewModelGetLiveDataVisibilityBoolean = ViewDataBinding.safeUnbox(viewModelGetLiveDataVisibility != null ? viewModelGetLiveDataVisibility.getValue() : null);
			if ((dirtyFlags & 7L) != 0) {
				if (viewModelGetLiveDataVisibilityBoolean) {
					dirtyFlags |= 16L;
				} else {
					dirtyFlags |= 8L;
				}
			}
			if (viewModelGetLiveDataVisibilityBoolean) {
				blockedNumbersListVisibility = 0;
			} else {
				blockedNumbersListVisibility = 8;
			}
		}
		if ((dirtyFlags & 7L) != 0) {
			this.blockedNumbersList.setVisibility(blockedNumbersListVisibility);
		}
	}
}
