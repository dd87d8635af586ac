/*
 * Implements a bottom-sheet feedback form that keeps the edit text's latest contents and passes
 * them to the activity-scoped PromotionsViewModel when send is tapped. Views are bound with
 * ButterKnife in onCreateView, where the text watcher and click handler are also attached, and
 * they are unbound in onDestroyView. Each onStart focuses the field and opens the keyboard.
 * Injection in onAttach must come before the view model is first read, because its factory is a
 * lateinit field.
 */
package com.alleren.base.promotions

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.alleren.base.core.util.ViewUtils
import com.alleren.base.widgets.customFont.CustomFontEditText
import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import app.promotions.PromotionsViewModel
import javax.inject.Inject

class FeedBackFragment : Fragment() {

    @BindView(R.id.feedback_edittext) lateinit var editTextField: CustomFontEditText
    @BindView(R.id.feedback_send) lateinit var sendButton: CustomFontTextView

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The view model is created lazily on first access and shared with the host activity, so other
     * fragments of that activity see the same message.
     */
    private val viewModel: PromotionsViewModel by activityViewModels { viewModelFactory }

    private var unbinder: Unbinder? = null
    /**
     * The message stays null until the text first changes; sending before that passes an empty
     * string.
     */
    private var message: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_feedback, container, false)
        unbinder = ButterKnife.bind(this, view)

        // Both listeners need the ButterKnife fields, so they can only be attached after bind.
        bindTextWatcher()
        bindSendButton()

        return view
    }

    override fun onDestroyView() {
        // Unbinding clears the view references held for the destroyed view before the superclass
        // tears it down.
        unbinder?.unbind()

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        editTextField.requestFocus()
        // Runs on every start, so the keyboard reopens whenever the sheet becomes visible again.
        ViewUtils.setKeyboardVisible(editTextField, true)
    }

    private fun bindTextWatcher() {
        editTextField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Stores the whole current text on each edit, so message always mirrors the field
                // rather than the latest change.
                message = s.toString()
            }
        })
    }

    private fun bindSendButton() {
        sendButton.setOnClickListener(this::onSendClicked)
    }

    private fun onSendClicked(view: View) {
        viewModel.setMessage(message.orEmpty())
    }
}
