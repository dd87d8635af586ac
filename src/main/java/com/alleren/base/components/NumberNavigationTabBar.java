/*
 * Navigation tab bar whose constructors each inflate number_navigation_bar into itself and then
 * run the base class init.
 */
package com.alleren.base.components;

import android.content.Context;
import android.util.AttributeSet;

import com.alleren.base.R;

public class NumberNavigationTabBar extends BaseNavigationTabBar{


    public NumberNavigationTabBar(Context context) {
        super(context);
        init();
    }

    public NumberNavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberNavigationTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates first so the layout's views already exist when BaseNavigationTabBar's init runs.
     */
    protected void init() {
        inflate(getContext(), R.layout.number_navigation_bar, this);
        super.init();
    }
}
