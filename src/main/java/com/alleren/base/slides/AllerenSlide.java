/*
 * Sliding menu set up entirely in its constructor, using the caller's mode, margin-only touch
 * dragging, slide_navigation as the menu layout, and a behind width based on screen width.
 */
package com.alleren.base.slides;

import android.content.Context;
import android.util.DisplayMetrics;

import com.alleren.base.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class AllerenSlide extends SlidingMenu {
	
	private Context _context;

	public AllerenSlide(Context context, int mode) {
		super(context);
		
		_context = context;
		setMode(mode);
		setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		setMenu(R.layout.slide_navigation);
		
		DisplayMetrics metrics = _context.getResources().getDisplayMetrics();
		int pxWidth = metrics.widthPixels;
		// The menu takes 80% of the screen width, truncated by the cast: 1080 pixels gives 864.
		setBehindWidth((int)(pxWidth * 0.8));
	}

}
