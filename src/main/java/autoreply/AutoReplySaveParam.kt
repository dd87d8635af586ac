/*
 * Carries the edited and the previous rule settings, plus a flag to ignore empty-reply errors.
 */
package autoreply

import com.alleren.base.number.settings.AutoReplyUpdateParam

data class AutoReplySaveParam(
    val currentParam: AutoReplyUpdateParam,
    val oldParam: AutoReplyUpdateParam,
    val ignoreEmptyReplyError: Boolean
)
