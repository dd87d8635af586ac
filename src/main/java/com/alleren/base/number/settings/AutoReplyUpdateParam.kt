/*
 * Carries the values needed to update one auto-reply rule for a number; create copies them from a
 * view object, taking its id as localId and its enabled flag as status.
 */
package com.alleren.base.number.settings

data class AutoReplyUpdateParam(
    val localId: String,
    val ruleId: String?,
    val numberId: String,
    val rule: String,
    val reply: String,
    val status: Boolean
){
    companion object {
        fun create(
            vo: AutoReplyViewObject,
            numberId: String
        ): AutoReplyUpdateParam {
            return AutoReplyUpdateParam(
                vo.id,
                vo.ruleId,
                numberId,
                vo.rule,
                vo.reply,
                vo.enabled
            )
        }
    }
}
