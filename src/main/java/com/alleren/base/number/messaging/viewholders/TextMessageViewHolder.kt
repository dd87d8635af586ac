/*
 * Renders a text message bubble whose colors follow the message's state, and turns clicks into
 * timestamp callbacks. The base holder drives binding: bindMessageContent sets the text, and
 * onBound, onBindSending or onBindAttachment then styles it. The click handlers read the shared
 * message, inDeleteMode and isSending state. ButterKnife fills the views and colors in the
 * constructor, so nothing may touch them before that.
 */
package com.alleren.base.number.messaging.viewholders

import com.alleren.release.R
import android.view.View
import android.widget.TextView

import app.conversations.MessageDraftListener

import butterknife.BindColor
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnLongClick

import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.widgets.customFont.CustomFontTextView

class TextMessageViewHolder(itemView: View) : BaseEventViewObjectViewHolder(itemView) {

    @BindView(R.id.history_tvText)
    lateinit var tvText: CustomFontTextView

    @BindColor(R.color.colorPrimary)
    @JvmField
    var outgoingMessageBackground = 0

    @BindColor(R.color.colorPrimaryTransparent)
    @JvmField
    var outgoingMessageBackgroundWithAlpha = 0

    @BindColor(R.color.colorLightGray)
    @JvmField
    var incomingMessageBackground = 0

    @BindColor(R.color.colorWhite)
    @JvmField
    var brightTextColor = 0

    @BindColor(R.color.colorToolbarIcon)
    @JvmField
    var darkTextColor = 0

    @BindColor(R.color.colorLightGrayAlpha)
    @JvmField
    var selectedBackground = 0

    private var actionListener: MessageDraftListener? = null

    @BindView(R.id.progressContainer)
    @JvmField
    var progressContainer: View? = null

    init {
        // This must run first, because tvText is lateinit and every color field is 0 until this
        // call fills it.
        ButterKnife.bind(this, itemView)
    }

    /**
     * Uses white text on the selectedBackground color whatever the direction, and undoes the fade
     * and spinner that onBindSending may have left.
     */
    override fun onBindAttachment() {
        progressContainer?.visibility = View.GONE
        tvText.alpha = 1f
        tvText.setTextColor(brightTextColor)
        tvText.setLinkTextColor(brightTextColor)
        content?.setBackgroundColor(selectedBackground)
    }

    override fun bindMessageContent() {
        // A precomputed textLayout is used when present; otherwise the message's own spannable
        // text is shown.
        val textLayout = message.textLayout
        if (textLayout != null) {
            tvText.setText(textLayout.spannable, TextView.BufferType.SPANNABLE)
        } else {
            tvText.setText(message.spannableText, TextView.BufferType.SPANNABLE)
        }
    }

    override fun onBound() {
        progressContainer?.visibility = View.GONE
        tvText.alpha = 1f
        // Outgoing bubbles get colorPrimary with white text; every other direction gets light gray
        // with dark text, and links always match the text color.
        if (message.direction === Event.Direction.Outgoing) {
            content?.setBackgroundColor(outgoingMessageBackground)
            tvText.setTextColor(brightTextColor)
            tvText.setLinkTextColor(brightTextColor)
        } else {
            content?.setBackgroundColor(incomingMessageBackground)
            tvText.setTextColor(darkTextColor)
            tvText.setLinkTextColor(darkTextColor)
        }
    }

    override fun onBindSending() {
        progressContainer?.visibility = View.VISIBLE
        content?.setBackgroundColor(outgoingMessageBackgroundWithAlpha)
        // Fades the text to 30% and shows the spinner; onBound and onBindAttachment set alpha back
        // to 1 and hide the spinner again.
        tvText.alpha = .3f
    }

    override fun refreshFailure() {
        super.refreshFailure()
        progressContainer?.visibility = View.GONE
    }

    @OnLongClick(R.id.layout_content)
    fun showBubbleActions(): Boolean {
        // Requests the timestamp only when this long press starts a selection; pressing an already
        // selected message requests none. The press is always consumed.
        if (itemLongPressed() && !message.isSelected) {
            actionListener?.onTimestampRequested(message)
        }
        return true
    }

    @OnClick(R.id.message_view)
    fun onOuterBodyClicked() {
        // Clicks are ignored while in delete mode or while the message is still sending.
        if (inDeleteMode || isSending) {
            return
        }
        notifyItemClicked()
        if (message.isSelected) {
            actionListener?.onTimestampDismissed(message)
        }
    }

    @OnClick(R.id.layout_content)
    fun showTimestamp() {
        if (inDeleteMode || isSending) {
            return
        }
        notifyItemClicked()
        // Toggles the timestamp to match the new selection: an unselected message requests one, a
        // selected one dismisses it.
        if (!message.isSelected) {
            actionListener?.onTimestampRequested(message)
        } else if (actionListener != null) {
            actionListener?.onTimestampDismissed(message)
        }
    }

    /**
     * A null listener is allowed; every callback goes through ?., so timestamps are then neither
     * requested nor dismissed.
     */
    fun setActionListener(actionListener: MessageDraftListener?) {
        this.actionListener = actionListener
    }
}
