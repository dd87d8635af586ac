/*
 * Abstract data-binding holder for an account list item. It keeps the icon and title views handed
 * in by a generated subclass, and leaves storing the ResourceViewState item model, and rebinding
 * from it, to that subclass's setter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.alleren.base.core.app.viewmodel.ResourceViewState;
import com.alleren.base.widgets.customFont.CustomFontTextView;

public abstract class AccountItemBinding extends ViewDataBinding {

	public final ImageView itemIcon;
	public final CustomFontTextView itemTitle;
	protected ResourceViewState itemViewModel;

	protected AccountItemBinding(Object bindingComponent, View root_, int localFieldCount, ImageView itemIcon,
			CustomFontTextView itemTitle) {
		super(bindingComponent, root_, localFieldCount);
		this.itemIcon = itemIcon;
		this.itemTitle = itemTitle;
	}

	public abstract void setItemViewModel(ResourceViewState itemViewModel);
}
