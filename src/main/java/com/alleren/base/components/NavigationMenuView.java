/*
 * Hosts the side menu: a header with settings and close buttons, and a ViewPager whose single page
 * is a NavigationMenuPhoneView. The inner CustomPagerAdapter owns that page and also acts as its
 * SideMenuParent. As a result, the public select and refresh methods here and the page's own
 * callbacks all route through the adapter into the same phone view. Page scrolling sets the header
 * and status bar colour, and showing the phone page refreshes the header text from the account
 * balance. The NavigationHandler passed to setNavigationHandler is kept for the header buttons and
 * forwarded down to the page; until it is set, taps on the header buttons do nothing.
 */
package com.alleren.base.components;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.di.Dagger;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.interfaces.NavigationHandler;
import com.alleren.base.interfaces.SideMenuParent;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.PhoneNumber;

import java.lang.reflect.Field;

import javax.inject.Inject;

public class NavigationMenuView extends RelativeLayout {


    private String TAG = NavigationMenuView.class.getName();

    private ArgbEvaluator argbEvaluator;
    private CustomFontTextView headerTitle;
    private ImageView phoneImage;
    private ImageButton sideMenuSettings;

    private ViewPager mViewPager;
    private CustomPagerAdapter mCustomPagerAdapter;

    /**
     * Index of the only page; getCount returns 1, so this is the only position the pager can show.
     */
    private static final int POSITION_PHONE = 0;

    private View headerView;
    private View sideMenuBG_Phone;

    /**
     * When true, the left header button ignores taps and is drawn at half opacity.
     */
    private boolean isLocked = false;
    private ImageButton headerButtonLeft;

    @Inject
    protected AccountManager accountManager;

    /**
     * Set only once, in init, from the stored numbers list and never refreshed, so the header
     * keeps this value for the life of the view.
     */
    private boolean hasNumbers = false;

    public NavigationMenuView(Context context) {
        super(context );
        init(context);
    }

