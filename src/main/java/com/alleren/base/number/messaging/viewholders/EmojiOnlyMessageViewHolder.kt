/*
 * Shows a message made only of emoji as spannable text in a list row, and passes long presses and
 * timestamp taps to an optional bubble action listener.
 */
package com.alleren.base.number.messaging.viewholders

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnLongClick
import com.alleren.base.R
import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder
import com.alleren.base.widgets.customFont.CustomFontTextView
import app.conversations.MessageDraftListener

class EmojiOnlyMessageViewHolder(itemView: View) : BaseEventViewObjectViewHolder(itemView) {
    @BindView(R.id.tvText)
    lateinit var tvText: CustomFontTextView

    var bubbleActionListener: MessageDraftListener? = null
    override fun bindMessageContent() {
        // The text comes from the message's prepared layout; a null textLayout passes null, which
        // TextView shows as empty text.
        tvText.setText(
            message.textLayout?.spannable,
            TextView.BufferType.SPANNABLE
        )
    }

    @OnLongClick(R.id.layoutContent)
    fun showBubbleActions(): Boolean {
        // The timestamp is requested only when itemLongPressed returns true and the message is not
        // yet selected; the press is consumed either way.
        if (itemLongPressed() && !message.isSelected) {
            bubbleActionListener?.onTimestampRequested(message)
        }
        return true
    }

    @OnClick(R.id.ivTimeStamp)
    fun showTimestamp() {
        // Taps on the timestamp are ignored while deleting or sending; otherwise selection toggles
        // the timestamp requested or dismissed.
        if (!inDeleteMode && !isSending) {
            notifyItemClicked()
            if (message.isSelected) {
                bubbleActionListener?.onTimestampDismissed(message)
            } else {
                bubbleActionListener?.onTimestampRequested(message)
            }
        }
    }

    init {
        // tvText is lateinit, so this binding has to happen before any bind reads it.
        ButterKnife.bind(
            this,
            itemView
        )
    }
}
