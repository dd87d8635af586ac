/*
 * Base class for the rule list's view holders. bind stores the row's view object so the state
 * helpers can read it, and sets the root view to 0.3 alpha when the row is DISABLED. Before the
 * first bind, each state helper returns false and getViewObject returns null.
 */
package com.alleren.base.number.settings

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alleren.release.R

import autoreply.RuleState

sealed class BaseRuleItemHolder(itemView: View): RecyclerView.ViewHolder(itemView){

    companion object {
        const val SPAN_SIZE = 8
    }

    private var viewObject: AutoReplyViewObject? = null

    open fun bind(vo: AutoReplyViewObject, payload: Any = "") {
        this.viewObject = vo
        itemView.findViewById<View>(R.id.root)?.alpha = if (vo.state == RuleState.DISABLED) 0.3f else  1f
    }

    /**
     * should the user be allowed to expand text fields
     */
    protected fun isExpandable() = viewObject?.state == RuleState.DEFAULT  ||
            viewObject?.state == RuleState.EXPANDED

    protected fun getViewObject(): AutoReplyViewObject? {
        return viewObject
    }

    protected fun isEditing(): Boolean {
        return viewObject?.state == RuleState.EDITING
    }


    protected fun isDefaultState(): Boolean {
        return viewObject?.state == RuleState.DEFAULT
    }
}
