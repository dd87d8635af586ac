/*
 * Abstract data binding holding one nullable Boolean, flag, which subclasses store and apply in
 * setFlag.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BooleanBindingBase extends ViewDataBinding {
    protected Boolean flag;
    
    protected BooleanBindingBase(final Object o, final View view, final int n) {
        super(o, view, n);
    }
    
    public abstract void setFlag(final Boolean flag);
}
