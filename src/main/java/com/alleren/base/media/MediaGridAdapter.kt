/*
 * Shows shared media items in a RecyclerView grid, each bound by MediaGridViewHolder with the
 * given attachment listener. setData diffs the new list against the current one, swaps it in and
 * dispatches granular updates, while recycling clears the holder's Glide request.
 */
package com.alleren.base.media

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.conversations.EventViewObject
import com.bumptech.glide.Glide
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.util.ViewUtils
import com.alleren.release.R

class MediaGridAdapter(private val attachmentListener: MediaGridViewHolder.AttachmentListener) : RecyclerView.Adapter<MediaGridViewHolder>() {
    private var mediaItems: List<EventViewObject> = emptyList()

    private fun applyDiff(oldItems: List<EventViewObject>, newItems: List<EventViewObject>) {
        val diffUtilCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size
            override fun getNewListSize(): Int = newItems.size
            // Rows count as the same item when eventId matches, and isSameContent then decides
            // whether that row must be rebound.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition].eventId == newItems[newItemPosition].eventId
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition].isSameContent(newItems[newItemPosition])
            }
        }

        // With move detection on, old [A, B, C] to new [C, A] yields a removal of B and a move of
        // C rather than a remove plus an insert.
        val result = DiffUtil.calculateDiff(diffUtilCallback, true)
        // Must be assigned before dispatching, because the notify calls lead to getItemCount and
        // binding that read the new list.
        mediaItems = newItems
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = mediaItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaGridViewHolder {
        return MediaGridViewHolder(
            ViewUtils.getInflater(parent).inflate(R.layout.viewholder_shared_media, null), attachmentListener
        )
    }

    override fun onViewRecycled(holder: MediaGridViewHolder) {
        releaseViewHolder(holder)
    }

    fun releaseViewHolder(holder: MediaGridViewHolder) {
        super.onViewRecycled(holder)
        // Cancels any pending load so a reused holder shows no stale image.
        Glide.with(AllerenApp.getAppContext())
            .clear(holder.mediaImageView)
    }

    override fun onBindViewHolder(holder: MediaGridViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: MediaGridViewHolder, position: Int) {
        holder.bind(mediaItems[position])
    }

    fun setData(sharedMediaEventViewObjects: List<EventViewObject>) {
        applyDiff(mediaItems, sharedMediaEventViewObjects)
    }
}
