/*
 * One no-argument callback, onFragmentResume, with no return value.
 */
package com.alleren.base.interfaces;

public interface BackStackChangeHandler {
    void onFragmentResume();
}
