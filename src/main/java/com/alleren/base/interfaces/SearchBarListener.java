package com.alleren.base.interfaces;

/**
 * Search bar callbacks for entered text, updated text and active-state changes, plus keyboard show
 * and hide requests.
 */
public interface SearchBarListener {
    void searchTextEntered(String text);

    void searchTextUpdated(String text);

    void searchActiveChanged(boolean isActive);

    void showKeyboard();

    void hideKeyboard();
}
