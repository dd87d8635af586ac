/*
 * A call screen that loads the current number's voicemail events from the database and hands them
 * to the action listener, then receives view objects through setData and fills its list through
 * the adapter. The adapter's download and position callbacks point back into this view. The view
 * forwards downloads to a loading callback that may be set after construction, and turns position
 * taps into scrolls.
 */
package com.alleren.base.number.calls;

import android.content.Context;
import android.util.AttributeSet;

import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.database.entities.Event;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VoicemailView extends CallScreen {
    private final NumberVoicemailRecyclerAdapter adapter;
    private CallEventListener loadingCallback;
    private NumberVoicemailRecyclerAdapter.VoicemailActionListener voicemailListener;
    private VoicemailEmptyState emptyState;

    public VoicemailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new NumberVoicemailRecyclerAdapter(this::onDownloadRequested, this::scrollToPosition);
        emptyState = new VoicemailEmptyState();
    }

    private void onDownloadRequested(Event event) {
        if (loadingCallback != null) loadingCallback.onDownloadRequested(event);
    }

    private void scrollToPosition(int position) {
        rvEvents.scrollToPosition(position);
    }

    @Override
    public void setupEvents() {
        // Events are looked up by the screen's current number and the voicemail type each time
        // this runs; the list goes only to the listener, not to the adapter.
        List<Event> events = EventsDBTransaction.findByNumberAndType(getNumber().getNumber(), Event.Type.VoiceMail);
        if (voicemailListener != null) voicemailListener.onEventsLoaded(events);
    }

    @Override
    protected void onScreenAttached() {
        rvEvents.setAdapter(adapter);
    }

    @Override
    public CallScreenTypeListener.CallScreenType getScreenInfo() {
        return CallScreenTypeListener.CallScreenType.VOICEMAIL;
    }

    public void onHidden() {
    }

    public void scrollToTop() {
        rvEvents.smoothScrollToPosition(0);
    }

    public void stopPlayback(boolean shouldUnload) {
        adapter.stopPlayback(shouldUnload);
    }

    public void setData(@NotNull List<VoiceMailViewObject> data) {
        // The listener is passed to the adapter before the items, so rows created for this data
        // receive it.
        adapter.setVoicemailListener(voicemailListener);
        updateContent(data, emptyState);
        adapter.setItems(data);
        scrollToTopIfNeeded();
    }

    public void setLoadingCallback(CallEventListener loadingCallback) {
        this.loadingCallback = loadingCallback;
    }

    public void setVoicemailRecyclerInterface(NumberVoicemailRecyclerAdapter.VoicemailActionListener voicemailListener) {
        this.voicemailListener = voicemailListener;
    }
}
