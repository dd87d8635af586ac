/*
 * Abstract data-binding base for a sliding list screen with start and end guidelines, a header bar
 * binding, a RecyclerView and a trailing image. It also holds the NumberViewModel that
 * SlidingHeaderBinding reads when binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import numbersettings.NumberViewModel;

public abstract class SlidingHeaderListBinding extends ViewDataBinding {

    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final HeaderBarBinding headerBar;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final ImageView imageTrailing;

    /**
     * SlidingHeaderBinding writes this in setViewModel together with a rebind request; setting it
     * directly marks nothing dirty.
     */
    protected NumberViewModel viewModel;

    protected SlidingHeaderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline guidelineStart, Guideline guidelineEnd, HeaderBarBinding headerBar,
            RecyclerView listView, ImageView imageTrailing) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.headerBar = headerBar;
        this.listView = listView;
        this.imageTrailing = imageTrailing;
    }

    public abstract void setViewModel(@Nullable NumberViewModel ViewModel);

}
