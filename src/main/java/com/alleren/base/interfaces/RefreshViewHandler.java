package com.alleren.base.interfaces;

/**
 * One no-argument hook asking the implementer to refresh its view.
 */
public interface RefreshViewHandler {
    void refreshView();
}
