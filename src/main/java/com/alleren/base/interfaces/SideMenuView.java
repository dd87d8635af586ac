package com.alleren.base.interfaces;

/**
 * Setters wiring a side menu view to its parent and its navigation handler.
 */
public interface SideMenuView {
    void setParentView(SideMenuParent sideMenuParent);

    void setNavigationHandler(NavigationHandler navigationHandler);
}
