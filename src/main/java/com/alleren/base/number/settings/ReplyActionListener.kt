/*
 * Callbacks from the auto-reply rows to their screen: expansion by position, new rules, input
 * changes tagged with their box type, and saves or edits carrying both the edited and the original
 * view object.
 */
package com.alleren.base.number.settings

import autoreply.InputBoxType

/**
 * What the auto-reply rows report to their screen (NumberAutoReplyFragment).
 */
interface ReplyActionListener {
    fun onInputExpanded(position: Int)
    fun onAddRule()
    fun onAddSpecificRule()
    fun onUpdateInput(vo: AutoReplyViewObject, inputBoxType: InputBoxType)
    fun onDeleteRule(vo: AutoReplyViewObject)
    fun onToggleSelection(vo: AutoReplyViewObject)
    fun onSaveRule(currentVo: AutoReplyViewObject, oldVo: AutoReplyViewObject)
    fun onEditRule(currentVo: AutoReplyViewObject, oldVo: AutoReplyViewObject)
}
