/*
 * Sets the hint of a search bar's edit field from a searchText variable. setSearchText or
 * invalidateAll sets a dirty bit and requests a rebind. executeBindings takes and clears the bits
 * under the lock and, if either bit was set, chooses the hint: the given text when it is non-null,
 * or else the search string resource. The container, edit field and two icons are taken from the
 * array that mapBindings returns and passed to NumberSearchBinding.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.layouts.rounded.RoundedRelativeLayout;
import com.alleren.release.R;

public class SearchBarBinding extends NumberSearchBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the icon and the cancel button are mapped by id; slots 0 and 1 hold the container
        // and the edit field, which is why the constructor clears their tags.
        sViewsWithIds.put(R.id.search_icon, 2);
        sViewsWithIds.put(R.id.search_cancel, 3);
    }
    /**
     * Bits: 0x1 means searchText changed and 0x2 means full invalidation; all bits are set until
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SearchBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; the argument order follows the superclass parameters, so slots 0,
        // 3, 1, 2 are passed in that sequence.
        super(bindingComponent, root, 0
              , (RoundedRelativeLayout) bindings[0]
              , (ImageView) bindings[3]
              , (CustomFontEditText) bindings[1]
              , (ImageView) bindings[2]
        );
        // Clears the tags on the two views that have no entry in sViewsWithIds.
        this.searchContainer.setTag(null);
        this.searchEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14 is handled; setSearchText passes the same id to
        // notifyPropertyChanged.
        if (14 == variableId) {
            setSearchText((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSearchText(String SearchText) {
        this.searchText = SearchText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String searchTextGetResourcesGetStringSearch = null;
        java.lang.String searchTextJavaLangStringNull = null;
        boolean searchTextJavaLangStringNull1 = false;
        java.lang.String searchText = this.searchText;

        // 0x3 covers both a new searchText and a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {
            searchTextJavaLangStringNull1 = (searchText) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(searchTextJavaLangStringNull1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The resource string is read only when searchText is null, through the edit field's
            // resources.
            if (!searchTextJavaLangStringNull1) {
                // read searchEdit.getResources().getString(R.string.search)
                searchTextGetResourcesGetStringSearch = searchEdit.getResources().getString(R.string.search);
            }

            // A searchText of "Contacts" gives that hint; null gives the search string resource.
            searchTextJavaLangStringNull = ((searchTextJavaLangStringNull1) ? (searchText) : (searchTextGetResourcesGetStringSearch));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs only when a watched bit was set, so the hint is left alone on any other pass.
            this.searchEdit.setHint(searchTextJavaLangStringNull);
        }
    }
}
