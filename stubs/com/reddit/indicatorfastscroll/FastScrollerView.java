// A stand-in for reddit's indicator-fast-scroll FastScrollerView (not served): a vertical column
// with one label per distinct indicator of the list's items; touching a label reports the first
// item with that indicator to the callbacks (and scrolls the list there when the default scroller
// is on). Only the members the app calls.
package com.reddit.indicatorfastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class FastScrollerView extends LinearLayout {

    public interface ItemIndicatorSelectedCallback {
        void onItemIndicatorSelected(FastScrollItemIndicator indicator, int indicatorCenterY, int itemPosition);
    }

    private final List<ItemIndicatorSelectedCallback> itemIndicatorSelectedCallbacks = new ArrayList<>();
    private final List<FastScrollItemIndicator> indicators = new ArrayList<>();
    private final List<Integer> positions = new ArrayList<>();
    private boolean useDefaultScroller = true;
    private RecyclerView recyclerView;
    private Function1<Integer, FastScrollItemIndicator> getItemIndicator;

    public FastScrollerView(Context context) {
        this(context, null);
    }

    public FastScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public List<ItemIndicatorSelectedCallback> getItemIndicatorSelectedCallbacks() {
        return itemIndicatorSelectedCallbacks;
    }

    public void setUseDefaultScroller(boolean useDefaultScroller) {
        this.useDefaultScroller = useDefaultScroller;
    }

    public boolean getUseDefaultScroller() {
        return useDefaultScroller;
    }

    public void setupWithRecyclerView(RecyclerView recyclerView, Function1<Integer, FastScrollItemIndicator> getItemIndicator) {
        this.recyclerView = recyclerView;
        this.getItemIndicator = getItemIndicator;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // Only changed, inserted and removed notifications rebuild the labels here, so
            // range-changed and moved ones are ignored, while the library updates its indicators
            // on any adapter change.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    rebuild();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    rebuild();
                }
            });
        }
        rebuild();
    }

    private void rebuild() {
        indicators.clear();
        positions.clear();
        removeAllViews();
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null || getItemIndicator == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FastScrollItemIndicator indicator = getItemIndicator.invoke(i);
            if (indicator != null && !indicators.contains(indicator)) {
                indicators.add(indicator);
                positions.add(i);
                TextView label = new TextView(getContext());
                label.setGravity(Gravity.CENTER);
                if (indicator instanceof FastScrollItemIndicator.Text) {
                    label.setText(((FastScrollItemIndicator.Text) indicator).getText());
                }
                addView(label);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicators.isEmpty()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getY() / Math.max(1, getHeight()) * indicators.size());
            index = Math.max(0, Math.min(indicators.size() - 1, index));
            int itemPosition = positions.get(index);
            int centerY = (int) ((index + 0.5f) * getHeight() / indicators.size());
            if (useDefaultScroller && recyclerView != null) recyclerView.scrollToPosition(itemPosition);
            for (ItemIndicatorSelectedCallback callback : new ArrayList<>(itemIndicatorSelectedCallbacks)) {
                callback.onItemIndicatorSelected(indicators.get(index), centerY, itemPosition);
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }
}
