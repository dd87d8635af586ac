/*
 * Declares an abstract data-binding class for a list with a progress indicator. It exposes a
 * container, a progress bar and a recycler view, and it keeps a banner view model that a subclass
 * stores through setViewModel and getViewModel returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import numberdetail.BannerViewModel;

public abstract class RecyclerViewWithProgressBinding extends ViewDataBinding {
    protected BannerViewModel mViewModel;
    /**
     * This field is separate from getRoot(). The constructor receives it as root1, while its own
     * root parameter is the binding's root view passed to super.
     */
    public final LinearLayout root;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    protected RecyclerViewWithProgressBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout root1,
                                              ProgressBar progressBar, RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.root = root1;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(BannerViewModel viewModel);

    /**
     * Returns the value that a subclass's setViewModel last stored, or null before the first call.
     */
    public BannerViewModel getViewModel() {
        return mViewModel;
    }
}
