/*
 * Shows a voice message in a list row as a waveform with a play button and a countdown timer.
 * Binding creates one AudioPlayer per holder and attaches the waveform view to it. The player's
 * listener then drives the UI: prepare reveals the waveform and builds the countdown, play and
 * pause start and pause the countdown, and stop resets the timer text. The waveform data and
 * duration are cached on the message, so later binds pass them straight to the player. release
 * frees the player, and the next bind builds a new one.
 */
package com.alleren.base.number.messaging.viewholders

import android.text.TextUtils
import android.view.View
import butterknife.BindColor
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnLongClick
import com.alleren.base.R
import com.alleren.base.core.AllerenApp
import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.MediaMetaData
import com.alleren.base.widgets.customFont.CustomFontTextView
import app.conversations.MessageDraftListener
import util.countdown.CountdownController
import app.waveform.AudioPlayer
import space.siy.waveformview.FixedWaveFormView
import app.analytics4.ErrorLogger

class AudioMessageViewHolder(
    itemView: View,
    messageLoadingCallback: BaseEventViewObjectViewHolder.MessageSelectionListener
) :
    BaseEventViewObjectViewHolder(itemView) {
    @JvmField
    @BindColor(R.color.block_color_incoming_bright)
    var blockColorIncoming = 0

    @JvmField
    @BindColor(R.color.block_color_dark)
    var blockColorDark = 0

    @JvmField
    @BindColor(R.color.block_color_outgoing_bright)
    var blockColorBright = 0

    @BindColor(R.color.received_content_bg)
    @JvmField
    var incomingBgColor = 0

    @BindColor(R.color.white_f)
    @JvmField
    var blockColorPlayedSelectedOutgoing = 0

    @BindColor(R.color.white_f)
    @JvmField
    var blockColorPlayedSelectedIncoming = 0

    @BindColor(R.color.outgoing_content_bg)
    @JvmField
    var outgoingBgColor = 0

    @BindColor(R.color.selected_content_bg)
    @JvmField
    var selectedBgColor = 0
    var bubbleActionListener: MessageDraftListener? = null

    @JvmField
    @BindView(R.id.playbBtn)
    var playBtn: View? = null

    @JvmField
    @BindView(R.id.tvTimer)
    var tvTimer: CustomFontTextView? = null

    @JvmField
    @BindView(R.id.audioView)
    var audioView: FixedWaveFormView? = null
    private var player: AudioPlayer? = null

    @JvmField
    @BindView(R.id.progressContainer)
    var progressContainer: View? = null
    private var playbackTimer: CountdownController? = null

    // Stores the decoded waveform and duration on the message once, so later binds can skip decoding
    private fun updateAudioInfo() {
        // The cache is written only while it is empty, so later callbacks never overwrite it; with
        // no player, an empty array and zero duration are stored.
        if (message.audioInfo.isEmpty) {
            message.audioInfo =
                MediaMetaData.AudioInfo(player?.waveData ?: FloatArray(0), player?.duration ?: 0)
        }
    }

    private fun stopPlayback() {
        // The timer is stopped before the player. An IllegalStateException from the player is only
        // logged, so release still goes on to release the player.
        playbackTimer?.stop()
        try {
            player?.stop()
        } catch (e: IllegalStateException) {
            ErrorLogger.logException(e)
        }
    }

    private fun onPlayButtonClicked(view: View) {
        try {
            // The row is told about the click before playback toggles; any exception from pausing
            // or playing is swallowed here.
            notifyItemClicked()
            if (player?.isPlaying == true) {
                player?.pause()
            } else {
                player?.play()
            }
        } catch (ignored: Exception) {
        }
    }

    fun release() {
        stopPlayback()
        player?.release()
        // Nulling the player makes the next bindMessageContent create a new AudioPlayer.
        player = null
    }

    fun refresh() {
        updateAudioInfo()
        stopPlayback()
    }

    @OnClick(R.id.layoutContent)
    fun layoutContentClicked() {
        notifyItemClicked()
    }

    private val playbackListener: AudioPlayer.Listener = object : AudioPlayer.Listener {
        override fun onPrepared() {
            // While the message is still in the client_sending state, the progress indicator stays
            // visible and the waveform stays hidden.
            if (message.state != "client_sending") {
                progressContainer?.visibility = View.GONE
                audioView?.visibility = View.VISIBLE
            }
            // The cache is filled before the timer text is set, so onStop can later read the
            // duration from message.audioInfo.
            updateAudioInfo()
            val msDuration = player?.duration!!.toLong()
            tvTimer?.text =
                DurationFormat.formatDuration(this@AudioMessageViewHolder, msDuration)
            // Each prepare builds a new countdown that starts from the full duration; on each tick
            // the remaining value is written into tvTimer.
            playbackTimer = CountdownController(
                msDuration
            ) { aLeft: Long ->
                tvTimer?.text =
                    DurationFormat.formatDuration(this@AudioMessageViewHolder, aLeft)
            }
        }

        override fun onError(e: Exception) {
            playBtn?.isSelected = false
            ErrorLogger.logException(e)
        }

        override fun onPause() {
            playbackTimer?.pause()
            playBtn?.isSelected = false
        }

        override fun onPlay() {
            playbackTimer?.start()
            playBtn?.isSelected = true
        }

        override fun onStop() {
            playbackTimer?.stop()
            // Stop shows the full cached duration again, not the time that was left.
            tvTimer?.text =
                DurationFormat.formatDuration(this@AudioMessageViewHolder, message.audioInfo.duration)
            playBtn?.isSelected = false
        }
    }

    override fun bindMessageContent() {
        // With no local file there is nothing to play, so the message is handed to
        // itemListener.onMessageSelected and the progress indicator is shown.
        if (TextUtils.isEmpty(message.localFileLocation)) {
            itemListener.onMessageSelected(message)
            progressContainer?.visibility = View.VISIBLE
            return
        }
        // Progress stays visible and the waveform stays hidden until onPrepared reveals it.
        progressContainer?.visibility = View.VISIBLE
        audioView?.visibility = View.INVISIBLE
        try {
            playBtn?.isEnabled = true
            // A player is created only when none exists, so rebinding reuses the current one until
            // release clears it.
            if (player == null) {
                player = AudioPlayer(message.localFileLocation!!, AllerenApp.getContext())
            }
            // With no cached info, attachView is used; otherwise the cached waveform data and
            // duration are passed in through attachViewWithData.
            if (message.audioInfo.isEmpty) {
                player?.attachView(audioView!!, playbackListener)
            } else {
                player?.attachViewWithData(
                    audioView!!,
                    message.audioInfo.data,
                    message.audioInfo.duration,
                    playbackListener
                )
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            playBtn?.isEnabled = false
            progressContainer?.visibility = View.GONE
        }
    }

    override fun refreshFailure() {
        super.refreshFailure()
        release()
    }

    override fun onBound() {
        super.onBound()
        if (message.direction === Event.Direction.Outgoing) {
            content?.setBackgroundColor(outgoingBgColor)
            audioView?.setBlockColor(blockColorBright)
            audioView?.setBlockColorPlayed(blockColorPlayedSelectedOutgoing)
        } else {
            content?.setBackgroundColor(incomingBgColor)
            audioView?.setBlockColor(blockColorIncoming)
            audioView?.setBlockColorPlayed(blockColorPlayedSelectedIncoming)
        }
    }

    @OnLongClick(R.id.vgAudioContainer)
    fun showAudioOptionsDialog(v: View): Boolean {
        // With a local file, the result of itemLongPressed decides whether the long press is
        // consumed; without a file, it is not consumed.
        return if (!TextUtils.isEmpty(message.localFileLocation)) {
            itemLongPressed()
        } else {
            false
        }
    }

    @OnLongClick(R.id.layoutContent)
    fun showBubbleActions(): Boolean {
        // The timestamp is requested only when itemLongPressed returns true and the message was
        // not already selected; the press is consumed either way.
        if (itemLongPressed() && !message.isSelected) {
            bubbleActionListener?.onTimestampRequested(message)
        }
        return true
    }

    @OnClick(R.id.ivTimeStamp)
    fun showTimestamp() {
        if (!inDeleteMode && !isSending) {
            notifyItemClicked()
            if (message.isSelected) {
                bubbleActionListener?.onTimestampDismissed(message)
            } else {
                bubbleActionListener?.onTimestampRequested(message)
            }
        }
    }

    override fun onBindAttachment() {
        super.onBindAttachment()
        // When bound as an attachment, the background and block color are the same for both
        // directions; only the played-block color depends on direction.
        content?.setBackgroundColor(selectedBgColor)
        audioView?.setBlockColor(blockColorBright)
        if (message.direction === Event.Direction.Outgoing) {
            audioView?.setBlockColorPlayed(blockColorPlayedSelectedOutgoing)
        } else {
            audioView?.setBlockColorPlayed(blockColorPlayedSelectedIncoming)
        }
    }

    init {
        // Binding has to run before the click listener is set, because playBtn stays null until
        // ButterKnife fills it.
        ButterKnife.bind(
            this,
            itemView
        )
        itemListener = messageLoadingCallback
        playBtn?.setOnClickListener { view: View ->
            onPlayButtonClicked(
                view
            )
        }
    }
}
