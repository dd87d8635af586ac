/*
 * A Scroller whose scrolls always last a fixed time: both startScroll overloads drop the caller's
 * duration and pass mDuration instead, 500 ms unless setDuration changes it.
 */
package com.alleren.base.components;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomSpeedScroller extends Scroller {


    /**
     * Applied to every startScroll; fling is not overridden and keeps the base class timing.
     */
    private int mDuration = 500;

    public CustomSpeedScroller(Context context) {
        super(context);
    }

    public CustomSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public CustomSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {

        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {

        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * Takes effect from the next startScroll; a scroll already running keeps its duration.
     */
    public void setDuration(int time){
        mDuration = time;
    }
}
