/*
 * Abstract data-binding holder for a rounded search box, with search and clear icons around an
 * edit field. The search text lives in a protected field that a generated subclass fills through
 * setSearchText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.layouts.rounded.RoundedRelativeLayout;

public abstract class NumberSearchBinding extends ViewDataBinding {

	public final RoundedRelativeLayout searchContainer;
	public final ImageView clearIcon;
	public final CustomFontEditText searchEdit;
	public final ImageView searchIcon;
	protected String searchText;

	protected NumberSearchBinding(Object bindingComponent, View root_, int localFieldCount,
			RoundedRelativeLayout searchContainer, ImageView clearIcon, CustomFontEditText searchEdit,
			ImageView searchIcon) {
		super(bindingComponent, root_, localFieldCount);
		this.searchContainer = searchContainer;
		this.clearIcon = clearIcon;
		this.searchEdit = searchEdit;
		this.searchIcon = searchIcon;
	}

	public abstract void setSearchText(String searchText);
}
