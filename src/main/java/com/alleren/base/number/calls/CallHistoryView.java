/*
 * Shows the call history list and feeds it through setData. New lists go to a
 * NumberCallsRecyclerAdapter that is created with the view and attached to the list when the
 * screen is attached. setupEvents and refresh only report CALL_HISTORY to the initialized
 * listener; that listener decides what happens next.
 */
package com.alleren.base.number.calls;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Call screen that shows a number's call history through a NumberCallsRecyclerAdapter. The calls
 * are loaded by the host (CallHistoryViewModel) and handed in through setData.
 */
public class CallHistoryView extends CallScreen {
    private final NumberCallsRecyclerAdapter adapter;
    private final CallHistoryEmptyState emptyState;

    public CallHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new NumberCallsRecyclerAdapter();
        emptyState = new CallHistoryEmptyState();
        disableChangeAnimations();
    }

    /**
     * Asks the host to load this screen's calls again.
     */
    @Override
    public void setupEvents() {
        // Without a listener the request is dropped silently.
        if (getOnCallScreenViewInitializedListener() != null) {
            getOnCallScreenViewInitializedListener().onScreenTypeChanged(getScreenInfo());
        }
    }

    public void refresh() {
        setupEvents();
    }

    @Override
    protected void onScreenAttached() {
        // The adapter exists from the constructor, so lists given to setData before this point are
        // kept and appear once the adapter is set.
        rvEvents.setAdapter(adapter);
    }

    @Override
    public CallScreenTypeListener.CallScreenType getScreenInfo() {
        return CallScreenTypeListener.CallScreenType.CALL_HISTORY;
    }

    /**
     * The empty state goes to updateContent together with the list, before the adapter gets the
     * same rows.
     */
    public void setData(@NotNull List<CallHistoryViewObject> data) {
        updateContent(data, emptyState);
        adapter.setItems(data);
        scrollToTopIfNeeded();
    }

    public void setCallsRecyclerInterface(NumberCallsRecyclerAdapter.CallHistoryActionListener listener) {
        adapter.setListener(listener);
    }
}
