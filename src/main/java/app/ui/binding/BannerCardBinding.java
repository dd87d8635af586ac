/*
 * Abstract data-binding holder for a banner card layout: it keeps the title, icon and subtitle
 * views handed in by a subclass and declares the view-model setter that the subclass implements to
 * schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import numberdetail.BannerViewModel;

public abstract class BannerCardBinding extends ViewDataBinding {

    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final CustomFontTextView subtitleText;
    /**
     * Bindable slot the subclass reads on each rebind; it is written only through setViewModel.
     */
    @Bindable
    protected BannerViewModel viewModel;

    protected BannerCardBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            CustomFontTextView titleText,
            ImageView iconView,
            CustomFontTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(@Nullable BannerViewModel ViewModel);

}
