/*
 * Shows an image item in the carousel as a zoomable PhotoView. The progress bar shows until
 * showContent hides it, loads localFileLocation into the view with Glide using fit-center, and
 * then reports onItemReady. Tapping the image calls onBackPressed. ZoomScaleListener turns paging
 * off while the image is zoomed away from its unzoomed scale.
 */
package app.carousel.media

import android.util.Range
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.OnScaleChangedListener
import com.github.chrisbanes.photoview.PhotoView
import com.alleren.release.R

class ImageItemViewHolder(
    parent: ViewGroup,
    carouselItemCallback: CarouselItemCallback
) : BaseCarouselViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_item_image, parent, false), carouselItemCallback) {
    private val photoView = itemView.findViewById<PhotoView>(R.id.zoomable_image_view)
    private val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)

    init {
        photoView.setOnClickListener { view -> onImageClick(carouselItemCallback, view) }
        // This narrow band around 1.0 absorbs float rounding, so paging comes back once the user
        // zooms back out to roughly the original size.
        photoView.setOnScaleChangeListener(ZoomScaleListener(carouselItemCallback, Range(0.999f, 1.001f)))

        progressBar.visibility = View.VISIBLE
    }

    companion object {
        private fun onImageClick(carouselItemCallback: CarouselItemCallback, view: View) {
            carouselItemCallback.onBackPressed()
        }
    }

    override fun showContent() {
        progressBar.visibility = View.INVISIBLE

        Glide.with(itemView.context)
            .load(eventViewObject.localFileLocation)
            .apply(RequestOptions.fitCenterTransform())
            .into(photoView)
            .clearOnDetach()

        carouselItemCallback.onItemReady(eventViewObject);
    }

    // Accumulates the zoom factor and reports whether it is still within the given range
    class ZoomScaleListener(
        private val callback: CarouselItemCallback,
        private val range: Range<Float>
    ) : OnScaleChangedListener {
        /**
         * Starts at 1.0, the unzoomed scale, and is never reset, so it tracks the total zoom for
         * this holder.
         */
        private var scale = 1.0f

        override fun onScaleChange(scaleFactor: Float, focusX: Float, focusY: Float) {
            // Each factor is relative to the previous scale, so factors multiply. For example, 1.5
            // then 0.5 gives 0.75.
            scale *= scaleFactor

            // At 0.75, paging is disabled. When the product returns to between 0.999 and 1.001,
            // inclusive, paging is enabled again.
            callback.setPagingEnabled(range.contains(scale))
        }

    }

}
