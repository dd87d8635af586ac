/*
 * Abstract data-binding holder for the blocked-numbers screen. It exposes the input, button, list,
 * header, bottom bar, shield and unblock views as final fields, so callers reach them without
 * lookups. A generated subclass such as BlockNumberBindingImpl finds these views in the inflated
 * layout and passes them up through the constructor. It then sets the list's visibility from the
 * view model kept in the protected field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.blocking.BlockedNumbersViewModel;
import com.alleren.base.widgets.customFont.CustomFontButton;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout;

public abstract class BlockNumberBinding extends ViewDataBinding {

	public final ConstraintLayout rootLayout;
	public final CustomFontButton blockButton;
	public final CustomFontEditText blockNumberInput;
	public final Guideline guidelineStart;
	public final Guideline guidelineEnd;
	public final HeaderBarBinding headerBinding;
	public final RelativeLayout bottomBar;
	public final SlidingFrameConstraintLayout slidingLayout;
	public final RecyclerView blockedNumbersList;
	public final ImageView shieldIcon;
	public final CustomFontTextView shieldText;
	public final CustomFontTextView unblockText;
	public final CustomFontTextView unblockAllText;
	/**
	 * Read by BlockNumberBindingImpl during executeBindings. While it is null, the visibility
	 * LiveData is treated as absent and the list is set to GONE.
	 */
	protected BlockedNumbersViewModel blockNumberViewModel;

	/**
	 * The header arrives already wrapped as its own HeaderBarBinding, or as null when no header
	 * view was found. localFieldCount tells the base class how many observable fields the subclass
	 * may register.
	 */
	protected BlockNumberBinding(Object bindingComponent, View root_, int localFieldCount,
			ConstraintLayout rootLayout, CustomFontButton blockButton, CustomFontEditText blockNumberInput,
			Guideline guidelineStart, Guideline guidelineEnd, HeaderBarBinding headerBinding,
			RelativeLayout bottomBar, SlidingFrameConstraintLayout slidingLayout, RecyclerView blockedNumbersList,
			ImageView shieldIcon, CustomFontTextView shieldText, CustomFontTextView unblockText,
			CustomFontTextView unblockAllText) {
		super(bindingComponent, root_, localFieldCount);
		this.rootLayout = rootLayout;
		this.blockButton = blockButton;
		this.blockNumberInput = blockNumberInput;
		this.guidelineStart = guidelineStart;
		this.guidelineEnd = guidelineEnd;
		this.headerBinding = headerBinding;
		this.bottomBar = bottomBar;
		this.slidingLayout = slidingLayout;
		this.blockedNumbersList = blockedNumbersList;
		this.shieldIcon = shieldIcon;
		this.shieldText = shieldText;
		this.unblockText = unblockText;
		this.unblockAllText = unblockAllText;
	}
}
