/*
 * Shows an audio note in the carousel and ties its player to the item view's window attachment.
 * When bound to an item with a local file, showContent hides the progress bar, shows the formatted
 * duration and sets the player up again through the base class's initMediaPlayer and
 * prepareDataSource. The attach listener calls initMediaPlayer on each attach and releasePlayer on
 * each detach. wasAttached carries state between those callbacks, so only re-attaches reset and
 * prepare again. Tapping the viewer calls onBackPressed.
 */
package app.carousel.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import com.alleren.base.core.util.ExpiryUtil
import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout
import com.alleren.release.R

class AudioNoteViewHolder(
        parent: ViewGroup,
        carouselItemCallback: CarouselItemCallback,
        lifecycleCoroutineScope: LifecycleCoroutineScope
) : CarouselMediaViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.view_audio_note, parent, false), carouselItemCallback, lifecycleCoroutineScope) {
    /**
     * Stays false until the first attach has run, so that attach skips the reset and prepare.
     */
    private var wasAttached = false
    private val audioViewer = itemView.findViewById<SlidingFrameConstraintLayout>(R.id.loAudioViewer)
    private val durationView = itemView.findViewById<CustomFontTextView>(R.id.audioDuration)

    init {
        audioViewer.setOnClickListener { view -> onAudioClick(carouselItemCallback, view) }
        progressBar.visibility = View.VISIBLE

        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                super@AudioNoteViewHolder.initMediaPlayer()

                // On every attach after the first one, the player is reset and the source prepared again
                if (wasAttached) {
                    mediaPlayer?.reset()
                    prepareDataSource()
                }

                // This is set only after the check, so the first attach only calls
                // initMediaPlayer.
                wasAttached = true
            }

            override fun onViewDetachedFromWindow(v: View) {
                releasePlayer()
            }
        });
    }

    companion object {
        private fun onAudioClick(carouselItemCallback: CarouselItemCallback, view: View) {
            carouselItemCallback.onBackPressed()
        }
    }

    override fun showContent() {
        progressBar.visibility = View.GONE
        durationView.text = ExpiryUtil.formatMillisDuration(eventViewObject.audioInfo.duration)
        // The safe call skips the reset when no player exists yet.
        mediaPlayer?.reset()

        super.initMediaPlayer()
        prepareDataSource()
    }

}
