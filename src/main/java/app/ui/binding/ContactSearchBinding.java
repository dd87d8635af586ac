/*
 * Concrete subclass of NumberComposeBinding that only locates views. It declares no variables and
 * observes nothing, so setVariable and onFieldChange always return false and executeBindings only
 * clears the pending flag. The constructor maps eleven views, hands them to the base class and
 * schedules one rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.number.contacts.list.ContactListView;
import com.alleren.base.widgets.AllerenToolbar;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameLayout;
import com.alleren.release.R;

public class ContactSearchBinding extends NumberComposeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps the ids of untagged views to slots 1–10 of the mapBindings array; slot 0, the root, is
     * found through its binding tag.
     */
    @Nullable
    private static final SparseIntArray viewIdsByIndex = new SparseIntArray();

    static {
        viewIdsByIndex.put(R.id.headerContainer, 1);
        viewIdsByIndex.put(R.id.headerBar, 2);
        viewIdsByIndex.put(R.id.headerButtonLeft, 3);
        viewIdsByIndex.put(R.id.headerTitle, 4);
        viewIdsByIndex.put(R.id.toolbar, 5);
        viewIdsByIndex.put(R.id.search_bar, 6);
        viewIdsByIndex.put(R.id.etSearch, 7);
        viewIdsByIndex.put(R.id.ivDialpad, 8);
        viewIdsByIndex.put(R.id.contactListView, 9);
        viewIdsByIndex.put(R.id.initialProgressBar, 10);
    }

    private long dirtyFlags = -1L;

    public ContactSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eleven slots: the root at 0 plus the ten ids above. The private constructor
        // casts each slot to the type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdsByIndex));
    }

    private ContactSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ContactListView) bindings[9], (CustomFontEditText) bindings[7], (ConstraintLayout) bindings[2], (ImageView) bindings[3], (FrameLayout) bindings[1], (CustomFontTextView) bindings[4], (ProgressBar) bindings[10], (ImageView) bindings[8], (SlidingFrameLayout) bindings[0], (LinearLayout) bindings[6], (AllerenToolbar) bindings[5]);

        // this.root is the base-class field holding slot 0; clearing its tag removes the marker
        // mapBindings used to find it.
        this.root.setTag((Object) null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every setVariable call reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only clears the bit that invalidateAll set, and
        // hasPendingBindings then reports false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
