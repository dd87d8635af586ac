/*
 * Declares an abstract data-binding class for a region selection screen. It holds a fast scroller
 * with its thumb, a recycler view and a container, plus three included layouts exposed as nested
 * binding objects. A subclass applies the view model and an error message through the abstract
 * setters, and the static inflate overloads build the view from its layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.purchases.region.SelectRegionViewModel;
import com.alleren.release.R;
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;

public abstract class SelectRegionFragmentBinding extends ViewDataBinding {
    protected SelectRegionViewModel mViewModel;

    /**
     * Only a subclass's setErrorMessage assigns this, so it is null until then.
     */
    protected String mErrorMessage;
    public final FastScrollerView scroller;
    public final FastScrollerThumbView scrollerThumb;
    /**
     * This field, emptyState and toolbar are bindings of included layouts, so their views are
     * reached through these nested objects.
     */
    public final ButtonTextBinding loadingErrorState;
    public final RecyclerView recyclerView;
    public final ToggleIconBinding emptyState;
    public final NumberSearchBinding toolbar;
    public final FrameLayout container;

    protected SelectRegionFragmentBinding(Object bindingComponent, View root, int localFieldCount, FastScrollerView scroller,
                                          FastScrollerThumbView scrollerThumb, ButtonTextBinding loadingErrorState, RecyclerView recyclerView,
                                          ToggleIconBinding emptyState, NumberSearchBinding toolbar, FrameLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.scroller = scroller;
        this.scrollerThumb = scrollerThumb;
        this.loadingErrorState = loadingErrorState;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
        this.toolbar = toolbar;
        this.container = container;
    }

    public abstract void setViewModel(SelectRegionViewModel viewModel);

    public abstract void setErrorMessage(String errorMessage);

    public static SelectRegionFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent() is called before delegating with a null component.
        DataBindingUtil.getDefaultComponent();
        // Passes the caller's parent and attach flag through unchanged, with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static SelectRegionFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Unlike the subscription screen's inflate, this one honours the given parent and attach
        // flag, so the root can be added to the parent during inflation.
        return (SelectRegionFragmentBinding) ViewDataBinding.inflateInternal( inflater, R.layout.fragment_select_region, root, attachToRoot, component);
    }
}
