/*
 * A one-method Java interface, so Kotlin can implement it with a lambda.
 */
package com.alleren.base.home.navigationmenu;

/**
 * Opens the navigation menu when it is closed and closes it when it is open.
 */
public interface NavigationMenuToggler {
    void toggleMenu();
}
