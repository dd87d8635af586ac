/*
 * Binds a picture message into its bubble. ButterKnife fills the views when the holder is built,
 * and the listener passed in becomes the inherited itemListener. Each bind takes one of two paths.
 * With no local file, it shows the loading state and asks the listener for the message. Otherwise
 * it sizes the image view with applySize and only then starts the Glide load. Failure goes through
 * cancelLoading, and onBound and onBindAttachment switch the selection tint off and on.
 */
package com.alleren.base.number.messaging.viewholders

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import butterknife.BindColor
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnLongClick

import com.bumptech.glide.Glide
import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder
import com.alleren.release.R

import kotlin.math.max

/**
 * Picture bubble: the image is sized to fit within maxWidth by maxHeight, keeping its aspect
 * ratio; GIFs show a play overlay. Until the file is downloaded the listener is asked for it and
 * the loading view is shown instead.
 */
class ImageMessageViewHolder(
    itemView: View,
    private val maxWidth: Int,
    private val maxHeight: Int,
    @Suppress("unused") private val cornerRadius: Float,
    messageLoadingCallback: BaseEventViewObjectViewHolder.MessageSelectionListener
) : BaseEventViewObjectViewHolder(itemView) {

    @BindView(R.id.history_ivAttachment)
    lateinit var ivAttachment: ImageView

    @BindView(R.id.gif_play)
    @JvmField
    var gifPlayButton: ImageView? = null

    @BindView(R.id.progressContainer)
    @JvmField
    var progressContainer: View? = null

    @BindColor(R.color.secondary_60_percent_alpha)
    @JvmField
    var selectedImageTint = 0

    init {
        ButterKnife.bind(this, itemView)
        itemListener = messageLoadingCallback
    }

    /**
     * Stops a pending image load of a recycled row.
     */
    fun cancelLoading() {
        // Clearing the target cancels any request still running for this view, so a late result
        // cannot land in a row that now shows another message.
        Glide.with(itemView).clear(ivAttachment)
    }

    override fun bindMessageContent() {
        val file = message.localFileLocation
        // isEmpty is true for null as well as "", so an unset path also takes the loading branch
        // and returns before any sizing or loading.
        if (TextUtils.isEmpty(file)) {
            ivAttachment.visibility = View.GONE
            gifPlayButton?.visibility = View.GONE
            itemListener.onMessageSelected(message)
            loadingContainer?.visibility = View.VISIBLE
            progressContainer?.visibility = View.GONE
            return
        }
        ivAttachment.visibility = View.VISIBLE
        loadingContainer?.visibility = View.GONE
        // While the message is still sending, the picture is dimmed and the progress view shown.
        if (message.state == "client_sending") {
            ivAttachment.alpha = 0.3f
            progressContainer?.visibility = View.VISIBLE
        } else {
            ivAttachment.alpha = 1f
            progressContainer?.visibility = View.GONE
        }
        gifPlayButton?.visibility = if (message.mediaType == "image/gif") View.VISIBLE else View.GONE
        // Sizing comes before the load, so the view already has its bubble size when Glide starts.
        applySize(message.imageDimension.width, message.imageDimension.height)
        Glide.with(itemView).load(file).into(ivAttachment)
    }

    private fun applySize(width: Int, height: Int) {
        // Unknown sizes leave the layout params as an earlier bind of this row set them.
        if (width <= 0 || height <= 0) return
        val params = ivAttachment.layoutParams
        // With maxWidth 600 and maxHeight 800, a 1200 by 1600 picture gets min(0.5, 0.5) = 0.5 and
        // becomes 600 by 800.
        val scale = minOf(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
        // Small pictures are enlarged so that their longer side fills maxWidth, as video bubbles do.
        val factor = if (width <= maxWidth && height <= maxHeight) maxWidth / max(width, height).toFloat() else scale
        params.width = (width * factor).toInt()
        // A small 300 by 200 picture gets factor 600 / 300 = 2 and becomes 600 by 400; the height
        // never goes past maxHeight.
        params.height = minOf((height * factor).toInt(), maxHeight)
        ivAttachment.layoutParams = params
    }

    override fun refreshFailure() {
        super.refreshFailure()
        progressContainer?.visibility = View.GONE
        loadingContainer?.visibility = View.GONE
        cancelLoading()
    }

    override fun onBound() {
        // Removes the tint that onBindAttachment puts on, so a recycled row does not keep it.
        ivAttachment.clearColorFilter()
    }

    override fun onBindAttachment() {
        ivAttachment.setColorFilter(selectedImageTint)
    }

    @OnLongClick(R.id.history_ivAttachment)
    fun showImageOptionsDialog(view: View): Boolean {
        // A long press does nothing until the picture exists locally.
        return if (TextUtils.isEmpty(message.localFileLocation)) false else itemLongPressed()
    }
}
