/*
 * Grid layout manager that picks its span count from the space available along the cross axis, so
 * each column is at least columnWidth wide. It recomputes the span count only on a layout pass
 * after the column width changes, the view size changes, or an earlier pass saw no usable space,
 * then lets GridLayoutManager lay out the children.
 */
package com.alleren.base.gadgets;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {

    private int columnWidth;
    /**
     * Forces a span recalculation on the next layout pass; it stays true while the measured space
     * is zero or negative.
     */
    private boolean needsLayout = true;
    private int lastWidth;
    private int lastHeight;

    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        // Starts with one span; the real count is set on the first layout pass that has a size.
        super(context, 1);
        setColumnWidth(columnWidth);
    }

    public void setColumnWidth(int columnWidth) {
        // Zero, negative or unchanged widths are ignored, so the span count is never divided by
        // zero.
        if (columnWidth > 0 && columnWidth != this.columnWidth) {
            this.columnWidth = columnWidth;
            needsLayout = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if ((needsLayout || getWidth() != lastWidth || getHeight() != lastHeight) && columnWidth > 0) {
            int totalSpace;
            if (getOrientation() == LinearLayoutManager.VERTICAL) {
                totalSpace = getWidth() - getPaddingLeft() - getPaddingRight();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }
            // Floor division with a minimum of 1. For example, 1080 of space with columnWidth 300
            // gives 3 spans, and 200 of space gives max(1, 0) = 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            // Before the view is measured the space is 0, so the flag stays set and the next pass
            // tries again.
            needsLayout = totalSpace <= 0;
            lastWidth = getWidth();
            lastHeight = getHeight();
        }
        super.onLayoutChildren(recycler, state);
    }
}
