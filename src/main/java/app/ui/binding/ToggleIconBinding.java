/*
 * Abstract data-binding holder for a two-icon toggle layout: it keeps the two icon views passed in
 * by a subclass and declares setters for the selected state, title and subtitle that the subclass
 * implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleIconBinding extends ViewDataBinding {

    /**
     * Bindable inputs read by the subclass; selected stays false and the strings null until their
     * setters run.
     */
    @Bindable
    protected boolean selected;
    @Bindable
    protected String subtitle;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;

    @Bindable
    protected String title;

    protected ToggleIconBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView firstTwoStateImageView,
            ImageView secondTwoStateImageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = firstTwoStateImageView;
        this.secondIcon = secondTwoStateImageView;
    }

    public abstract void setSelected(boolean Selected);

    public abstract void setTitle(@Nullable String Title);

    public abstract void setSubtitle(@Nullable String Subtitle);
}
