/*
 * Drives the visibility of the message and phone buttons from two boolean variables. Each setter
 * stores its value, sets its own dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits and updates only a button whose bit, or the full-invalidation bit, is set.
 * Nothing is observed, so field-change callbacks never cause work.
 */
package com.alleren.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.R;

public class ContactDetailNumberViewBindingImpl extends ContactDetailNumberViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views get slots 4 to 6. Slots 0 to 3 hold the container, message button, phone
        // button and the untyped view kept in mboundView3.
        sViewsWithIds.put(R.id.deleteButton, 4);
        sViewsWithIds.put(R.id.numberTextField, 5);
        sViewsWithIds.put(R.id.numberType, 6);
    }
    @NonNull
    private final View mboundView3;

    public ContactDetailNumberViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Maps all root views together into seven slots, one for each index 0 to 6 used below.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }

    private ContactDetailNumberViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Only roots[0] becomes the binding's root view. The count 0 means no observable fields
        // are ever registered.
        super(bindingComponent, roots[0], 0
                , (android.widget.LinearLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
                , (android.widget.ImageButton) bindings[1]
                , (com.alleren.base.widgets.customFont.CustomFontEditText) bindings[5]
                , (com.alleren.base.widgets.customFont.CustomFontTextView) bindings[6]
                , (android.widget.ImageButton) bindings[2]
        );
        this.container.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.messageButton.setTag(null);
        this.phoneButton.setTag(null);
        // Receives the whole roots array, so every root is tagged, not just the first.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation bit. It is included in both masks, 0x5 and 0x6, so the
            // next pass recomputes both buttons.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable ids: 5 = messageVisible, 2 = voiceVisible
        if (5 == variableId) {
            // The cast unboxes the argument, so a null variable throws NullPointerException
            // instead of clearing the flag.
            setMessageVisible((boolean) variable);
        } else if (2 == variableId) {
            setVoiceVisible((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessageVisible(boolean MessageVisible) {
        this.mMessageVisible = MessageVisible;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setVoiceVisible(boolean VoiceVisible) {
        this.mVoiceVisible = VoiceVisible;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the constructor registered no local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are read every pass, but each is applied only when its bit or 0x4 is set.
        // For example, setMessageVisible(false) alone sets 0x1, so only messageButton becomes GONE
        // and phoneButton is untouched.
        boolean messageVisible = mMessageVisible;
        boolean voiceVisible = mVoiceVisible;
        int messageVisibleViewVISIBLEViewGONE = 0;
        int voiceVisibleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (messageVisible) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read messageVisible ? View.VISIBLE : View.GONE
            messageVisibleViewVISIBLEViewGONE = ((messageVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (voiceVisible) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            // read voiceVisible ? View.VISIBLE : View.GONE
            voiceVisibleViewVISIBLEViewGONE = ((voiceVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.messageButton.setVisibility(messageVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // phoneButton follows voiceVisible: true shows it, false removes it from layout.
            this.phoneButton.setVisibility(voiceVisibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
