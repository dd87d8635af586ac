/*
 * A RecyclerView that swaps itself with a separate empty view by item count: it registers its own
 * observer on each adapter it is given, re-checks the count when data changes or items are
 * inserted or removed, shows the empty view and hides itself at zero items and the reverse
 * otherwise, and reports the result to an optional listener. setEmptyView itself does not
 * re-check, so the swap first happens at the next adapter change or data event.
 */
package com.alleren.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.interfaces.RecyclerViewEmptyListener;

public class EmptyRecyclerView extends RecyclerView {

    private View mEmptyView;
    private RecyclerViewEmptyListener emptyListener;

    /**
     * onChanged and item-range inserts and removals update the empty view.
     */
    private AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyView();
        }
    };

    public enum ViewState{
        EMPTY,
        NO_RESULTS,
        RESULTS_FOUND
    }

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // getAdapter still returns the old adapter here, so it must be detached before
        // super.setAdapter replaces it, or the old adapter would keep updating this view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mDataObserver);
        }

        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }

        super.setAdapter(adapter);
        updateEmptyView();
    }

    private void updateEmptyView() {
        // The listener always runs, and gets false when either the empty view or the adapter is
        // missing.
        boolean isEmpty = false;
        if (mEmptyView != null && getAdapter() != null) {

            isEmpty = getAdapter().getItemCount() == 0;

            mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        }

        if (emptyListener != null)
            emptyListener.onDataChanged(isEmpty);
    }

    public void setEmptyListener(RecyclerViewEmptyListener listener) {
        this.emptyListener = listener;
    }
}
