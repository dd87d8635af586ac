/*
 * Binds the general auto-reply row: a switch that turns the rule on or off, and a summary text
 * showing the reply or a placeholder. Toggling the switch sends an updated copy and a copy of the
 * previous state of the view object to onSaveRule. Tapping the summary asks the listener to open
 * the GENERAL_REPLY input box.
 */
package com.alleren.base.number.settings

import android.view.View

import androidx.appcompat.widget.SwitchCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.alleren.base.number.settings.ReplyActionListener
import autoreply.InputBoxType
import autoreply.RuleState

import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.release.R

class GeneralRuleDefaultItemHolder(
    itemView: View,
    private val actionListener: ReplyActionListener
) : BaseRuleItemHolder(itemView) {

    private var autoReplySwitch: SwitchCompat

    @BindView(R.id.autoReplySummary)
    lateinit var previewText: CustomFontTextView

    init {
        autoReplySwitch = itemView.findViewById(R.id.autoReplySwitch)
        ButterKnife.bind(this, itemView)
    }

    override fun bind(vo: AutoReplyViewObject, payload: Any) {
        super.bind(vo, payload)
        // The listener is cleared before isChecked is set, because setChecked fires the listener;
        // a recycled row would otherwise save a change the user never made.
        autoReplySwitch.setOnCheckedChangeListener(null)
        autoReplySwitch.isChecked = vo.enabled
        // The listener captures this bind's vo, so each bind replaces it to keep saves tied to the
        // item now shown.
        autoReplySwitch.setOnCheckedChangeListener { _, checked ->
            val oldViewObject = vo.copy()
            val updatedState = vo.copy(enabled = checked)
            actionListener.onSaveRule(updatedState, oldViewObject)
        }
        val shouldBeClickable: Boolean = vo.state != RuleState.DISABLED
        previewText.isClickable = shouldBeClickable
        autoReplySwitch.isClickable = shouldBeClickable
        previewText.text = if (vo.reply.isEmpty()) itemView.context.getString(R.string.autoReplyPlaceholder) else vo.reply
    }

    @OnClick(R.id.autoReplySummary)
    fun onSummaryClicked() {
        val viewObject = getViewObject()
        // Taps are ignored until a view object is bound and isExpandable() returns true.
        if (viewObject != null && isExpandable()) {
            actionListener.onUpdateInput(viewObject, InputBoxType.GENERAL_REPLY)
        }
    }
}
