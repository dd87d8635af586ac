/*
 * Holds the views of the contacts_list_view layout (a frame container, a RecyclerView, and a fast
 * scroller with its thumb) along with a showEmpty flag. A concrete subclass supplies what
 * setShowEmpty does. Callers get an instance from inflate, which passes the layout to the data
 * binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.release.R;
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;

public abstract class ContactsListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final RecyclerView contactsList;

    @NonNull
    public final FastScrollerView fastScroller;

    @NonNull
    public final FastScrollerThumbView fastScrollerThumb;

    /**
     * Holds the value given to setShowEmpty; it is protected so a subclass can read and write it.
     */
    protected boolean showEmpty;

    protected ContactsListBinding(Object _bindingComponent, @NonNull View root, int localFieldCount, FrameLayout listContainer,
            RecyclerView contactsList, FastScrollerView fastScroller, FastScrollerThumbView fastScrollerThumb) {
        super(_bindingComponent, root, localFieldCount);
        this.listContainer = listContainer;
        this.contactsList = contactsList;
        this.fastScroller = fastScroller;
        this.fastScrollerThumb = fastScrollerThumb;
    }

    public abstract void setShowEmpty(boolean showEmpty);

  @NonNull
  public static ContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // the default component is fetched but not passed on; null is used instead
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static ContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates contacts_list_view and returns the library's binding for it. The
    // tree is added to parent only when attachToParent is true.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.contacts_list_view, parent, attachToParent, component);
  }
}
