/*
 * Shows a section header for the rule list. The add button appears only on the header whose id is
 * id_auto_reply_specific_rule_header, and taps on it go to onAddSpecificRule.
 */
package com.alleren.base.number.settings

import com.alleren.release.R
import android.view.View
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.alleren.base.widgets.customFont.CustomFontTextView

import com.alleren.base.number.settings.ReplyActionListener
import autoreply.RuleState

class RuleHeaderItemHolder(itemView: View, private val actionListener: ReplyActionListener) : BaseRuleItemHolder(itemView) {

    @BindView(R.id.headerTitle)
    lateinit var headerTitle: CustomFontTextView

    @BindView(R.id.btnAdd)
    lateinit var btnAdd: ImageView

    init {
        // The views must be bound here, before bind runs, or the lateinit fields throw on first
        // access.
        ButterKnife.bind(this, itemView)
    }

    @OnClick(R.id.btnAdd)
    fun onAddClicked() {
        actionListener.onAddSpecificRule()
    }

    override fun bind(vo: AutoReplyViewObject, payload: Any) {
        super.bind(vo, payload)
        itemView.alpha = 1f
        headerTitle.text = itemView.context.getString(vo.headerResource)
        btnAdd.visibility = if (vo.id == "id_auto_reply_specific_rule_header")View.VISIBLE else View.GONE
        // The add button stays disabled while the row is locked, in EDITING state or DISABLED, so
        // no rule can be added in those modes.
        btnAdd.isEnabled = !vo.locked && !isEditing() && vo.state != RuleState.DISABLED
    }
}
