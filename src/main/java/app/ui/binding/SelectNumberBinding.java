/*
 * Binds the number-selection sheet to a loading flag and a SelectNumberViewModel. The sheet is a
 * sliding root with a number list and three included layouts: the header, the location cell held
 * as searchBar, and the loading/error state. Setters, invalidateAll and change callbacks set bits
 * in mDirtyFlags. executeBindings snapshots and clears them, re-subscribes to the view model's
 * visibility LiveData, derives list and search-bar visibility, puts fixed strings and the view
 * model into the included bindings, then runs each included binding's pending work. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also cover all three included bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.purchases.numbers.SelectNumberViewModel;
import com.alleren.base.widgets.layouts.sliding.SlidingRelativeLayout;
import com.alleren.release.R;

public class SelectNumberBinding extends SelectNumberFragmentBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES;
	@Nullable
	private static final SparseIntArray VIEWS_WITH_IDS;

	static {
		// There are five slots: 0 is the sliding root, 1 is the list, and 2 to 4 are the header,
		// location cell and loading/error includes placed inside slot 0.
		INCLUDES = new ViewDataBinding.IncludedLayouts(5);
		INCLUDES.setIncludes(0,
				new String[]{"bottom_sheet_header", "location_cell", "bottomsheet_loading_error_state_view"},
				new int[]{2, 3, 4},
				new int[]{R.layout.bottom_sheet_header, R.layout.location_cell,
						R.layout.bottomsheet_loading_error_state_view});
		VIEWS_WITH_IDS = null;
	}

	private final SlidingRelativeLayout slidingLayout;
	@Nullable
	private final LoadingErrorStateBinding loadingErrorStateBinding;

	/**
	 * Bits are 1 for the visibility LiveData, 2 for the location cell, 4 for the header, 8 for
	 * loading, 16 for the view model and 32 for a full rebind; larger bits are only added to the
	 * local copy in executeBindings.
	 */
	private long mDirtyFlags = -1L;

	public SelectNumberBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
	}

	private SelectNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 3, (ButtonTextBinding) bindings[2], (RecyclerView) bindings[1],
				(ToggleIconBinding) bindings[3]);
		this.setContainedBinding(this.header);
		this.slidingLayout = (SlidingRelativeLayout) bindings[0];
		this.slidingLayout.setTag(null);
		this.loadingErrorStateBinding = (LoadingErrorStateBinding) bindings[4];
		this.setContainedBinding(this.loadingErrorStateBinding);
		this.numbersList.setTag(null);
		this.setContainedBinding(this.searchBar);
		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 32 alone triggers the fixed title, the loading message and the selected state.
			// Masks 57, 49 and 48 each include 32, so a full rebind also recomputes every derived
			// value.
			this.mDirtyFlags = 32;
		}

		this.header.invalidateAll();
		this.searchBar.invalidateAll();
		this.loadingErrorStateBinding.invalidateAll();
		this.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}

		if (this.header.hasPendingBindings()) {
			return true;
		}

		if (this.searchBar.hasPendingBindings()) {
			return true;
		}

		if (this.loadingErrorStateBinding.hasPendingBindings()) {
			return true;
		}

		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// 6 is the loading id and 19 the view model id. The Boolean is unboxed into setLoading, so
		// a null value for id 6 throws NullPointerException.
		if (6 == variableId) {
			setLoading((Boolean) variable);
			return true;
		}
		if (19 == variableId) {
			setViewModel((SelectNumberViewModel) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 1:
				return this.onChangeLocationCell((ToggleIconBinding) object, fieldId);
			case 0:
				return this.onChangeVisibility((LiveData<?>) object, fieldId);
			case 2:
				return this.onChangeHeader((ButtonTextBinding) object, fieldId);
		}

		return false;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		this.header.setLifecycleOwner(lifecycleOwner);
		this.searchBar.setLifecycleOwner(lifecycleOwner);
		this.loadingErrorStateBinding.setLifecycleOwner(lifecycleOwner);
	}

	private boolean onChangeHeader(ButtonTextBinding header, int fieldId) {
		// Only field id 0, a change of the whole object, marks bit 4 and is reported as handled;
		// any other field id returns false.
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 4;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeLocationCell(ToggleIconBinding locationCell, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 2;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeVisibility(LiveData<?> liveDataVisibility, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 1;
			}
			return true;
		}

		return false;
	}

	@Override
	public void setLoading(boolean loading) {
		this.loading = loading;
		synchronized (this) {
			this.mDirtyFlags |= 8;
		}

		this.notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	public void setViewModel(SelectNumberViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			this.mDirtyFlags |= 16;
		}

		this.notifyPropertyChanged(19);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}

		final boolean loading = this.loading;
		final ResourceViewModel viewModel = this.viewModel;
		int visibilityRec1 = 0;
		boolean visibilityRec3 = false;
		boolean visibilityRec9 = false;
		int rnIsTrue0 = 0;

		// 57 is 32|16|8|1. Re-registering slot 0 moves the observer to the current view model's
		// LiveData, or clears it when there is no view model; a null view model or a null value
		// unboxes to false.
		if ((dirtyFlags & 57) != 0) {
			LiveData<Boolean> viewModelLiveDataVisibility = null;
			if (viewModel != null) {
				viewModelLiveDataVisibility = viewModel.getLiveDataVisibility();
			}
			updateLiveDataRegistration(0, viewModelLiveDataVisibility);
			visibilityRec3 = ViewDataBinding.safeUnbox(viewModelLiveDataVisibility != null ? viewModelLiveDataVisibility.getValue() : null);
			if ((dirtyFlags & 57) != 0) {
				if (visibilityRec3) {
					dirtyFlags |= 128;
				} else {
					dirtyFlags |= 64;
				}
			}
			// 49 is 32|16|1, so the list's visibility ignores the loading flag.
			if ((dirtyFlags & 49) != 0) {
				if (visibilityRec3) {
					dirtyFlags |= 2048;
				} else {
					dirtyFlags |= 1024;
				}
			}

			// Inside this block the test is true whenever bit 1, 16 or 32 is set, so the list gets
			// 8 (GONE) when visibility is false and 0 otherwise.
			visibilityRec9 = (dirtyFlags & 49) != 0;
			if (!visibilityRec9) {
				rnIsTrue0 = 0;
			} else {
				if (!visibilityRec3) {
					rnIsTrue0 = 8;
				} else {
					rnIsTrue0 = 0;
				}
			}
		}

		boolean visibilityRec6 = false;
		// Bit 128 is added above only when visibility is true, so loading is read only then;
		// otherwise this stays false.
		if ((dirtyFlags & 128) != 0) {
			visibilityRec6 = !loading;
		}

		if ((dirtyFlags & 57) != 0) {
			// The search bar shows only when visibility is true and loading is false. For example,
			// visibility true with loading true gives false and then 8 (GONE); visibility true
			// with loading false gives 0 (VISIBLE).
			visibilityRec3 = visibilityRec3 && visibilityRec6;
			if ((dirtyFlags & 57) != 0) {
				if (visibilityRec3) {
					dirtyFlags |= 512;
				} else {
					dirtyFlags |= 256;
				}
			}
			visibilityRec1 = visibilityRec3 ? 0 : 8;
		}

		if ((dirtyFlags & 32) != 0) {
			this.header.setTitle(this.getRoot().getResources().getString(R.string.purchasePhoneNumberTitle));
			this.loadingErrorStateBinding.setErrorMessage(this.getRoot().getResources().getString(R.string.purchasePhoneNumbersLoading));
			this.searchBar.setSelected(true);
		}

		// 48 is 32|16, so only a new view model or a full rebind updates the loading/error
		// include.
		if ((dirtyFlags & 48) != 0) {
			this.loadingErrorStateBinding.setViewModel(viewModel);
		}

		if ((dirtyFlags & 49) != 0) {
			this.numbersList.setVisibility(rnIsTrue0);
		}

		if ((dirtyFlags & 57) != 0) {
			this.searchBar.getRoot().setVisibility(visibilityRec1);
		}

		// The included bindings run last so they apply the values set above in this same pass.
		ViewDataBinding.executeBindingsOn(this.header);
		ViewDataBinding.executeBindingsOn(this.searchBar);
		ViewDataBinding.executeBindingsOn(this.loadingErrorStateBinding);
	}
}
