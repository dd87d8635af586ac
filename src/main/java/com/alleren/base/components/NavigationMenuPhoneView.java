/*
 * Builds the phone section of the side menu: a credits row, a numbers row and a list of phone
 * items below them, with one selection shown at a time. A tap on either fixed row first asks the
 * NavigationHandler to navigate, then reports the choice to the SideMenuParent, which can call
 * back into selectCredits or selectNumbers here. updateSelectedView is the single place that moves
 * the selected state: it clears the last fixed row and passes the chosen list item, or null, to
 * SideMenuPhoneAdapter. The handler and parent are still null while init runs, so the setters
 * forward them to the adapter once they arrive.
 */
package com.alleren.base.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alleren.base.R;
import com.alleren.base.adapters.SideMenuPhoneAdapter;
import com.alleren.base.interfaces.NavigationHandler;
import com.alleren.base.interfaces.SideMenuParent;
import com.alleren.base.interfaces.SideMenuView;
import com.alleren.base.models.server.PhoneNumber;

public class NavigationMenuPhoneView extends RelativeLayout implements SideMenuView {


    private View creditsView;
    private View numbersView;

    /**
     * Fixed row currently marked selected, or null when the selection is a list item or nothing;
     * kept so the next selection can clear it.
     */
    private View currentSideMenuSelectedView;

    protected EmptyRecyclerView _lvNavigation;

    protected SideMenuPhoneAdapter navigationMenuAdapter;

    private SideMenuParent sideMenuParent;

    private NavigationHandler navigationHandler;

    public NavigationMenuPhoneView(Context context) {
        super(context);
        init(context);
    }

    public NavigationMenuPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavigationMenuPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NavigationMenuPhoneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs from every constructor; the inflated layout must contain getCredits, getNumber,
     * lvNavigation and emptyView, since each lookup below is used without a null check.
     */
    protected void init(Context context) {
        inflate(context, R.layout.menu_phone_view, this);

        creditsView = findViewById(R.id.getCredits);
        creditsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap can arrive before setNavigationHandler or setParentView has been called,
                // so each callback is skipped while its target is null.
                if (navigationHandler != null) {
                    navigationHandler.gotoPurchaseCredits();
                }

                if (sideMenuParent != null) {
                    sideMenuParent.selectCredits();
                }
            }
        });

        numbersView = findViewById(R.id.getNumber);
        numbersView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(navigationHandler != null) {
                    navigationHandler.gotoPurchaseNumbersDelayed();
                }

                if(sideMenuParent != null) {
                    sideMenuParent.selectNumbers();
                }
            }
        });

        _lvNavigation = (EmptyRecyclerView) findViewById(R.id.lvNavigation);
        _lvNavigation.setEmptyView(findViewById(R.id.emptyView));

        _lvNavigation.setLayoutManager(new LinearLayoutManager(context));

        navigationMenuAdapter = new SideMenuPhoneAdapter(context);
        // Both values are still null here because init runs inside the constructor;
        // setNavigationHandler and setParentView push the real ones to the adapter later.
        navigationMenuAdapter.setNavigationHandler(navigationHandler);
        navigationMenuAdapter.setParentView(sideMenuParent);
        _lvNavigation.setAdapter(navigationMenuAdapter);


    }

    @Override
    public void setNavigationHandler(NavigationHandler navigationHandler) {
        this.navigationHandler = navigationHandler;
        // init is protected, so a subclass that overrides it may leave the adapter null; the
        // handler is still stored for the click listeners.
        if(navigationMenuAdapter != null) {
            navigationMenuAdapter.setNavigationHandler(navigationHandler);
        }
    }

    @Override
    public void setParentView(SideMenuParent sideMenuParent) {
        this.sideMenuParent = sideMenuParent;
        if(navigationMenuAdapter != null) {
            navigationMenuAdapter.setParentView(sideMenuParent);
        }
    }

    /**
     * Deselects the previous fixed row, selects view and remembers it, then marks sideMenuItem in
     * the adapter; a null view or item clears that kind of selection, e.g. selectCredits passes
     * the credits row with a null item, so no list entry stays marked.
     */
    public void updateSelectedView(View view, SideMenuPhoneAdapter.SideMenuItem sideMenuItem, View itemView) {
        if(currentSideMenuSelectedView != null) {
            currentSideMenuSelectedView.setSelected(false);
        }

        if(view != null) {
            view.setSelected(true);
        }

        currentSideMenuSelectedView = view;

        navigationMenuAdapter.setSelectedItem(sideMenuItem);
        _lvNavigation.invalidate();
    }

    public void selectAccountSettings() {

        // Settings has no row in this view, so both the fixed-row highlight and the list selection
        // are cleared.
        updateSelectedView(null,null,null);
    }

    public void selectCredits() {

        updateSelectedView(creditsView,null,null);
    }

    public void selectNumbers() {

        updateSelectedView(numbersView,null,null);
    }

    /**
     * Reloads the adapter's items, redraws the list and returns the unread count the adapter
     * reports; returns 0 when there is no adapter.
     */
    public int refreshMenuAndReturnUnreadCount() {

        int unreadCount = 0;
        if(navigationMenuAdapter != null) {
            unreadCount = navigationMenuAdapter.reloadItemsAndReturnUnreadCount();
            navigationMenuAdapter.notifyDataSetChanged();
        }

        return unreadCount;
    }

    /**
     * True when the adapter holds any item at all; the items' types are not checked.
     */
    public boolean hasAtLeastOneNumber() {

        if(navigationMenuAdapter != null) {
            if(navigationMenuAdapter.getItemCount() > 0) {
                return true;
            }
        }

        return false;
    }

    public void selectPhoneNumber(PhoneNumber phoneNumber) {

        // The NUMBER item matching phoneNumber becomes the selected list entry, while any
        // highlighted fixed row is cleared.
        updateSelectedView(null,navigationMenuAdapter.findMenuItem(phoneNumber, SideMenuPhoneAdapter.TYPES.NUMBER),null);
    }
}
