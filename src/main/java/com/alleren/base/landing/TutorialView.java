/*
 * Sliding layout that shows a swipeable onboarding tutorial. Construction inflates the layout,
 * binds the pager and dot indicator, and logs an initial screen name. The inner adapter builds one
 * page per entry of two parallel resource arrays, titles and icons. A page transformer fades pages
 * as they move, and a page listener keeps the dot indicator in step and logs a screen view per
 * page index. Logging only happens when the view's context is an Activity.
 */
package com.alleren.base.landing;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analytics4.AnalyticsLogger;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.widgets.DotIndicatorView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameLayout;
import com.alleren.release.R;

public class TutorialView extends SlidingFrameLayout {

    /**
     * Inner class, so it reads the outer view's resource arrays; the page count comes from
     * titleResources alone.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater layoutInflater;

        public CustomPagerAdapter(Context context) {
            this.context = context;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return titleResources.length;
        }

        /**
         * Each page's key object is its own root view, as returned by instantiateItem, so identity
         * comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Inflates without attaching, fills title and icon for the position, then adds the view
         * itself; iconResources must be at least as long as titleResources or this throws for the
         * last pages.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = layoutInflater.inflate(R.layout.pager_item, container, false);
            CustomFontTextView tvTitle = (CustomFontTextView) v.findViewById(R.id.tvTitle);
            tvTitle.setText(titleResources[position]);

            ImageView ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
            ivIcon.setImageDrawable(context.getDrawable(iconResources[position]));

            container.addView(v);
            return v;
        }

        /**
         * The cast assumes the root of pager_item is a ConstraintLayout; any other root type
         * throws ClassCastException here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ConstraintLayout) object);
        }
    }

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.progressIndicator)
    DotIndicatorView progressIndicator;

    /**
     * Parallel to titleResources: index i gives the icon shown with title i.
     */
    private int[] iconResources = new int[] {
            R.drawable.ic_onboarding_1,
            R.drawable.ic_onboarding_2,
            R.drawable.ic_onboarding_3,
            R.drawable.ic_onboarding_4,
            R.drawable.ic_onboarding_5
    };

    private int[] titleResources = new int[] {
            R.string.landingMenuDescription1,
            R.string.landingMenuDescription2,
            R.string.landingMenuDescription3,
            R.string.landingMenuDescription4,
            R.string.landingMenuDescription5
    };

    @BindString(R.string.INITIAL_ONBOARDING)
    String screenName;

    @BindString(R.string.ONBOARDING_SCREEN)
    String screenView;

    public TutorialView(Context context) {
        super(context);
        init();
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflate must run before ButterKnife.bind, otherwise the bound views are not yet in the
     * hierarchy and binding fails.
     */
    private void init() {
        inflate(getContext(), R.layout.tutorial_fragment, this);
        ButterKnife.bind(this);

        trackScreen(screenName);

        CustomPagerAdapter adapter = new CustomPagerAdapter(getContext());
        // Dot count is tied to the title count, matching the adapter's page count.
        progressIndicator.setIndicatorCount(titleResources.length);
        progressIndicator.setSelected(0);
        viewPager.setAdapter(adapter);

        // String concatenation: page index 0 is appended to the screenView text, so page 3 later
        // logs screenView followed by "3".
        trackScreen(screenView + 0);

        // Alpha falls by twice the offset: position 0 gives 1, position 0.25 or -0.25 gives 0.5,
        // and half a page away gives 0, so the outgoing page is gone before the next is fully in
        // place.
        viewPager.setPageTransformer(true, (page, position) -> {
            if (position < -1) { // [-Infinity,-1)
                page.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                page.setAlpha(1 - Math.abs(position) * 2); // Fade out
            } else if (position <= 1) { // (0,1]
                page.setAlpha(1 - Math.abs(position) * 2); // Fade in
            } else if (position > 1) { // (1,+Infinity]
                page.setAlpha(0);
            } else if (position == 0) { // [0]
                page.setAlpha(1);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Fires only on a settled new page, so indicator and analytics advance once per page,
            // not during drags.
            @Override
            public void onPageSelected(int i) {
                progressIndicator.setSelected(i);
                trackScreen(screenView + i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Silently skips logging when the context is not an Activity itself, such as a wrapping
     * context.
     */
    private void trackScreen(String screenName) {
        Context context = getContext();
        if (context instanceof Activity) {
            AnalyticsLogger.logScreen((Activity) context, screenName);
        }
    }
}
