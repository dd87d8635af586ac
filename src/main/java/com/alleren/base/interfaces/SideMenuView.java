package com.alleren.base.interfaces;

import com.alleren.base.home.navigationmenu.NavigationHandler;

/**
 * Gives a side menu view its SideMenuParent and a NavigationHandler; that handler is imported from
 * home.navigationmenu, not this package's NavigationHandler.
 */
public interface SideMenuView {
    void setParentView(SideMenuParent sideMenuParent);

    void setNavigationHandler(NavigationHandler navigationHandler);
}
