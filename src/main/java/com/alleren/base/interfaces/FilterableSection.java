package com.alleren.base.interfaces;

/**
 * Applies a filter given as a query string and returns nothing.
 */
public interface FilterableSection {
    void applyFilter(String query);
}
