/*
 * Shows the photo, audio and video events of a conversation as a carousel, one view holder per
 * item. setData drops every event that has none of the three media flags, then dispatchDiff
 * compares the old and new lists and replaces items. Items are matched by eventId and compared
 * with isSameContent. getItemViewType turns each item's flags into a type number, and
 * onCreateViewHolder turns that number into a holder class. Audio and video holders get the
 * lifecycle owner's coroutine scope.
 */
package app.carousel.media

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.conversations.EventViewObject

class CarouselMediaAdapter(
    private val carouselItemCallback: CarouselItemCallback,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced only in dispatchDiff, and holds only items with the photo, audio or video flag set.
     */
    private var items: List<EventViewObject> = emptyList()

    private fun dispatchDiff(oldList: List<EventViewObject>, newList: List<EventViewObject>) {
        // The diff is worked out with move detection on, and before items changes, so the callback
        // reads both lists as they stand.
        val diffResult =
            DiffUtil.calculateDiff(MediaItemDiffCallback(oldList, newList), true)
        // Must be set before dispatchUpdatesTo, because the notifications it sends make
        // RecyclerView read getItemCount and bind positions from the new list.
        items = newList
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The types onCreateViewHolder builds: 0 an image holder (photos and any other type), 1 an
     * audio holder, 2 a video holder.
     */
    override fun getItemViewType(position: Int): Int {
        // Video is tested first, so an item flagged both video and photo gets type 2.
        return if (items[position].video) {
            2
        } else if (items[position].photo) {
            0
        } else if (items[position].audio) {
            1
        } else {
            0
        }
    }

    fun indexOfItem(item: EventViewObject): Int {
        // Uses EventViewObject equality, not eventId, and returns -1 when the item is absent.
        return items.indexOf(item)
    }

    fun getItem(position: Int): EventViewObject {
        return items[position]
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseCarouselViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                ImageItemViewHolder(parent, carouselItemCallback)
            }
            1 -> {
                AudioNoteViewHolder(
                    parent, carouselItemCallback,
                    lifecycleOwner.lifecycleScope
                )
            }
            2 -> {
                VideoCarouselViewHolder(
                    parent, carouselItemCallback,
                    lifecycleOwner.lifecycleScope
                )
            }
            else -> {
                // Only reachable with a type other than the 0, 1 or 2 that getItemViewType
                // returns.
                throw NotImplementedError()
            }
        }
    }

    fun setData(sharedMediaEventViewObjects: List<EventViewObject>) {
        val oldList = items
        val newList = ArrayList<EventViewObject>()
        for (item in sharedMediaEventViewObjects) {
            // For example, a list of [photo, text, video] becomes [photo, video].
            if (item.photo || item.audio || item.video) {
                newList.add(item)
            }
        }
        dispatchDiff(oldList, newList)
    }

    companion object

    class MediaItemDiffCallback(
        private val oldList: List<EventViewObject>,
        private val newList: List<EventViewObject>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Same eventId means same row, so a changed event is shown as a content change rather
            // than a removal plus an insertion.
            return oldList[oldItemPosition].eventId == newList[newItemPosition].eventId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].isSameContent(newList[newItemPosition])
        }
    }
}
