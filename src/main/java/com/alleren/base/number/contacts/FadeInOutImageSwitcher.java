/*
 * An ImageSwitcher that cross-fades from one image to the next. Construction binds an animation
 * duration from resources and builds fade-in and fade-out animations of that length. It then
 * installs a factory that makes the full-size ImageViews the switcher uses as its children.
 */
package com.alleren.base.number.contacts;

import android.content.Context;
import com.alleren.release.R;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import butterknife.BindInt;
import butterknife.ButterKnife;

public class FadeInOutImageSwitcher extends ImageSwitcher {

    @BindInt(R.integer.animation_time)
    int animationDuration;

    public FadeInOutImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // Must run before the animations are built, because animationDuration stays 0 until this
        // binding fills it.
        ButterKnife.bind(this);

        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        inAnimation.setDuration(animationDuration);

        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        outAnimation.setDuration(animationDuration);

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);

        // ViewSwitcher calls this factory to create the child views it alternates between.
        setFactory(this::createImageView);
    }

    private View createImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // CENTER_INSIDE only shrinks images that are larger than the view and never enlarges
        // smaller ones.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        return imageView;
    }
}
