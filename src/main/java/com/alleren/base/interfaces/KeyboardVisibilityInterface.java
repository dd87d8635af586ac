package com.alleren.base.interfaces;

/**
 * Paired no-argument callbacks for keyboard shown and keyboard hidden.
 */
public interface KeyboardVisibilityInterface {
    void onKeyboardShown();

    void onKeyboardHidden();
}
