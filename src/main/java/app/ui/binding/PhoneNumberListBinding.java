/*
 * Abstract data-binding holder for a blocked-numbers list screen. It stores the root, action
 * button, text field, guidelines, optional header bar binding, content and sliding layouts, the
 * list, the icon and three text views handed in by a subclass, and declares setViewModel for the
 * subclass to implement so a new BlockedNumbersViewModel can schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.blocking.BlockedNumbersViewModel;
import com.alleren.base.widgets.customFont.CustomFontButton;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout;

public abstract class PhoneNumberListBinding extends ViewDataBinding {

    /**
     * Bindable input read by the subclass during rebinds; it is assigned only through
     * setViewModel.
     */
    @Bindable
    protected BlockedNumbersViewModel viewModel;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CustomFontButton actionButton;
    @NonNull
    public final CustomFontEditText editText;
    /**
     * Two guidelines, top and bottom, whose positions come from the layout; they are stored but no
     * data is bound to them here.
     */
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final Guideline bottomGuideline;
    /**
     * The only view field marked nullable, so callers must check it before use; every other field
     * is annotated non-null.
     */
    @Nullable
    public final HeaderBarBinding headerBinding;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final SlidingFrameConstraintLayout slidingLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final CustomFontTextView subtitleText;
    @NonNull
    public final CustomFontTextView footerText;

    /**
     * Only assigns the final fields after the base class records the component, root and count of
     * observed local fields; no view lookups happen here.
     */
    protected PhoneNumberListBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ConstraintLayout rootLayout,
            CustomFontButton actionButton,
            CustomFontEditText editText,
            Guideline topGuideline,
            Guideline bottomGuideline,
            HeaderBarBinding headerBinding,
            RelativeLayout contentLayout,
            SlidingFrameConstraintLayout slidingLayout,
            RecyclerView recyclerView,
            ImageView iconView,
            CustomFontTextView titleText,
            CustomFontTextView subtitleText,
            CustomFontTextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.editText = editText;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.headerBinding = headerBinding;
        this.contentLayout = contentLayout;
        this.slidingLayout = slidingLayout;
        this.recyclerView = recyclerView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(@Nullable BlockedNumbersViewModel ViewModel);

}
