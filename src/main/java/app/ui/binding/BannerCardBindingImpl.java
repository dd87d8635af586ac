/*
 * Binds a BannerViewModel onto the banner card views. Setters and invalidateAll record dirty bits
 * under the instance lock and request a rebind. executeBindings later takes and clears those bits,
 * reads the model once, and pushes text, icon, background and visibility into the views. Bit 1
 * marks a new view model and bit 2 a full refresh, so the title click listener is attached only on
 * the full refresh that the constructor triggers. Title clicks come back through the
 * OnClickListener wrapper with source id 1.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.alleren.base.generated.callback.OnClickListener;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import numberdetail.BannerViewModel;

public class BannerCardBindingImpl extends BannerCardBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener;
    private long mDirtyFlags;

    public BannerCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Expects four bound views from the layout: index 0 is the root ConstraintLayout, 1 the
        // icon, 2 the subtitle and 3 the title; no included layouts or id-only lookups are needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BannerCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CustomFontTextView) bindings[3], (ImageView) bindings[1], (CustomFontTextView) bindings[2]);
        // Starts with every bit set, but invalidateAll at the end of the constructor overwrites it
        // with the full-refresh bit 2.
        this.mDirtyFlags = -1L;
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // One listener instance is reused for the title; its id 1 is what arrives as sourceId in
        // the click callback.
        this.clickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 15 is "viewModel", the one this layout declares.
        if (15 == variableId) {
            setViewModel((BannerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BannerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 1 alone refreshes every model-driven view, because each model branch in
            // executeBindings tests mask 3.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    // Clicking the title dismisses the banner
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Copies the field to a local so the null check and the call act on one reference; with no
        // model attached the click is ignored, and sourceId is not inspected because only one
        // listener exists.
        BannerViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull1) {

            viewModel.onActionClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the dirty bits under the lock, so a setter that runs during
            // this pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BannerViewModel viewModel = this.viewModel;
        int rootLayoutVisibility = 0;
        int titleTextAndroidViewVisi = 0;
        Drawable viewModelBackgroundDrawable33viewModel = null;
        Drawable iconDrawable = null;
        int viewModelSubtitleResIdInt135 = 0;
        int viewModelTitleResId = 0;
        if ((dirtyFlags & 3L) != 0L) {
            boolean viewModelBannerVisible38 = false;
            boolean viewModelTitleVisible40 = false;
            int viewModelIconResIdInt134 = 0;
            // With no model every value stays at its default: both visibility booleans false,
            // resource ids 0 and no background drawable.
            if (viewModel != null) {
                viewModelBackgroundDrawable33viewModel = viewModel.getBackgroundDrawable();
                viewModelBannerVisible38 = viewModel.isBannerVisible();
                viewModelIconResIdInt134 = viewModel.getIconResId();
                viewModelSubtitleResIdInt135 = viewModel.getMessageResId();
                viewModelTitleResId = viewModel.getTitleResId();
                viewModelTitleVisible40 = viewModel.isTitleVisible();
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (viewModelBannerVisible38) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (viewModelTitleVisible40) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            // Example: isBannerVisible false gives 8 (GONE) and hides the whole card; the title
            // uses 4 (INVISIBLE) instead, so a hidden title still keeps its layout space.
            rootLayoutVisibility = viewModelBannerVisible38 ? 0 : 8;
            // Resolves the icon resource id through the root view's context each time a model
            // change is processed.
            iconDrawable = getRoot().getContext().getDrawable(viewModelIconResIdInt134);
            titleTextAndroidViewVisi = viewModelTitleVisible40 ? 0 : 4;
        }
        // Runs only on a full refresh, since the listener does not depend on the model.
        if ((2L & dirtyFlags) != 0L) {
            this.titleText.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 3L) != 0L) {
            this.titleText.setText(viewModelTitleResId);
            this.titleText.setVisibility(titleTextAndroidViewVisi);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconDrawable);
            this.subtitleText.setText(viewModelSubtitleResIdInt135);

            ViewBindingAdapter.setBackground(this.rootLayout, viewModelBackgroundDrawable33viewModel);

            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

}
