/*
 * A LinearLayout whose children can be added with an automatic transition on the parent, or
 * removed once their height has shrunk to zero. Both animations take their length from animTime,
 * which ButterKnife fills from an integer resource in the constructor. Single-argument additions,
 * animated or not, also reapply the stored last-item separator flag.
 */
package com.alleren.base.widgets.layouts;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import butterknife.BindInt;
import butterknife.ButterKnife;

import com.alleren.release.R;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.Transition;

public class AnimatableLinearLayout extends LinearLayout {
    @BindInt(R.integer.animation_time)
    protected int animTime;

    private boolean lastItemSeparatorVisible = false;

    public AnimatableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills animTime through the generated binding; until this runs the field is 0.
        bindViews();
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Only this one-argument overload reapplies the flag; the other addView overloads go
        // straight to LinearLayout.
        setLastItemSeparatorVisibility(lastItemSeparatorVisible);
    }

    public void addViewAnimated(View v) {
        addView(v);

        Transition transition = new AutoTransition()
            .setDuration(animTime)
            .setInterpolator(new AccelerateDecelerateInterpolator());
        // The child is added but not yet laid out, so the transition records the old positions now
        // and animates the parent's children into their new places on the next layout pass. The
        // parent must be a ViewGroup.
        TransitionManager.beginDelayedTransition((ViewGroup) getParent(), transition);
    }

    public void removeViewAnimated(final View v) {
        // Example: a 120 px child with the accelerate-decelerate curve is at 60 px at half the
        // duration, because that curve's fraction is 0.5 at the midpoint.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(v.getHeight(), 0);
        valueAnimator.addUpdateListener(animation -> {
            // Each frame writes the height into the child's layout params, so the child must
            // already have params.
            v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
            v.requestLayout();
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The child is removed only when the animation ends; a cancel leaves it attached
                // at whatever height it had reached.
                removeView(v);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(animTime);
        valueAnimator.start();
    }

    public void setLastItemSeparatorVisibility(boolean visible) {
        this.lastItemSeparatorVisible = visible;

        final View separator = getChildAt(getChildCount() - 2);

        final View lastItem = getChildAt(getChildCount() - 1);
    }
}
