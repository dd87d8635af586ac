/*
 * Shows a header row with a message's timestamp, formatted by DateFormatUtil with its
 * optional-time flag set to true.
 */
package com.alleren.base.number.messaging.viewholders

import com.alleren.release.R
import android.view.View

import butterknife.BindView
import butterknife.ButterKnife

import com.alleren.base.core.util.DateFormatUtil
import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder
import com.alleren.base.widgets.customFont.CustomFontTextView

class TimestampViewHolder(itemView: View) : BaseEventViewObjectViewHolder(itemView) {

    @BindView(R.id.tvHeaderTimestamp)
    lateinit var tvHeaderTimestamp: CustomFontTextView

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Returns false unconditionally, so a header never counts as deletable, whatever its message.
     */
    override fun isDeletable(): Boolean {
        return false
    }

    override fun bindMessageContent() {
        val timestamp = message.timestamp
            tvHeaderTimestamp.setText(DateFormatUtil.formatDateWithOptionalTime(timestamp, true))

    }
}
