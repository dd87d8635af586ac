/*
 * Abstract data-binding base that holds a bindable HeaderViewPresenter; concrete subclasses supply
 * setModel, which receives the presenter.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.numbersettings.HeaderViewPresenter;

public abstract class ModelBinding extends ViewDataBinding
{

	@Bindable
	protected HeaderViewPresenter model;

	protected ModelBinding(Object bindingComponent, View root, int localFieldCount)
	{
		super(bindingComponent, root, localFieldCount);
	}

	public abstract void setModel(HeaderViewPresenter model);
}
