/*
 * Abstract data-binding base for a layout that pairs an image button with a text label. Subclasses
 * keep the title and checked values and turn them into view updates.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.widgets.customFont.CustomFontTextView;

public abstract class ButtonTextBinding extends ViewDataBinding {

    /**
     * Both values are written by the subclass's setTitle and setChecked, and either may be null.
     */
    protected String title;
    protected Boolean checked;

    @NonNull
    public final ImageView button;
    @NonNull
    public final CustomFontTextView label;

    protected ButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView button, CustomFontTextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.label = label;
    }

    public abstract void setChecked(@Nullable Boolean Checked);

    public abstract void setTitle(@Nullable String Title);

}
