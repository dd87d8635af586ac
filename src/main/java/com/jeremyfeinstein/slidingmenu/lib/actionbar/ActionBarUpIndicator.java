/*
 * Contract for handling an activity's action bar up indicator: enabling home-as-up, setting its
 * description and drawable, and reading the theme's indicator.
 */
package com.jeremyfeinstein.slidingmenu.lib.actionbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public interface ActionBarUpIndicator {
	void setDisplayHomeAsUpEnabled(Activity activity, boolean booleen);
	
    void setContentDescription(Activity activity, int resourceId);

    void setDrawable(Activity activity, Drawable drawable);

    Drawable getThemeUpIndicator(Activity activity);
}
