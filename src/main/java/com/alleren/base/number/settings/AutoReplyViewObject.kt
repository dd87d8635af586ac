/*
 * Holds the editable state of one auto-reply list row: rule text, reply, enabled flag, view type
 * and UI state. create builds a row from a stored AutoReplyRule. The expanded, selected and locked
 * flags sit outside the constructor, so copy() and equals ignore them, and copyFlagsTo moves them
 * onto a replacement instance.
 */
package com.alleren.base.number.settings

import androidx.annotation.StringRes

import com.alleren.base.repository.database.entities.AutoReplyRule

import java.util.UUID

import kotlin.text.equals

import autoreply.InputBoxType
import autoreply.RuleState
import autoreply.RuleViewType

data class AutoReplyViewObject(
    val id: String,
    val type: RuleViewType,
    @StringRes val headerResource: Int = 0,
    val ruleId: String? = null,
    var enabled: Boolean = false,
    var rule: String = "",
    var reply: String = "",
    var state: RuleState = RuleState.DEFAULT,
    var inputBoxType: InputBoxType = InputBoxType.GENERAL_REPLY
) {

    var expanded = false

    var selected = false

    var locked = false

    fun copyFlagsTo(vo: AutoReplyViewObject){
        vo.expanded = this.expanded
        vo.selected = this.selected
        vo.locked = this.locked
    }

    companion object {

        const val SPAN_SIZE = 8

        const val BIND_ONLY_PAYLOAD_CONST = "bind_only_payload"

        fun create(
            rule: AutoReplyRule
        ): AutoReplyViewObject {

            // A null or empty stored id gets a random UUID so every row has an id, while ruleId
            // keeps the raw stored value, possibly null.
            val id = rule.id.takeUnless { it.isNullOrEmpty() } ?: UUID.randomUUID().toString()
            // The match is case-insensitive; any other rule text, including null, makes a specific
            // rule.
            val type =
                if ("hu_auto_reply".equals(rule.rule, true))
                    RuleViewType.GENERAL_RULE_DEFAULT
                else
                    RuleViewType.SPECIFIC_RULE_DEFAULT

            val inputBoxType =
                if(type == RuleViewType.GENERAL_RULE_DEFAULT) InputBoxType.GENERAL_REPLY else InputBoxType.SPECIFIC_REPLY

            return AutoReplyViewObject(
                id = id,
                type = type,
                ruleId = rule.id,
                enabled = rule.status,
                rule = rule.rule ?: "",
                reply = rule.reply ?: "",
                state = RuleState.DEFAULT,
                inputBoxType = inputBoxType
            )
        }
    }
}
