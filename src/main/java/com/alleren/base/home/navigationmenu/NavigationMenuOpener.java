/*
 * A one-method Java interface, so Kotlin callers can implement it with a lambda.
 */
package com.alleren.base.home.navigationmenu;

import com.alleren.base.repository.database.entities.PhoneNumber;

/**
 * Opens the navigation menu, with the given number selected (or none).
 */
public interface NavigationMenuOpener {
    void openMenu(PhoneNumber selectedNumber);
}
