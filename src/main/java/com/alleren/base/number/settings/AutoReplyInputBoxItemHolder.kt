/*
 * Binds one editable row of the auto-reply settings list, where a single text field edits either a
 * rule or a reply depending on the row's InputBoxType. bind fills the field from the view object
 * and positions an arrow. Every keystroke is written straight back into that same view object
 * through onTextChanged, and the IME done action then hands it to the ReplyActionListener.
 * focusWhenLaidOut defers focusing until the field has a layout, posting the request so it runs
 * later on the UI thread, and may mark the row as expanded and report its adapter position.
 */
package com.alleren.base.number.settings

import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import autoreply.InputBoxType
import com.alleren.base.number.settings.ReplyActionListener

import butterknife.BindColor
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnEditorAction
import butterknife.OnTextChanged

import com.alleren.base.widgets.customFont.CustomFontEditText
import com.alleren.release.R

class AutoReplyInputBoxItemHolder(
    itemView: View,
    private val actionListener: ReplyActionListener
) : BaseRuleItemHolder(itemView) {

    @BindColor(R.color.dark)
    @JvmField
    var replyTextColor = 0

    @BindView(R.id.replyInputField)
    lateinit var replyInputField: CustomFontEditText

    @BindView(R.id.arrow)
    lateinit var arrow: ImageView

    @BindColor(R.color.app_primary)
    @JvmField
    var ruleTextColor = 0

    init {
        // Binding in init fills the annotated views and colors before bind can run; reading the
        // lateinit views earlier would throw.
        ButterKnife.bind(this, itemView)
    }

    override fun bind(vo: AutoReplyViewObject, payload: Any) {
        super.bind(vo, payload)
        val params = arrow.layoutParams as ConstraintLayout.LayoutParams
        // The bias places the arrow between its horizontal constraints, where 0 is the start and 1
        // the end. For a RULE row, 0.104 puts it about a tenth of the way across.
        val bias = when (vo.inputBoxType) {
            InputBoxType.RULE -> 0.104f
            InputBoxType.GENERAL_REPLY -> 0.6f
            InputBoxType.SPECIFIC_REPLY -> 0.65f
        }
        params.horizontalBias = bias
        // Reassigning layoutParams makes the view request a new layout, so the changed bias takes
        // effect.
        arrow.layoutParams = params
        val value = if (vo.inputBoxType === InputBoxType.RULE) vo.rule else vo.reply
        val color = if (vo.inputBoxType === InputBoxType.RULE) ruleTextColor else replyTextColor
        replyInputField.setTextColor(color)
        replyInputField.setText(value)
        // This must follow setText, because the selection index is checked against the current
        // text; value.length puts the cursor at the end of the new text.
        replyInputField.setSelection(value.length)
        replyInputField.setRawInputType(InputType.TYPE_CLASS_TEXT)
    }

    // Focuses the input field once it is laid out and, unless the item is already expanded, marks it as expanded
    // and tells the listener about it.
    fun focusWhenLaidOut() {
        if (ViewCompat.isLaidOut(replyInputField) && !replyInputField.hasFocus()) {
            // Input field is ready but not focused: request the focus directly
            postFocusRequest()
            return
        }
        // Being laid out with no pending layout means the field's size is settled, so focus can be
        // requested now instead of waiting for a layout pass.
        if (replyInputField.isLaidOut() && !replyInputField.isLayoutRequested) {
            postFocusRequest()
            if (getViewObject()?.expanded == true) {
                return
            }
            replyInputField.post(Runnable {
                getViewObject()?.expanded = true
                actionListener.onInputExpanded(getAdapterPosition())
            })
        } else {
            replyInputField.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself on its first call, so focusing and expanding
                    // happen once per focusWhenLaidOut call rather than on every later relayout.
                    v.removeOnLayoutChangeListener(this)
                    postFocusRequest()
                    if (getViewObject()?.expanded == true) {
                        return
                    }
                    replyInputField.post(Runnable {
                        getViewObject()?.expanded = true
                        actionListener.onInputExpanded(getAdapterPosition())
                    })
                }
            })
        }
    }

    private fun postFocusRequest() {
        replyInputField.post(Runnable { replyInputField.requestFocus() })
    }

    @OnEditorAction(R.id.replyInputField)
    fun onActionDone(actionId: Int) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val viewObject = getViewObject() ?: return
            if (viewObject.inputBoxType === InputBoxType.RULE) {
                actionListener.onAddRule()
            } else {
                actionListener.onEditRule(viewObject, viewObject)
            }
        }
    }

    @OnTextChanged(R.id.replyInputField)
    fun onTextChanged(text: CharSequence) {
        // The text is stored on the bound view object as it is typed, so onActionDone passes the
        // current value without reading the field.
        if (getViewObject()?.inputBoxType === InputBoxType.RULE) {
            getViewObject()?.rule = text.toString()
        } else {
            getViewObject()?.reply = text.toString()
        }
    }
}
