package com.alleren.base.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.alleren.base.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tells a drag from a tap. A tap is sent to the first registered clickable child that lies under
 * the finger.
 */
public class SwipeAndClickChildrenRelativeLayout extends RelativeLayout {

    private static final String TAG = SwipeAndClickChildrenRelativeLayout.class.getName();

    private int mTouchSlop;

    private float mStartX;
    private float mStartY;
    private float mLastX;
    private float mLastY;

    private boolean mIsBeingDragged;
    private View phoneView;

    private List<View> clickableViews;

    public SwipeAndClickChildrenRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeAndClickChildrenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeAndClickChildrenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwipeAndClickChildrenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        // Moves no larger than this in either axis still count as a tap.
        mTouchSlop = vc.getScaledTouchSlop();

        // Runs inside the constructor, before any children are added, so this lookup can return
        // null.
        phoneView = findViewById(R.id.phoneMenu);

        clickableViews = new ArrayList<>();
    }

    public void addClickableView(View v) {
        clickableViews.add(v);
    }

    public void removeClickableView(View v) {
        clickableViews.remove(v);
    }

    /**
     * Records the drag state and forwards each event to onTouchEvent. It steals the gesture only at
     * an ACTION_UP that it clicked through to a registered child, so the children still receive the
     * other events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Forwarding here, before the drag state is cleared below, lets an ACTION_UP that reaches a
        // child still trigger the tap check without taking a drag for a tap. When it clicks, the
        // child gets ACTION_CANCEL instead of the ACTION_UP, so it does not click a second time.
        boolean clicked = onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mLastX = event.getX();
                mLastY = event.getY();
                mStartX = mLastX;
                mStartY = mLastY;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = event.getX();
                final float y = event.getY();

                final float xDiff = x - mStartX;
                final float yDiff = y - mStartY;

                float xMoveDiff = Math.abs(xDiff);
                float yMoveDiff = Math.abs(yDiff);

                // Only mStartY moves up to the drag point; mStartX stays at the ACTION_DOWN
                // position.
                if(xMoveDiff > mTouchSlop || yMoveDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    mStartY = y;
                }

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mIsBeingDragged = false;
                break;
            }
        }

        return clicked || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Claiming ACTION_DOWN keeps the later events coming to this view when no child
                // takes them.
                handled = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if(mIsBeingDragged) {
                    break;
                }

                final float x = event.getX();
                final float y = event.getY();

                final float xDiff = x - mStartX;
                final float yDiff = y - mStartY;

                float xMoveDiff = Math.abs(xDiff);
                float yMoveDiff = Math.abs(yDiff);

                if(xMoveDiff > mTouchSlop || yMoveDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    mStartY = y;

                    // now in a drag state, so the event is left unhandled
                    handled = false;
                }
                break;
            }
            // A CANCEL with no drag also counts as a tap.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if(!mIsBeingDragged) {
                    // Raw screen coordinates are used because the clickable rects are global.
                    View v = findPriorityClickView((int)event.getRawX(), (int)event.getRawY());
                    if(v != null) {
                        // Through onInterceptTouchEvent the child then loses the ACTION_UP, so the
                        // click fires once.
                        v.performClick();
                        handled = true;
                    }
                }

                mIsBeingDragged = false;
                break;
            }
        }

        return handled;
    }

    /**
     * Registration order sets priority: the first view whose visible global rect holds the point
     * wins, and null means no match.
     */
    private View findPriorityClickView(int x, int y) {
        Iterator<View> iter = clickableViews.iterator();
        while(iter.hasNext()) {
            View v = iter.next();
            Rect globalRect = new Rect();
            v.getGlobalVisibleRect(globalRect);
            if(globalRect.contains(x, y)) {
                return v;
            }
        }

        return null;
    }
}