    public NavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavigationMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NavigationMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.sliding_menu_layout, this);
        // Runs before restoreModeToActiveScreen at the end of init, which reads accountManager
        // through updateSideMenuHeader.
        Dagger.stab(this);

        headerView = findViewById(R.id.headerView);

        sideMenuBG_Phone = findViewById(R.id.sideMenuBG_Phone);

        sideMenuSettings = (ImageButton) findViewById(R.id.headerButtonRight);

        argbEvaluator = new ArgbEvaluator();

        headerTitle = (CustomFontTextView) findViewById(R.id.headerTitle);
        phoneImage = (ImageView) findViewById(R.id.phoneImage);

        hasNumbers = NumbersDBTransaction.getNumbersList().size() > 0;

        OnClickListener settingsClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(navigationHandler != null){
                    // The selection is cleared before navigating, so no menu row stays highlighted
                    // while settings is open.
                    selectAccountSettings();
                    navigationHandler.goToSettings();
                }

            }
        };

        sideMenuSettings.setOnClickListener(settingsClickListener);

        headerButtonLeft = (ImageButton) findViewById(R.id.headerButtonLeft);
        headerButtonLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the menu is locked, this button cannot close it.
                if(navigationHandler != null && !isLocked()){
                    navigationHandler.closeMenu();
                }
            }
        });


        // The adapter is built while navigationHandler is still null, so its page has no handler
        // until setNavigationHandler forwards one.
        mCustomPagerAdapter = new CustomPagerAdapter(context);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // With one page, positionOffset stays 0 and the colour stays alleren_color; the
                // else branch only matters if more pages are added.
                Integer startColour = getResources().getColor(R.color.alleren_color);

                if(positionOffset == 0) {
                    if(position == POSITION_PHONE) {
                        sideMenuBG_Phone.setAlpha(0.5f);
                        phoneImage.setAlpha(1.0f);

                        startColour = getResources().getColor(R.color.alleren_color);
                    }
                } else {

                    // Example: at positionOffset 0.25 the background alpha becomes 0.25, the phone
                    // image alpha 0.75, and the colour lies a quarter of the way from
                    // alleren_color to sidemenu_background.
                    sideMenuBG_Phone.setAlpha(0.5f - positionOffset);
                    phoneImage.setAlpha(1.0f - positionOffset);

                    startColour = (Integer) argbEvaluator.evaluate(positionOffset, getResources().getColor(R.color.alleren_color), getResources().getColor(R.color.sidemenu_background));
                }

                // The context given to the constructor must be an Activity for this cast; the
                // status bar and the header receive the same colour on every scroll callback.
                Window window = ((Activity) context).getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(startColour);

                headerView.setBackgroundColor(startColour);
            }

            @Override
            public void onPageSelected(int currentPage) {

                // Reached only on a page change; restoreModeToActiveScreen calls selectView itself
                // for the first display.
                selectView(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Replaces ViewPager's private mScroller with a CustomSpeedScroller through reflection; if
        // the field is missing or cannot be set, the exception is swallowed and the pager keeps
        // its own scroller.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            CustomSpeedScroller scroller = new CustomSpeedScroller(ViewUtil.getContextFromView(mViewPager));
            mScroller.set(mViewPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            // Keep the default scroller
        }

        restoreModeToActiveScreen();
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
        // Half opacity signals that the close action of this button is disabled.
        headerButtonLeft.setAlpha(this.isLocked ? 0.5f : 1f);
    }

    /**
     * Acts only on the phone page with a loaded account; the balance title is used when numbers
     * existed at init or the balance is above zero, e.g. no numbers with balance 0 gives the plain
     * title, while balance 2.5 passes 2.5 into sideMenuPhoneTitleBalance.
     */
    public void updateSideMenuHeader()  {

        ViewPager mViewPager = this.mViewPager;
        if(mViewPager != null) {

            int position = mViewPager.getCurrentItem();

            if(position == POSITION_PHONE) {
                Account account = accountManager.getAccount();
                if(account != null) {

                    if(headerTitle != null) {
                        double balance = account.getBalance();
                        if(hasNumbers || balance > 0) {
                            headerTitle.setText(AllerenApp.getContext().getString(R.string.sideMenuPhoneTitleBalance, balance));
                        } else {
                            headerTitle.setText(R.string.sideMenuPhoneTitle);
                        }
                    }
                }
            }
        }
    }

    /**
     * Selects the last loaded phone number, if there is one, and reloads the menu, then jumps to
     * the phone page without animation.
     */
    public void restoreModeToActiveScreen() {

        PhoneNumber phoneNumber = AllerenApp.getLastLoadedPhoneNumber();
        if(phoneNumber != null) {
            selectPhoneNumber(phoneNumber);
            refreshMenu();
        }

        mViewPager.setCurrentItem(POSITION_PHONE,false);
        // Called directly so the header refresh does not depend on onPageSelected firing for this
        // jump.
        selectView(POSITION_PHONE);

    }

    private void selectView(int position) {

        if(position == POSITION_PHONE) {
            onClickPhoneView();
        }
    }

    private int getHeightIncreaseForTabs() {
        int minHeight = (int) getResources().getDimension(R.dimen.sideMenuTabHeight_Min);
        int maxHeight = (int) getResources().getDimension(R.dimen.sideMenuTabHeight_Max);
        int increase = maxHeight - minHeight;
        return increase;
    }

    private void onClickPhoneView() {



        updateSideMenuHeader();
    }


    private NavigationHandler navigationHandler;

    /**
     * Single-page adapter that keeps one NavigationMenuPhoneView for its whole life and hands
     * ViewPager that same instance each time; as the page's SideMenuParent it receives the page's
     * selection callbacks and passes them back into the page.
     */
    class CustomPagerAdapter extends PagerAdapter implements SideMenuParent {

        NavigationMenuPhoneView navigationMenuPhoneView;

        public CustomPagerAdapter(Context context) {

            navigationMenuPhoneView = new NavigationMenuPhoneView(context);
            navigationMenuPhoneView.setNavigationHandler(navigationHandler);
            navigationMenuPhoneView.setParentView(this);

        }

        public void setNavigationHandler(NavigationHandler navigationHandler) {

            navigationMenuPhoneView.setNavigationHandler(navigationHandler);
        }

        @Override
        public void selectAccountSettings() {

            navigationMenuPhoneView.selectAccountSettings();
        }

        @Override
        public void selectCredits() {

            navigationMenuPhoneView.selectCredits();
        }

        @Override
        public void selectNumbers() {

            navigationMenuPhoneView.selectNumbers();
        }

        @Override
        public void refreshMenu() {

            navigationMenuPhoneView.refreshMenuAndReturnUnreadCount();
        }

        @Override
        public void selectPhoneNumber(PhoneNumber phoneNumber) {

            navigationMenuPhoneView.selectPhoneNumber(phoneNumber);
        }

        /**
         * Returns the phone view for POSITION_PHONE and null for any other position; with getCount
         * at 1, only position 0 is requested.
         */
        public View getViewAtPosition(int position){

            Log.d("Main","getViewAtPosition " + position);

            View view = null;

            if(position == POSITION_PHONE) {
                view = navigationMenuPhoneView;
            }

            return view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View itemView = getViewAtPosition(position);

            // Pads the page by the header height, so its content starts that far below the top of
            // the pager.
            int paddingTop = getResources().getDimensionPixelSize(R.dimen.sideMenuHeaderHeight);
            itemView.setPadding(0,paddingTop,0,0);

            container.addView(itemView);


            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {


            // The same instance is added again on the next instantiateItem, and a view that still
            // has a parent cannot be added, so it must be removed here.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {

            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }
    }


    public void setNavigationHandler(NavigationHandler navigationHandler) {
        this.navigationHandler = navigationHandler;
        // Also forwarded to the page, whose handler was null when the adapter was built.
        mCustomPagerAdapter.setNavigationHandler(navigationHandler);
    }


    /**
     * These public methods let outside code drive the same selection and refresh paths that the
     * page triggers through SideMenuParent.
     */
    public void selectAccountSettings() {

        mCustomPagerAdapter.selectAccountSettings();
    }

    public void selectCredits() {

        mCustomPagerAdapter.selectCredits();
    }

    public void selectNumbers() {

        mCustomPagerAdapter.selectNumbers();
    }

    public void refreshMenu() {

        mCustomPagerAdapter.refreshMenu();
    }

    public void selectPhoneNumber(PhoneNumber phoneNumber) {

        mCustomPagerAdapter.selectPhoneNumber(phoneNumber);
    }
}
