/*
 * Abstract data-binding base for the unlimited-number header layout. It holds two icons, two text
 * lines, an action text and a container, plus three bindable inputs: an alpha value, a PhoneNumber
 * and a HeaderViewPresenter state. Subclasses implement the setters; the getters here only return
 * the stored fields. The inflate overloads build the concrete binding from unlimited_header_view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.numbersettings.HeaderViewPresenter;

import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public abstract class UnlimitedHeaderBinding extends ViewDataBinding
{

	public final ImageView leftIcon;
	public final ImageView rightIcon;
	public final CustomFontTextView primaryText;
	public final CustomFontTextView secondaryText;
	public final FrameLayout container;
	public final CustomFontTextView actionText;

	/**
	 * Until a setter runs, these hold the field defaults: 0 for alpha and null for phoneNumber and
	 * state.
	 */
	@Bindable
	protected float alpha;
	@Bindable
	protected PhoneNumber phoneNumber;
	@Bindable
	protected HeaderViewPresenter state;

	protected UnlimitedHeaderBinding(Object bindingComponent, View root, int localFieldCount,
			ImageView leftIcon, ImageView rightIcon, CustomFontTextView primaryText, CustomFontTextView secondaryText,
			FrameLayout container, CustomFontTextView actionText)
	{
		super(bindingComponent, root, localFieldCount);
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.container = container;
		this.actionText = actionText;
	}

	public abstract void setAlpha(float alpha);

	public abstract void setPhoneNumber(@Nullable PhoneNumber phoneNumber);

	public abstract void setState(HeaderViewPresenter state);

	@NonNull
	public static UnlimitedHeaderBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, boolean attachToParent)
	{
		// Uses the app-wide default binding component, which is null when none has been set.
		return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static UnlimitedHeaderBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, boolean attachToParent, @Nullable Object component)
	{
		// The layout id decides which concrete binding is returned. container only supplies layout
		// parameters and becomes the parent only when attachToParent is true.
		return ViewDataBinding
				.<UnlimitedHeaderBinding>inflateInternal(inflater, R.layout.unlimited_header_view, container,
						attachToParent,
						component);
	}

    public float getAlpha() {
        return alpha;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public HeaderViewPresenter getState() {
        return state;
    }
}
