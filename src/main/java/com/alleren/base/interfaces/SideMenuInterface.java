package com.alleren.base.interfaces;

/**
 * Side menu control: query whether it is open, open or close, lock open, lock, unlock, and
 * refresh.
 */
public interface SideMenuInterface {
    boolean isMenuOpen();

    void openMenu();

    void closeMenu();

    void lockMenuOpen();

    void lockMenu();

    void unlockMenu();

    void refreshMenu();
}
