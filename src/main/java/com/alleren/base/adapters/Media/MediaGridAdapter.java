/*
 * Shows the photo, audio and video events of one conversation in a RecyclerView grid. init records
 * the conversation, empties the list and starts LoadMediaTask, which queries the database off the
 * main thread, filters by media type, then appends the results and refreshes the grid on the main
 * thread. notifyDownloadComplete swaps in the finished download's event so its cell rebinds with
 * the local file. Call init before any download notification arrives, because both paths read the
 * conversation.
 */
package com.alleren.base.adapters.Media;

import android.os.AsyncTask;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.eventBus.db.EventDownloadEvent;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridViewHolder> {
    /**
     * Changed only on the main thread (init, notifyDownloadComplete, onPostExecute); the
     * background step builds its own list and hands it over.
     */
    private final List<Event> events = new LinkedList<>();

    private Conversation conversation;

    @Override
    public int getItemCount() {
        return events.size();
    }

    public void init(@NonNull Conversation conversation) {
        this.conversation = conversation;
        events.clear();
        // The task holds the adapter only weakly, so the adapter can be collected while the query
        // runs; both task steps then return early and nothing is added.
        AllerenApp.startTask(1, new LoadMediaTask(new WeakReference<>(this)), null);
    }

    @Override
    public MediaGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaGridViewHolder(
                ViewUtil.getInflaterFromView(parent).inflate(R.layout.viewholder_shared_media, null)
        );
    }

    @Override
    public void onBindViewHolder(MediaGridViewHolder holder, int position) {
        holder.init(events.get(position));
    }

    public Event getItem(int position) {
        return events.get(position);
    }

    public void notifyDownloadComplete(EventDownloadEvent e) {
        // Downloads for other conversations are ignored.
        if (!e.event.isInConversation(conversation)) return;
        // Matching relies on Event.equals; -1 (not in the list) leaves the grid unchanged.
        int position = events.lastIndexOf(e.event);
        if (position >= 0) {
            // Replacing the stored object lets the rebound holder see the event's new local file
            // location.
            events.set(position, e.event);
            notifyItemChanged(position);
        }
    }

    private class LoadMediaTask extends AsyncTask<String, Void, List<Event>> {

        private WeakReference<MediaGridAdapter> adapter;

        public LoadMediaTask(WeakReference<MediaGridAdapter> adapter) {
            this.adapter = adapter;
        }

        @Override
        protected List<Event> doInBackground(String... params) {
            MediaGridAdapter a = adapter == null ? null : adapter.get();
            if (a == null) return null;

            List<Event> sharedMedia = EventsDBTransaction.findAllSharedMediaByConversation(
                    a.conversation.getConversationId(),
                    a.conversation.getNumber()
            );
            // Sized to the unfiltered count, which is the upper bound on what is kept.
            List<Event> filteredMedia = new ArrayList<>(sharedMedia.size());
            for (Event event : sharedMedia) {
                // Any other media type is dropped, so the grid holds photo, audio and video items
                // only.
                if (event.isMediaTypePhoto() || event.isMediaTypeAudio() || event.isMediaTypeVideo())
                    filteredMedia.add(event);
            }
            return filteredMedia;
        }

        @Override
        protected void onPostExecute(List<Event> sharedMedia) {
            MediaGridAdapter a = adapter == null ? null : adapter.get();
            if (a == null) return;
            // Appends rather than replaces; init has already cleared the list.
            a.events.addAll(sharedMedia);
            a.notifyDataSetChanged();
        }
    }
}
