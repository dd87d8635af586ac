package com.alleren.base.interfaces;

/**
 * One no-argument callback, onDrawerOpened, with no return value.
 */
public interface DrawerInterface {
    void onDrawerOpened();
}
