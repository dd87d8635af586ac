/*
 * Binds a layout whose root frame holds a message list and an included banner card to a
 * BannerViewModel, and hides the list whenever the banner is visible. setViewModel and
 * invalidateAll record work as bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the object lock, passes the view model to the card, sets the
 * list's visibility, and runs the card's own pending work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import numberdetail.BannerViewModel;

import com.alleren.release.R;

public class EmptyScreenBinding extends NumberMessageListBinding
{

	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES;
	private static final SparseIntArray VIEWS_WITH_IDS;

	static
	{
		// There are three slots: 0 is the root frame, 1 is the list and 2 is the included card.
		// The card is declared as a child of slot 0, so its binding lands at index 2.
		INCLUDES = new ViewDataBinding.IncludedLayouts(3);
		INCLUDES.setIncludes(0, new String[] {"empty_screen_ui"}, new int[]{2},
				new int[] {R.layout.empty_screen_ui});
		VIEWS_WITH_IDS = null;
	}

	private final FrameLayout container;
	private final BannerCardBinding emptyScreenUiBinding;

	/**
	 * Bit 1 marks a new view model and bit 2 a full rebind; starting with all bits set makes work
	 * pending before the first invalidateAll.
	 */
	private long mDirtyFlags = -1L;

	public EmptyScreenBinding(DataBindingComponent bindingComponent, View root)
	{
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
	}

	private EmptyScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
		this.emptyScreenUiBinding = (BannerCardBinding) bindings[2];
		this.setContainedBinding(this.emptyScreenUiBinding);
		this.container = (FrameLayout) bindings[0];
		this.container.setTag(null);
		this.messageList.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			// The value is assigned, not ORed, so a full rebind replaces any pending view-model
			// bit; mask 3 below covers both cases.
			this.mDirtyFlags = 2;
		}
		this.emptyScreenUiBinding.invalidateAll();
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

		if (this.emptyScreenUiBinding.hasPendingBindings())
		{
			return true;
		}

		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		if (11 == variableId) {
			setViewModel((BannerViewModel) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		return false;
	}

	@Override
	public void setViewModel(BannerViewModel viewModel)
	{
		this.viewModel = viewModel;
		synchronized (this)
		{
			this.mDirtyFlags |= 1;
		}

		this.notifyPropertyChanged(11);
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

		final BannerViewModel viewModel = this.viewModel;
		int visibilityRec3 = 0;

		// 3 covers a new view model or a full rebind; isBannerVisible is read once per pass, not
		// observed.
		if ((dirtyFlags & 3) != 0)
		{
			// A null view model counts as the banner being hidden, which leaves the list at 0
			// (View.VISIBLE); a visible banner yields 8 (View.GONE).
			boolean hide = viewModel != null && viewModel.isBannerVisible();
			if ((dirtyFlags & 3) != 0)
			{
				if (hide)
				{
					dirtyFlags |= 8;
				}
				else
				{
					dirtyFlags |= 4;
				}
			}

			if (hide)
			{
				visibilityRec3 = 8;
			}
			else
			{
				visibilityRec3 = 0;
			}
		}

		if ((dirtyFlags & 3) != 0)
		{
			this.emptyScreenUiBinding.setViewModel(viewModel);
			this.messageList.setVisibility(visibilityRec3);
		}

		// This runs after the card has received the view model, so the card's own pass sees the
		// new value.
		ViewDataBinding.executeBindingsOn(this.emptyScreenUiBinding);
	}
}
