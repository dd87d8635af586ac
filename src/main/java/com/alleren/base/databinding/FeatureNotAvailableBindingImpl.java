/*
 * Binds a NumberScreenState onto a small notice layout: a root RelativeLayout whose background
 * color and visibility come from the state, an image showing the state's icon, a text view for its
 * message and color, and a second text view that receives a click listener. setState or
 * setVariable only record a dirty bit under the instance lock and request a rebind.
 * executeBindings later reads the state, resolves its resource ids against the root's context into
 * a drawable and colors, and pushes them into the views. A click on the second text view comes
 * back through _internalCallbackOnClick, which forwards it to the current state's
 * requestNewNumberPurchase.
 */
package com.alleren.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class FeatureNotAvailableBindingImpl extends FeatureNotAvailableBinding implements com.alleren.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both lookup tables are null, so mapBindings locates the four views only through their
        // binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.alleren.base.components.CustomFontTextView mboundView2;
    @NonNull
    private final com.alleren.base.components.CustomFontTextView mboundView3;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings collects the four tagged views into an array indexed 0 to 3, and the private
     * constructor casts each slot to its view type.
     */
    public FeatureNotAvailableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeatureNotAvailableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange never reports a change.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Once mapBindings has located a view its binding tag has served its purpose, so it is
        // cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.alleren.base.components.CustomFontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.alleren.base.components.CustomFontTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Links the root view back to this binding so DataBindingUtil can find the binding from
        // the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.alleren.base.generated.callback.OnClickListener(this, 1);
        // The field initializer has already set every dirty bit; invalidateAll narrows that to 0x2
        // and schedules the first pass, which reads the state and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind: it passes the 0x3 mask that guards the state-driven
                // views and also the 0x2 mask that guards the listener.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the state; any other id returns false so the caller knows this layout
        // has no such variable.
        if (4 == variableId) {
            setState((com.alleren.base.fragments.number.NumberScreenState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable com.alleren.base.fragments.number.NumberScreenState State) {
        this.mState = State;
        synchronized(this) {
            // Bit 0x1 marks only the state as changed, so the next pass refreshes the views
            // derived from it but skips the listener, which is guarded by 0x2 alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no field change can ever require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock lets a setState that lands during the pass
        // set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.alleren.base.fragments.number.NumberScreenState state = mState;
        android.graphics.drawable.Drawable stateIconMboundView1 = null;
        boolean stateIsSupported = false;
        int stateMessageColor = 0;
        int stateMessage = 0;
        int stateIcon = 0;
        int stateBackgroundColor = 0;
        int stateBackgroundColorId = 0;
        int mboundView2MessageColor = 0;
        int mboundView0Visibility = 0;

        // Mask 0x3 joins the state bit and the full-rebind bit: either one means the state must be
        // read again.
        if ((dirtyFlags & 0x3L) != 0) {



                if (state != null) {
                    // read state.isSupported()
                    stateIsSupported = state.isSupported();
                    // read state.getIcon()
                    stateIcon = state.getIcon();
                    // read state.getMessageColor()
                    stateMessageColor = state.getMessageColor();
                    // read state.getMessage()
                    stateMessage = state.getMessage();
                    // read state.getBackgroundColor()
                    stateBackgroundColor = state.getBackgroundColor();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(stateIsSupported) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }



                // read state.isSupported() ? View.GONE : View.VISIBLE
                mboundView0Visibility = ((stateIsSupported) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read getRoot().getContext().getDrawable(state.getIcon())
                stateIconMboundView1 = getRoot().getContext().getDrawable(stateIcon);
                // read ContextCompat.getColor(getRoot().getContext(), state.getMessageColor())
                mboundView2MessageColor = ContextCompat.getColor(getRoot().getContext(), stateMessageColor);
                // read ContextCompat.getColor(getRoot().getContext(), state.getBackgroundColor())
                stateBackgroundColorId = ContextCompat.getColor(getRoot().getContext(), stateBackgroundColor);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The color resolved by ContextCompat.getColor is wrapped in a drawable because the
            // background setter takes a Drawable.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(stateBackgroundColorId));
            // isSupported true maps to View.GONE and false to View.VISIBLE, so the notice is shown
            // only for a state that is not supported.
            this.mboundView0.setVisibility(mboundView0Visibility);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, stateIconMboundView1);
            // The message is passed as an int, so setText treats it as a string resource id rather
            // than literal text.
            this.mboundView2.setText(stateMessage);
            this.mboundView2.setTextColor(mboundView2MessageColor);
        }
        // The listener object is final and never changes, so it is attached only on a full rebind,
        // not on each state change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView3.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // mState != null
        boolean stateJavaLangObjectNull = false;
        // mState
        com.alleren.base.fragments.number.NumberScreenState state = mState;



        // With no state set the click is ignored; otherwise the purchase request goes to the state
        // that was current when the click arrived.
        stateJavaLangObjectNull = (state) != (null);
        if (stateJavaLangObjectNull) {


            state.requestNewNumberPurchase();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): null
        flag 2 (0x4L): state.isSupported() ? View.GONE : View.VISIBLE
        flag 3 (0x8L): state.isSupported() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
