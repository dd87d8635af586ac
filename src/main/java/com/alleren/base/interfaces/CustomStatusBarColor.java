package com.alleren.base.interfaces;

/**
 * Two getters that return status bar colors as int values, current and default.
 */
public interface CustomStatusBarColor {

    int getCurrentStatusBarColor();

    int getDefaultStatusBarColor();

}
