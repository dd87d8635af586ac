/*
 * Placeholder row holder; after the base bind it sets the item view's alpha to 1.
 */
package com.alleren.base.number.settings

import android.view.View

class PlaceholderItemHolder(itemView: View) :
    BaseRuleItemHolder(itemView) {
    override fun bind(vo: AutoReplyViewObject, payload: Any) {
        super.bind(vo, payload)
        itemView.alpha = 1f
    }
}
