/*
 * Binds a list screen whose banner area follows a BannerViewModel. isBannerVisible decides whether
 * the view in the superclass field root is VISIBLE or GONE, and the same model goes to the
 * included banner card binding. No observable fields are registered, so only setViewModel and
 * invalidateAll mark the binding dirty. Each pass ends by flushing the included binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.release.R;

import numberdetail.BannerViewModel;

public class EventsListBinding extends RecyclerViewWithProgressBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots: the view in slot 1 includes the empty-screen layout, whose binding goes to
        // slot 2 and is kept as mboundView1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"empty_screen_ui"}, new int[]{2}, new int[]{R.layout.empty_screen_ui});
        // The list and the initial progress bar have ids but no expressions, so they take slots 3
        // and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvEvents, 3);
        sViewsWithIds.put(R.id.initialProgressBar, 4);
    }

    // views
    private final FrameLayout container;
    private final BannerCardBinding mboundView1;
    /**
     * Bit 0x1 marks a new view model and 0x2 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public EventsListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EventsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange has nothing to route and
        // returns false.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[1],
                (ProgressBar) bindings[4],
                (RecyclerView) bindings[3]);
        this.root.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.mboundView1 = (BannerCardBinding) bindings[2];
        this.setContainedBinding(this.mboundView1);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 15 is the id of this binding's viewModel variable; any other id is rejected with false.
        if (15 == variableId) {
            setViewModel((BannerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable BannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Setting the bit under the lock before requestRebind means the scheduled
            // executeBindings sees bit 0x1 and reads this model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask used by every step, so an invalidation redoes the whole
            // bind.
            mDirtyFlags = 0x2L;
        }
        this.mboundView1.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsCancelable = false;
        int root = 0;
        BannerViewModel viewModel = this.mViewModel;

        // Either a new model or an invalidation recomputes the banner visibility; with a null
        // model the flag stays false, so the banner area is GONE.
        if ((dirtyFlags & 0x3) != 0) {


            if ((dirtyFlags & 0x3) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isBannerVisible()
                        viewModelIsCancelable = viewModel.isBannerVisible();
                    }
                if((dirtyFlags & 0x3) != 0) {
                    if(viewModelIsCancelable) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read viewModel.isBannerVisible() ? View.VISIBLE : View.GONE
                root = ((viewModelIsCancelable) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // The local int root holds the computed visibility, and this.root is the view it is
        // applied to.
        if ((dirtyFlags & 0x3) != 0) {
            this.root.setVisibility(root);
            this.mboundView1.setViewModel(viewModel);
        }
        // Flushes the banner card's pending bindings, including the model set just above.
        ViewDataBinding.executeBindingsOn(this.mboundView1);
    }
}
