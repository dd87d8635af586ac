/*
 * Shows the action icons for one message bubble. Assigning messageEventViewObject classifies the
 * message and shows or hides the copy, save and share icons to match. Each click handler then
 * passes the stored message to onBubbleActionListener. A message must be assigned before any
 * click.
 */
package com.alleren.base.number.messaging

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.alleren.release.R

class BubbleActionView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

	@BindView(R.id.ivCopy)
	lateinit var ivCopy: ImageView

	@BindView(R.id.ivSave)
	lateinit var ivSave: ImageView

	@BindView(R.id.ivShare)
	lateinit var ivShare: ImageView

	var messageEventViewObject: MessageEventViewObject? = null
		set(value) {
			// Assigning null stores null but leaves the icons as the previous message set them.
			field = value
			value?.let {
				setType(resolveMessageType(it))
			}
		}
	private var messageType = MessageType.TEXT_MESSAGE

	var onBubbleActionListener: OnBubbleActionListener? = null

	init {
		View.inflate(context, R.layout.bubble_action_view_ui, this)
		// Binding has to follow inflation. The lateinit icon fields stay uninitialized until this
		// runs, and reading them earlier throws.
		ButterKnife.bind(this)

		// Hides save up front, matching TEXT_MESSAGE, the default value of messageType.
		ivSave.visibility = GONE
	}

	private fun performOnMessage(block: (MessageEventViewObject) -> Unit) {
		val message = messageEventViewObject
		// Throws IllegalStateException when no message has been assigned. A null listener makes
		// the click do nothing instead.
		check(message != null)
		block(message)
	}

	private fun resolveMessageType(messageEventViewObject: MessageEventViewObject): MessageType {
		// Branch order decides the type. A message flagged as audio, video or image is MEDIA even
		// if other flags are set. One with a known media type that is none of those is
		// UNSUPPORTED.
		return when {
			messageEventViewObject.isAudioMedia || messageEventViewObject.isVideoMedia || messageEventViewObject.isImageMedia -> MessageType.MEDIA_MESSAGE
			messageEventViewObject.isMediaTypeEmpty -> MessageType.TEXT_MESSAGE
			messageEventViewObject.hasKnownMediaType() -> MessageType.UNSUPPORTED_MESSAGE
			else -> MessageType.MEDIA_MESSAGE
		}
	}

	private fun setType(value: MessageType) {
		messageType = value
		when (value) {
			MessageType.TEXT_MESSAGE -> {
				ivSave.visibility = GONE
				ivCopy.visibility = VISIBLE
				ivShare.visibility = VISIBLE
			}
			MessageType.MEDIA_MESSAGE -> {
				ivSave.visibility = VISIBLE
				ivCopy.visibility = GONE
				ivShare.visibility = VISIBLE
			}
			MessageType.UNSUPPORTED_MESSAGE -> {
				ivSave.visibility = VISIBLE
				ivCopy.visibility = GONE
				ivShare.visibility = GONE
			}
		}
	}

	@OnClick(R.id.ivCopy)
	fun onCopyClicked() {
		performOnMessage { onBubbleActionListener?.onCopy(it) }
	}

	/**
	 * Delete has a click handler, but setType never changes its visibility.
	 */
	@OnClick(R.id.ivDelete)
	fun onDeleteClicked() {
		performOnMessage { onBubbleActionListener?.onDelete(it) }
	}

	@OnClick(R.id.ivSave)
	fun onSaveClicked() {
		performOnMessage { onBubbleActionListener?.onSave(it) }
	}

	@OnClick(R.id.ivShare)
	fun onShareClicked() {
		performOnMessage { onBubbleActionListener?.onShare(it) }
	}

	interface OnBubbleActionListener {
		fun onCopy(messageEventViewObject: MessageEventViewObject)
		fun onDelete(messageEventViewObject: MessageEventViewObject)
		fun onSave(messageEventViewObject: MessageEventViewObject)
		fun onShare(messageEventViewObject: MessageEventViewObject)
	}

	enum class MessageType {
		TEXT_MESSAGE,
		MEDIA_MESSAGE,
		UNSUPPORTED_MESSAGE
	}
}
