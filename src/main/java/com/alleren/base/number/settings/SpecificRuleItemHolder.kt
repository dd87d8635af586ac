/*
 * Binds one user-defined auto-reply rule row: previews of the rule and reply text, an enable
 * switch, a delete checkbox for edit mode and a swipe-to-delete layout. Taps and toggles go to the
 * ReplyActionListener with the row's stored view object. bind must have run first, because each
 * handler returns early while no view object is stored.
 */
package com.alleren.base.number.settings

import android.view.View
import android.widget.CheckBox

import androidx.appcompat.widget.SwitchCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick

import com.daimajia.swipe.SwipeLayout
import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.release.R

import autoreply.InputBoxType
import com.alleren.base.number.settings.ReplyActionListener
import autoreply.RuleState

class SpecificRuleItemHolder(itemView: View, private val actionListener: ReplyActionListener) : BaseRuleItemHolder(itemView) {

    @BindView(R.id.swipe)
    lateinit var swipeLayout: SwipeLayout

    @BindView(R.id.autoReplyRule)
    lateinit var rulePreviewText: CustomFontTextView

    @BindView(R.id.autoReplySummary)
    lateinit var summaryPreviewText: CustomFontTextView

    private var autoReplySwitch: SwitchCompat = itemView.findViewById(R.id.autoReplySwitch)

    @BindView(R.id.delete)
    lateinit var btnDelete: View

    @BindView(R.id.shouldDelete)
    lateinit var shouldDelete: CheckBox

    init {
        ButterKnife.bind(this, itemView)
    }

    @OnClick(R.id.delete)
    fun onDeleteClicked() {
        val vo = getViewObject() ?: return
        actionListener.onDeleteRule(vo)
    }

    @OnCheckedChanged(R.id.shouldDelete)
    fun onSelected(selected: Boolean) {
        val vo = getViewObject() ?: return
        vo.selected = selected
        actionListener.onToggleSelection(vo)
    }

    @OnClick(R.id.autoReplyRule, R.id.autoReplySummary)
    fun onInputFieldClicked(v: View) {
        val vo = getViewObject() ?: return
        // Taps open editing only in DEFAULT or EXPANDED state; the tapped view decides whether the
        // RULE or SPECIFIC_REPLY box is requested.
        if (isExpandable()) {
            actionListener.onUpdateInput(vo, if (v.id == R.id.autoReplyRule) InputBoxType.RULE else InputBoxType.SPECIFIC_REPLY)
        }
    }

    override fun bind(vo: AutoReplyViewObject, payload: Any) {
        super.bind(vo, payload)
        rulePreviewText.text =
            if (vo.rule.isEmpty()) itemView.context.getString(R.string.autoReplyIfPlaceholder) else vo.rule
        summaryPreviewText.text =
            if (vo.reply.isEmpty()) itemView.context.getString(R.string.autoReplyPlaceholder) else vo.reply
        shouldDelete.visibility = if (isEditing()) View.VISIBLE else View.GONE
        autoReplySwitch.visibility = if (!isEditing()) View.VISIBLE else View.GONE
        // The listener is cleared first so setting isChecked in code does not fire onSaveRule;
        // with the BIND_ONLY_PAYLOAD_CONST payload the switch keeps its current position instead
        // of being reset from vo.enabled.
        autoReplySwitch.setOnCheckedChangeListener(null)
        if (payload != AutoReplyViewObject.BIND_ONLY_PAYLOAD_CONST) {
            autoReplySwitch.isChecked = vo.enabled
        }

        // The listener captures this vo and sends a copy with the new enabled value plus an
        // unchanged copy, leaving vo itself unmodified; copy() drops the expanded, selected and
        // locked flags.
        autoReplySwitch.setOnCheckedChangeListener { _, isChecked ->
            val oldVo = vo.copy()
            val newVo = vo.copy(enabled = isChecked)
            actionListener.onSaveRule(newVo, oldVo)
        }

        // A DISABLED row stays visible but ignores clicks on both previews and the switch.
        val isEnabled = vo.state != RuleState.DISABLED
        rulePreviewText.isClickable = isEnabled
        summaryPreviewText.isClickable = isEnabled
        autoReplySwitch.isClickable = isEnabled

        // Swiping to reveal delete is allowed only in DEFAULT state.
        swipeLayout.setSwipeEnabled(isDefaultState())

    }
}
