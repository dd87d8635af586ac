/*
 * The layout's generated binding class extends this type: inflate builds it from the layout
 * resource, setViewModel is left to that subclass, and getViewModel reads back the protected field
 * the subclass writes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alleren.release.R;

import app.numbers.dropbox.DropboxSyncViewModel;

/**
 * Base data binding for dropbox_integration_fragment; the generated subclass implements
 * setViewModel. The screen's views are bound by the fragment itself.
 */
public abstract class DropboxIntegrationFragmentBinding extends ViewDataBinding {

    /**
     * Written only by subclasses in setViewModel; null until one is set.
     */
    protected DropboxSyncViewModel viewModel;

    protected DropboxIntegrationFragmentBinding(Object _bindingComponent, @NonNull View root, int localFieldCount) {
        super(_bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable DropboxSyncViewModel viewModel);

    @Nullable
    public DropboxSyncViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static DropboxIntegrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // No binding component is passed, and the generic result of inflateInternal is cast to
        // this type by the call site.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dropbox_integration_fragment, parent, attachToParent, null);
    }
}
