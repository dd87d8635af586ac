/*
 * Abstract data-binding class holding the eleven views of the number_compose_fragment layout, from
 * the sliding root and header to the search field, ivDialpad image, contact list, progress bar and
 * toolbar. A subclass passes the mapped views to the constructor, which stores them in public
 * final fields. The static inflate methods create an instance through data binding's
 * inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.alleren.base.number.contacts.list.ContactListView;
import com.alleren.base.widgets.AllerenToolbar;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameLayout;
import com.alleren.release.R;

public abstract class NumberComposeBinding extends ViewDataBinding {

    @NonNull
    public final ContactListView contactListView;
    @NonNull
    public final CustomFontEditText etSearch;
    @NonNull
    public final ConstraintLayout headerBar;
    @NonNull
    public final ImageView headerButtonLeft;
    @NonNull
    public final FrameLayout headerContainer;
    @NonNull
    public final CustomFontTextView headerTitle;
    @NonNull
    public final ProgressBar initialProgressBar;
    @NonNull
    public final ImageView ivDialpad;
    /**
     * The layout's top-level view as a SlidingFrameLayout; ContactSearchBinding clears its binding
     * tag after mapping.
     */
    @NonNull
    public final SlidingFrameLayout root;
    @NonNull
    public final LinearLayout searchBar;
    @NonNull
    public final AllerenToolbar toolbar;

    /**
     * _localFieldCount is the number of observable slots the subclass will register;
     * ContactSearchBinding passes 0 because it observes nothing.
     */
    protected NumberComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ContactListView contactListView, CustomFontEditText etSearch, ConstraintLayout headerBar,
            ImageView headerButtonLeft, FrameLayout headerContainer, CustomFontTextView headerTitle,
            ProgressBar initialProgressBar, ImageView ivDialpad, SlidingFrameLayout root,
            LinearLayout searchBar, AllerenToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contactListView = contactListView;
        this.etSearch = etSearch;
        this.headerBar = headerBar;
        this.headerButtonLeft = headerButtonLeft;
        this.headerContainer = headerContainer;
        this.headerTitle = headerTitle;
        this.initialProgressBar = initialProgressBar;
        this.ivDialpad = ivDialpad;
        this.root = root;
        this.searchBar = searchBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public static NumberComposeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static NumberComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates number_compose_fragment under root, attaching it only when attachToRoot is
        // true, and returns the binding created for that layout, typed as this abstract class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.number_compose_fragment, root, attachToRoot, component);
    }
}
