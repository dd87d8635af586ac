/*
 * Declares an abstract data-binding class for a loading or error state view. It holds the icon,
 * title, subtitle, progress bar and retry button views, along with a view model and an error
 * message that concrete subclasses store and apply in their setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.alleren.base.core.app.viewmodel.ResourceViewState;
import com.alleren.base.widgets.customFont.CustomFontTextView;

public abstract class LoadingErrorStateBinding extends ViewDataBinding {
    /**
     * Only a subclass's setViewModel assigns this, so it stays null until the first call.
     */
    protected ResourceViewState mViewModel;

    /**
     * Only a subclass's setErrorMessage assigns this. SelectNumberTypeFragmentBinding sets it
     * once, from a string resource, on its initial pass.
     */
    protected String mErrorMessage;
    public final ImageView icon;
    public final CustomFontTextView title;
    public final CustomFontTextView subtitle;
    public final ProgressBar progressBar;
    public final CustomFontTextView retryButton;

    protected LoadingErrorStateBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon,
                                       CustomFontTextView title, CustomFontTextView subtitle, ProgressBar progressBar,
                                       CustomFontTextView retryButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    public abstract void setViewModel(ResourceViewState viewModel);

    public abstract void setErrorMessage(String errorMessage);
}
