/*
 * Plays video into a SurfaceView inside the carousel. The player's life follows the surface.
 * showContent registers the surface callback. surfaceCreated builds the player, attaches the
 * display and prepares the file. surfaceDestroyed releases the player. When the player is
 * prepared, the surface is resized to fit the screen while keeping the video's aspect ratio, and
 * then the base handling runs. A tap on the content calls onBackPressed.
 */
package app.carousel.media

import android.content.Context
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.conversations.EventViewObject
import com.alleren.release.R

class VideoCarouselViewHolder(
    parent: ViewGroup,
    carouselItemCallback: CarouselItemCallback,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : CarouselMediaViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.view_item_video,
        parent,
        false
    ), carouselItemCallback, lifecycleCoroutineScope
) {

    private val contentView: RelativeLayout = itemView.findViewById(R.id.contentView)
    private val surfaceView: SurfaceView = itemView.findViewById(R.id.surfaceView)
    /**
     * Read only for the display size in adjustVideoSize.
     */
    private var windowManager = parent.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    init {
        contentView.setOnClickListener { view ->
            carouselItemCallback.onBackPressed()
        }
    }

    override fun bind(eventViewObject: EventViewObject) {
        // Returns any existing player to its idle state before the base bind takes the new item.
        this.mediaPlayer?.reset()
        super.bind(eventViewObject)
    }

    private fun setupSurfaceCallback() {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                // Skips items with no local file, and any case where a player already exists.
                if (!TextUtils.isEmpty(eventViewObject.localFileLocation) && mediaPlayer == null) {
                    initMediaPlayer()
                    //enables video playback
                    mediaPlayer!!.setDisplay(surfaceHolder)
                    // The display is attached before prepare, so prepared frames have a surface to
                    // draw on.
                    prepareDataSource()
                }
            }

            override fun surfaceChanged(
                surfaceHolder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
            }

            override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
                releasePlayer()
            }
        })
    }

    override fun onPrepared(mp: MediaPlayer) {
        // Resizes first, so the surface has its final size before the base onPrepared hides the
        // progress bar and reports ready.
        adjustVideoSize(mp)
        super.onPrepared(mp)
    }

    private fun adjustVideoSize(mediaPlayer: MediaPlayer) {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val videoWidth = mediaPlayer.videoWidth.toFloat()
        val videoHeight = mediaPlayer.videoHeight.toFloat()
        // scale by the side that limits the video so it fits the screen
        val filledVideo = videoWidth / screenWidth > videoHeight / screenHeight
        // For example, on a 1080×1920 screen a 1920×1080 video gives 1.78 > 0.5625, so scale =
        // 1080/1920 = 0.5625 and the surface is 1080×607.
        val scale: Float = if (filledVideo) {
            screenWidth / videoWidth
        } else {
            screenHeight / videoHeight
        }
        val surfaceWidth = videoWidth * scale
        val surfaceHeight = videoHeight * scale
        // toInt truncates, so 607.5 becomes 607.
        surfaceView.layoutParams.width = surfaceWidth.toInt()
        surfaceView.layoutParams.height = surfaceHeight.toInt()
        surfaceView.requestLayout()
    }

    override fun showContent() {
        // The surface callback is registered only here, so no player is created until the content
        // is shown.
        setupSurfaceCallback()
        progressBar.visibility = View.GONE
        surfaceView.visibility = View.VISIBLE
    }
}
