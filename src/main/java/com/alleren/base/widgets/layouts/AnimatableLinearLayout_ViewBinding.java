/*
 * When ButterKnife binds an AnimatableLinearLayout, this copies the animation-time integer
 * resource into its animTime field; it keeps no references, so unbind has nothing to release.
 */
package com.alleren.base.widgets.layouts;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.alleren.release.R;

public class AnimatableLinearLayout_ViewBinding implements Unbinder {
    @Deprecated
    public AnimatableLinearLayout_ViewBinding(AnimatableLinearLayout target, View source) {
        // Takes the Context from the source view and delegates to the other constructor.
        this(target, source.getContext());
    }

    public AnimatableLinearLayout_ViewBinding(AnimatableLinearLayout target, Context context) {
        target.animTime = context.getResources().getInteger(R.integer.animation_time);
    }

    @Override
    public void unbind() {

    }
}
