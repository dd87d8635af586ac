/*
 * Abstract data-binding holder for the add-credit button group, keeping its text, container and
 * icon views as final fields. NavigationMenuBindingImpl receives it from an include and registers
 * it as a contained binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.alleren.base.widgets.customFont.CustomFontTextView;

public abstract class NumberAddCreditButtonGroupBinding extends ViewDataBinding {

	public final CustomFontTextView addCreditText;
	public final RelativeLayout addCreditButton;
	public final ImageView addCreditIcon;

	protected NumberAddCreditButtonGroupBinding(Object bindingComponent, View root_, int localFieldCount,
			CustomFontTextView addCreditText, RelativeLayout addCreditButton, ImageView addCreditIcon) {
		super(bindingComponent, root_, localFieldCount);
		this.addCreditText = addCreditText;
		this.addCreditButton = addCreditButton;
		this.addCreditIcon = addCreditIcon;
	}
}
