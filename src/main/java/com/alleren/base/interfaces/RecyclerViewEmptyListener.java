package com.alleren.base.interfaces;

/**
 * Reports, after data changes, whether the list is now empty.
 */
public interface RecyclerViewEmptyListener {
    void onDataChanged(boolean isEmpty);
}
