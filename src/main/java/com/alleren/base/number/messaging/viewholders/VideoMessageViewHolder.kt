/*
 * Shows a video message as a sized thumbnail with a duration overlay, or a loading state while the
 * file is not yet on the device. bindMessageContent picks the state. With a local file it takes
 * the video's metadata, reading it on the IO dispatcher when the message has none, and
 * applyVideoSize fits the frame into maxWidth by maxHeight before Glide draws the thumbnail. The
 * metadata job is kept in loadJob so that refreshFailure and cancelLoading can stop it.
 */
package com.alleren.base.number.messaging.viewholders

import com.alleren.release.R
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import butterknife.BindColor
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnLongClick

import com.bumptech.glide.Glide
import com.alleren.base.core.util.AttachmentUtils
import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.MediaMetaData
import com.alleren.base.widgets.customFont.CustomFontTextView


import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoMessageViewHolder(
    itemView: View,
    maxWidth: Int,
    maxHeight: Int,
    density: Float,
    messageLoadingCallback: BaseEventViewObjectViewHolder.MessageSelectionListener
) : BaseEventViewObjectViewHolder(itemView) {

    @BindView(R.id.history_ivAttachment)
    lateinit var ivAttachment: ImageView

    @BindView(R.id.videoInfoContainer)
    lateinit var videoInfoContainer: View

    @BindView(R.id.progressContainer)
    @JvmField
    var progressContainer: View? = null

    @BindView(R.id.tvVideoDuration)
    lateinit var tvVideoDuration: CustomFontTextView

    private val maxWidth: Int = maxWidth

    private val maxHeight: Int = maxHeight

    private val density: Float = density

    /**
     * Set only when metadata has to be read from the file; cancelLoading cancels it.
     */
    private var loadJob: Job? = null

    private val glideRequest = Glide.with(itemView).asBitmap()

    /**
     * Taken from ivAttachment once in init and then changed in place on every sizing. It is shared
     * with videoInfoContainer so the overlay gets the thumbnail's size.
     */
    private val layoutParams: ViewGroup.LayoutParams

    @BindColor(R.color.colorLightGrayAlpha)
    @JvmField
    var selectedImageTint = 0

    init {
        ButterKnife.bind(this, itemView)
        // Needs the binding above first, since ivAttachment is lateinit.
        layoutParams = ivAttachment.layoutParams
        // The callback is stored as itemListener so bindMessageContent can pass it a message whose
        // file is missing.
        itemListener = messageLoadingCallback
    }

    fun cancelLoading() {
        loadJob?.cancel()
    }

    private fun loadVideoInfo(filename: String) {
        val videoInfo: MediaMetaData.VideoInfo = message.videoInfo

        if (videoInfo.isEmpty()) {
            // Empty metadata is read from the message's local file on the IO dispatcher, and
            // sizing then runs back on the main thread, where views may be touched.
            loadJob = CoroutineScope(Dispatchers.Main).launch {
                val info: MediaMetaData.VideoInfo = withContext(Dispatchers.IO) {
                    MediaMetaData.processVideoInfo(message.localFileLocation)
                }
                applyVideoSize(info, filename)
            }

        } else {
            applyVideoSize(videoInfo,filename)
        }
    }

    private fun applyVideoSize(videoInfo: MediaMetaData.VideoInfo, filename: String) {
        val width = videoInfo.width
        val height = videoInfo.height
        val duration = videoInfo.duration
        val degreesRotated: Int = videoInfo.rotation
        // Videos rotated by 90 or 270 degrees have their dimensions swapped
        val rotated = degreesRotated / 90 % 2 != 0
        val frameWidth: Int
        val frameHeight: Int
        if (rotated) {
            frameWidth = height
            frameHeight = width
        } else {
            frameWidth = width
            frameHeight = height
        }
        val scale = 1f * maxWidth / frameWidth
        // With maxWidth 600 and maxHeight 800, a 400x300 frame fits, gets relativeScale 600 / 400
        // = 1.5 and is shown at 600 by 450.
        if (frameWidth <= maxWidth && frameHeight <= maxHeight) {
            val relativeScale = maxWidth / max(frameWidth, frameHeight).toFloat()
            layoutParams.apply {
                this.width = (frameWidth * relativeScale).toInt()
                this.height = (frameHeight * relativeScale).toInt()
            }
            ivAttachment.layoutParams = layoutParams
            videoInfoContainer.layoutParams = layoutParams

            glideRequest.load(filename).into(ivAttachment)

        } else if (frameHeight * scale > maxHeight) {
            //We ran out of vertical space. Scale down to the max height
            layoutParams.apply {
                // For example, a 1200x2000 frame gives scale 0.5 and a height of 1000, which is
                // over 800, so it is shown at 1200 * 800 / 2000 = 480 by 800.
                this.width = (frameWidth * maxHeight / frameHeight.toFloat()).toInt()
                this.height = maxHeight
            }
            ivAttachment.layoutParams = layoutParams
            videoInfoContainer.layoutParams = layoutParams

            glideRequest.load(filename).dontAnimate().into(ivAttachment)

        } else {
            // For example, a 1600x600 frame gives scale 0.375 and a height of 225, which fits, so
            // it is shown at 600 by 225.
            layoutParams.apply {
                this.width = maxWidth
                this.height = (frameHeight * scale).toInt()

            }
            ivAttachment.layoutParams = layoutParams
            videoInfoContainer.layoutParams = layoutParams
            glideRequest.load(filename).into(ivAttachment)
        }

        tvVideoDuration.text = DurationFormat.formatDuration(this, duration)
    }

    override fun bindMessageContent() {
        // With no local file yet, the thumbnail and overlay are hidden, the loading container is
        // shown and the message is passed to the listener given at construction.
        if (TextUtils.isEmpty(message.localFileLocation)) {
            ivAttachment.visibility = View.GONE
            videoInfoContainer.visibility = View.GONE
            itemListener.onMessageSelected(message)
            loadingContainer?.visibility = View.VISIBLE
            progressContainer?.visibility = View.GONE
        } else {
            ivAttachment.visibility = View.VISIBLE
            videoInfoContainer.visibility = View.VISIBLE
            loadingContainer?.visibility = View.GONE
            // While the state is client_sending, the thumbnail is faded to 30% behind the spinner;
            // in any other state it is opaque.
            if (message.state == "client_sending") {
                ivAttachment.alpha = 0.3f
                progressContainer?.visibility = View.VISIBLE
            } else {
                ivAttachment.alpha = 1f
                progressContainer?.visibility = View.GONE
            }

            message.localFileLocation?.let {filename ->
                loadVideoInfo(filename)
            }
        }
    }

    /**
     * Hides every overlay and cancels any pending metadata load.
     */
    override fun refreshFailure() {
        super.refreshFailure()
        videoInfoContainer.visibility = View.GONE
        progressContainer?.visibility = View.GONE
        loadingContainer?.visibility = View.GONE
        cancelLoading()
    }

    override fun onBound() {
        // Removes the tint that onBindAttachment may have applied to the same view.
        ivAttachment.clearColorFilter()
    }

    override fun onBindAttachment() {
        ivAttachment.setColorFilter(selectedImageTint)
    }

    @OnClick(R.id.history_ivAttachment)
    fun viewVideo(view: View) {
        notifyItemClicked()
        // The thumbnail shows once the video is on the device; a player app opens that file.
        AttachmentUtils.open(view.context, Event().apply {
            localFileLocation = message.localFileLocation
            mediaType = message.mediaType
        })
    }

    @OnLongClick(R.id.history_ivAttachment)
    fun showVideoOptionsDialog(view: View): Boolean {
        // Without a local file the long press is not consumed; otherwise itemLongPressed decides
        // the result.
        return if (TextUtils.isEmpty(message.localFileLocation)) {
            false
        } else itemLongPressed()
    }
}
