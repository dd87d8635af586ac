/*
 * Binds the trial-number search sheet to a TrialNumberViewModel through four LiveData sources:
 * data visibility, fetch state, empty/error text and empty-view visibility. Each source sits in
 * its own observed slot, and its change callback sets one bit in mDirtyFlags. executeBindings
 * snapshots and clears the bits, re-subscribes only the sources whose mask is hit, derives
 * visibilities, colour and text, and writes only the views those bits cover. A full rebind also
 * resets the included header's checked state and title, and that header's own binding runs last.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.purchases.trial.TrialNumberViewModel;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.rounded.RoundedFrameLayout;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameLayout;
import com.alleren.release.R;

public class TrialNumberBinding extends TrialNumberSearchFragmentBinding
{

	@Nullable
	private static final IncludedLayouts INCLUDES;
	@Nullable
	private static final SparseIntArray VIEWS_WITH_IDS;

	static
	{
		// There are twenty slots. Slots 0 to 8 are views bound by index, and the included header
		// sits at 9 inside slot 1. VIEWS_WITH_IDS places plain id views at 10 to 19, so the super
		// constructor can receive every view.
		INCLUDES = new IncludedLayouts(20);
		INCLUDES.setIncludes(1, new String[] {"bottom_sheet_header"}, new int[]{9},
				new int[] {R.layout.bottom_sheet_header});
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(R.id.etHidden, 10);
		VIEWS_WITH_IDS.put(R.id.content, 11);
		VIEWS_WITH_IDS.put(butterknife.R.id.text, 12);
		VIEWS_WITH_IDS.put(R.id.areaCodeWrapper, 13);
		VIEWS_WITH_IDS.put(R.id.loInputDigitsWrapper, 14);
		VIEWS_WITH_IDS.put(R.id.trialSearch1, 15);
		VIEWS_WITH_IDS.put(R.id.trialSearch2, 16);
		VIEWS_WITH_IDS.put(R.id.trialSearch3, 17);
		VIEWS_WITH_IDS.put(R.id.search, 18);
		VIEWS_WITH_IDS.put(R.id.scroll_view_layout, 19);
	}

	private final ConstraintLayout contentLayout;

	/**
	 * Bits are 1 for data visibility, 2 for fetch state, 4 for empty/error text, 8 for the header,
	 * 16 for empty-view visibility, 32 for the view model and 64 for a full rebind.
	 */
	private long mDirtyFlags = -1L;

	public TrialNumberBinding(DataBindingComponent bindingComponent, View root)
	{
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, INCLUDES, VIEWS_WITH_IDS));
	}

	private TrialNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		// The five local fields match the cases 0 to 4 in onFieldChange, with slot 3 being the
		// header binding.
		super(bindingComponent, root, 5, (RoundedFrameLayout) bindings[13], (ConstraintLayout) bindings[11],
				(ImageView) bindings[7], (CustomFontTextView) bindings[8], (EditText) bindings[10],
				(ButtonTextBinding) bindings[9], (CustomFontTextView) bindings[2],
				(LinearLayout) bindings[14], (SlidingFrameLayout) bindings[0], (CustomFontTextView) bindings[5],
				(ProgressBar) bindings[6], (RecyclerView) bindings[3], (NestedScrollView) bindings[19],
				(CustomFontTextView) bindings[18], (CustomFontTextView) bindings[12],
				(CustomFontTextView) bindings[15], (CustomFontTextView) bindings[16],
				(CustomFontTextView) bindings[17], (RelativeLayout) bindings[1]);
		this.searchIcon.setTag(null);
		this.subtitle.setTag(null);
		this.setContainedBinding(this.header);
		this.emptyText.setTag(null);
		this.slidingContainer.setTag(null);
		this.messageText.setTag(null);
		this.contentLayout = (ConstraintLayout) bindings[4];
		this.contentLayout.setTag(null);
		this.loadingBar.setTag(null);
		this.numbersList.setTag(null);
		this.bottomBar.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			// 64 is part of every mask (119, 97, 98, 100, 112), so a full rebind recomputes all
			// derived values as well as setting the header.
			this.mDirtyFlags = 64;
		}

		this.header.invalidateAll();
		this.requestRebind();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			if (this.mDirtyFlags != 0)
			{
				return true;
			}
		}

		if (this.header.hasPendingBindings())
		{
			return true;
		}

		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		if (19 == variableId) {
			setViewModel((TrialNumberViewModel) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		// These slot numbers must match the first argument of each updateLiveDataRegistration call
		// in executeBindings: 0 for visibility, 1 for state, 2 for text and 4 for empty-view
		// visibility.
		switch (localFieldId)
		{
			case 4:
				return this.onChangeEmptyViewVisibility((LiveData<Boolean>) object, fieldId);
			case 3:
				return this.onChangeBottomSheetHeader((ButtonTextBinding) object, fieldId);
			case 2:
				return this.onChangeEmptyErrorText((LiveData<String>) object, fieldId);
			case 1:
				return this.onChangeResourceState((LiveData<FetchResource.State>) object, fieldId);
			case 0:
				return this.onChangeDataVisibility((LiveData<Boolean>) object, fieldId);
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner)
	{
		super.setLifecycleOwner(lifecycleOwner);
		this.header.setLifecycleOwner(lifecycleOwner);
	}

	private boolean onChangeBottomSheetHeader(ButtonTextBinding bottomSheetHeader, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				this.mDirtyFlags |= 8;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeDataVisibility(LiveData<Boolean> dataVisibility, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				this.mDirtyFlags |= 1;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeEmptyErrorText(LiveData<String> emptyErrorText, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				this.mDirtyFlags |= 4;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeEmptyViewVisibility(LiveData<Boolean> emptyViewVisibility, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				this.mDirtyFlags |= 16;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeResourceState(LiveData<FetchResource.State> resourceState, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				this.mDirtyFlags |= 2;
			}
			return true;
		}

		return false;
	}

	@Override
	public void setViewModel(TrialNumberViewModel viewModel)
	{
		// Setting bit 32 makes the next pass re-read all four LiveData sources of the new view
		// model and move each slot's observer onto them.
		this.viewModel = viewModel;
		synchronized (this)
		{
			this.mDirtyFlags |= 32;
		}

		this.notifyPropertyChanged(19);
		super.requestRebind();
	}

	@Override
	protected void executeBindings()
	{
		long dirtyFlags;
		synchronized (this)
		{
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}

		final ResourceViewModel viewModel = this.viewModel;
		int subtitleColor = 0, searchIconVisibility = 0, emptyTextVisibility = 0, loadingVisibility = 0;
		String emptyErrorViewText = null;
		int subtitleVisibility = 0, contentVisibility = 0, listVisibility = 0;

		// 119 is 64|32|16|4|2|1, every bit except the header's 8, so a header change alone skips
		// all recomputation.
		if ((dirtyFlags & 119) != 0)
		{
			// 97 is 64|32|1. A null view model or a null LiveData value unboxes to false, which
			// shows the content layout and hides the list.
			if ((dirtyFlags & 97) != 0)
			{
				LiveData<Boolean> viewModelLiveDataVisibility = null;
				if (viewModel != null)
				{
					viewModelLiveDataVisibility = viewModel.getLiveDataVisibility();
				}
				updateLiveDataRegistration(0, viewModelLiveDataVisibility);
				boolean dataVisible = ViewDataBinding.safeUnbox(viewModelLiveDataVisibility != null ? viewModelLiveDataVisibility.getValue() : null);
				if ((dirtyFlags & 97) != 0)
				{
					if (dataVisible)
					{
						dirtyFlags |= 263168;
					}
					else
					{
						dirtyFlags |= 131584;
					}
				}
				// For example, dataVisible true gives content GONE and list VISIBLE; the two views
				// always take opposite values.
				contentVisibility = dataVisible ? View.GONE : View.VISIBLE;
				listVisibility = dataVisible ? View.VISIBLE : View.GONE;
			}

			// 98 is 64|32|2. A null state matches none of the three constants, so every flag is
			// false: the subtitle gets the primary colour, and the search icon, empty text,
			// message and loading bar are all GONE.
			if ((dirtyFlags & 98) != 0)
			{
				LiveData<FetchResource.State> viewModelLiveDataResourceState = null;
				if (viewModel != null)
				{
					viewModelLiveDataResourceState = viewModel.getLiveResourceState();
				}
				updateLiveDataRegistration(1, viewModelLiveDataResourceState);
				FetchResource.State state = (viewModelLiveDataResourceState != null ? (FetchResource.State) viewModelLiveDataResourceState.getValue() : null);
				boolean error = state == FetchResource.State.ERROR;
				boolean idle = state == FetchResource.State.UNINITIALIZED;
				boolean loading = state == FetchResource.State.LOADING;
				if ((dirtyFlags & 98) != 0)
				{
					if (error)
					{
						dirtyFlags |= 1052672;
					}
					else
					{
						dirtyFlags |= 526336;
					}
				}
				if ((dirtyFlags & 98) != 0)
				{
					if (loading)
					{
						dirtyFlags |= 16384;
					}
					else
					{
						dirtyFlags |= 8192;
					}
				}
				// The colour is the alpha_text_state_colors resource on error and primary
				// otherwise, resolved through the subtitle view.
				subtitleColor = getColorFromResource(this.subtitle, error ? R.color.alpha_text_state_colors : R.color.primary);
				searchIconVisibility = error ? View.VISIBLE : View.GONE;
				// The empty text shows only while the state is UNINITIALIZED.
				boolean showEmptyText = ViewDataBinding.safeUnbox(idle);
				// Only LOADING shows the message text and the progress bar, and this single value
				// drives both.
				loadingVisibility = loading ? View.VISIBLE : View.GONE;
				if ((dirtyFlags & 98) != 0)
				{
					if (showEmptyText)
					{
						dirtyFlags |= 65536;
					}
					else
					{
						dirtyFlags |= 32768;
					}
				}
				emptyTextVisibility = showEmptyText ? View.VISIBLE : View.GONE;
			}

			// 100 is 64|32|4; a null text is passed to the subtitle as is.
			if ((dirtyFlags & 100) != 0)
			{
				LiveData<String> viewModelLiveDataEmptyErrorViewText = null;
				if (viewModel != null)
				{
					viewModelLiveDataEmptyErrorViewText = viewModel.getLiveEmptyErrorViewText();
				}
				updateLiveDataRegistration(2, viewModelLiveDataEmptyErrorViewText);
				emptyErrorViewText = (viewModelLiveDataEmptyErrorViewText != null ? viewModelLiveDataEmptyErrorViewText.getValue() : null);
			}

			// 112 is 64|32|16. Empty-view visibility controls the subtitle view itself, separately
			// from its text and colour.
			if ((dirtyFlags & 112) != 0)
			{
				LiveData<Boolean> viewModelLiveDataEmptyViewVisibility = null;
				if (viewModel != null)
				{
					viewModelLiveDataEmptyViewVisibility = viewModel.getLiveEmptyViewVisibility();
				}
				updateLiveDataRegistration(4, viewModelLiveDataEmptyViewVisibility);
				boolean emptyViewVisible = ViewDataBinding.safeUnbox(viewModelLiveDataEmptyViewVisibility != null ? viewModelLiveDataEmptyViewVisibility.getValue() : null);
				if ((dirtyFlags & 112) != 0)
				{
					if (emptyViewVisible)
					{
						dirtyFlags |= 256;
					}
					else
					{
						dirtyFlags |= 128;
					}
				}
				subtitleVisibility = emptyViewVisible ? View.VISIBLE : View.GONE;
			}
		}

		// Only on a full rebind does the header start unchecked with its fixed string-resource
		// title.
		if ((dirtyFlags & 64) != 0)
		{
			this.header.setChecked(false);
			this.header.setTitle(this.getRoot().getResources().getString(R.string.trialNumberClaimTitle));
		}

		if ((dirtyFlags & 100) != 0)
		{
			TextViewBindingAdapter.setText(this.subtitle, emptyErrorViewText);
		}

		// The subtitle's text, colour and visibility sit under three different masks, so any one
		// of them can change without rewriting the others.
		if ((dirtyFlags & 98) != 0)
		{
			this.searchIcon.setVisibility(searchIconVisibility);
			this.subtitle.setTextColor(subtitleColor);
			this.emptyText.setVisibility(emptyTextVisibility);
			this.messageText.setVisibility(loadingVisibility);
			this.loadingBar.setVisibility(loadingVisibility);
		}

		if ((dirtyFlags & 112) != 0)
		{
			this.subtitle.setVisibility(subtitleVisibility);
		}

		if ((dirtyFlags & 97) != 0)
		{
			this.contentLayout.setVisibility(contentVisibility);
			this.numbersList.setVisibility(listVisibility);
		}

		// The header runs last so it applies the checked state and title set above in this pass.
		ViewDataBinding.executeBindingsOn(this.header);
	}
}
