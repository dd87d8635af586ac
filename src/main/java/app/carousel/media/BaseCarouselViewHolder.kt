/*
 * Base class for carousel item holders. bind keeps the item for subclasses, reports a null or
 * empty localFileLocation through onFileMissing, and calls showContent only when a file location
 * is present.
 */
package app.carousel.media

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.conversations.EventViewObject

abstract class BaseCarouselViewHolder(
        view: View,
        protected val carouselItemCallback: CarouselItemCallback
) : RecyclerView.ViewHolder(view) {
    protected lateinit var eventViewObject: EventViewObject

    open fun bind(eventViewObject: EventViewObject) {
        this.eventViewObject = eventViewObject

        if (eventViewObject.localFileLocation.isNullOrEmpty()) {
            carouselItemCallback.onFileMissing(eventViewObject)
        } else {
            showContent()
        }
    }

    abstract fun showContent()

}
