/*
 * Abstract data-binding class for the fragment_select_country layout. It holds the title, back and
 * close buttons, search bar, container, empty view, list, scroll view and an included
 * ButtonTextBinding, plus the SelectCountryViewModel that a subclass binds. The static inflate
 * methods build an instance through data binding's inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.purchases.countries.SelectCountryViewModel;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public abstract class SelectCountryBinding extends ViewDataBinding {

    @NonNull
    public final CustomFontTextView titleView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ConstraintLayout searchBar;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final CustomFontTextView emptyView;
    /**
     * The only nullable view field: the included button-and-label binding may be absent, so
     * callers check it before use.
     */
    @Nullable
    public final ButtonTextBinding buttonText;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ImageView closeButton;

    /**
     * Set through the abstract setViewModel; the subclass's implementation decides which views
     * react to it.
     */
    protected SelectCountryViewModel viewModel;

    protected SelectCountryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomFontTextView titleView, ImageView backButton, ConstraintLayout searchBar,
            ConstraintLayout container, CustomFontTextView emptyView, ButtonTextBinding buttonText,
            RecyclerView listView, NestedScrollView scrollView, ImageView closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.backButton = backButton;
        this.searchBar = searchBar;
        this.container = container;
        this.emptyView = emptyView;
        this.buttonText = buttonText;
        this.listView = listView;
        this.scrollView = scrollView;
        this.closeButton = closeButton;
    }

    @NonNull
    public static SelectCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static SelectCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_select_country under root, attaching only when attachToRoot is true,
        // with the given component, and returns the result as this abstract type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select_country, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable SelectCountryViewModel ViewModel);

}
