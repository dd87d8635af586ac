/*
 * Shows a form one field at a time inside a framed container. Each render rebuilds the field views
 * from the current FormRendering. It starts with the first field, or restores the fields stored
 * for this form id, and adds the next field once the current one validates. Field values live in
 * fieldValues, indexed like fieldRenderings, and are reported through the rendering's callbacks.
 * The submit button acts as a next button until the last field is added; from then on, its click
 * and the keyboard's send action both validate every field and report the values.
 */
package app.form

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.res.DimensionResources
import app.chat.res.LayoutResources
import app.chat.res.StringResources2
import app.chat.res.ViewIdResources
import app.chat.res.ViewRenderer
import button.ButtonRendering
import button.ButtonState
import theme.ThemeAttrs
import ui.setBackground
import ui.showKeyboard
import ui.themeColor
import ui.withAlpha
import zendesk.core.ui.android.internal.xml.postDelayRequestFocusByAccessibilityEventWhenAccessibilityRunning
import zendesk.ui.android.common.button.ButtonView

internal class FormView
constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes), ViewRenderer<FormRendering> {

    // Replaced by each render; the button state builders read it when they run, not when they were
    // set up.
    private var formRendering = FormRendering()
    // Filled from a resource by getTheFormBorderAlpha before the background is drawn.
    private var formBorderAlpha = 0F
    // One slot per entry of fieldRenderings at the same index, so writes by field index stay in
    // range; reset on each render.
    private val fieldValues = mutableListOf<Any?>()
    // Views in the order they were added; lookups by field index assume fields are appended in
    // index order.
    private val fieldViews = mutableListOf<FormFieldView>()
    private val fieldsContainer: LinearLayout
    private val submitButton: ButtonView
    private val formLayout: LinearLayout
    private val fieldCounterLabel: TextView

    init {
        inflate(context, LayoutResources.zuia_view_form, this)
        fieldsContainer = findViewById(ViewIdResources.zuia_form_fields_container)
        submitButton = findViewById(ViewIdResources.zuia_submit_button)
        formLayout = findViewById(ViewIdResources.zuia_form_layout)
        fieldCounterLabel = findViewById(ViewIdResources.zuia_form_field_counter_label)
    }

    override fun render(renderingUpdate: (FormRendering) -> FormRendering) {
        // After the update everything is rebuilt: clearing both lists before focusFirstField lets
        // addFieldView's duplicate check start from an empty list.
        formRendering = renderingUpdate(formRendering)

        // Shows the button in its next state; configureSubmit later swaps in the send state once
        // the last field exists.
        submitButton.render { formButtonRendering ->
            return@render updateButtonState(formButtonRendering)
        }

        // Must run before setBackground, which reads the alpha it stores.
        getTheFormBorderAlpha()
        formLayout.setBackground(
            themeColor(context, ThemeAttrs.colorOnSurface).withAlpha(formBorderAlpha),
            cornerRadius = formRendering.state.cornerRadius
        )

        fieldsContainer.removeAllViews()
        fieldViews.clear()
        fieldValues.clear()
        // Each slot starts with the field's normalized value, so completion reports a value even
        // for fields never edited.
        fieldValues.addAll(formRendering.fieldRenderings.map { it.normalized })

        focusFirstField()
    }

    //region field navigation
    private fun focusFirstField() {
        // Restores fields only when the stored entry for this form id has at least one response
        // and the form isn't read-only; otherwise only field 0 is shown.
        if (hasResponses() && !formRendering.state.isReadOnly) {
            restoreDisplayedFields()
        } else {
            addFieldView(fieldIndex = 0, totalFields = formRendering.fieldRenderings.size)
        }

        // Once the views exist, accessibility focus moves to the first field's label after 500 ms
        // when an accessibility service is running.
        fieldViews.firstOrNull()?.findViewById<TextView>(ViewIdResources.zuia_field_label)
            ?.postDelayRequestFocusByAccessibilityEventWhenAccessibilityRunning(context, 500)
    }

    private fun focusInput(fieldView: FormFieldView) {
        fieldView.findViewById<EditText>(ViewIdResources.zuia_field_input)
            ?.showKeyboard()
    }

    private fun runAndFocusField(fieldIndex: Int, action: () -> Unit) {
        // The action runs first so that a view it adds already exists when the index is looked up;
        // if no view sits at that index, nothing is focused.
        action()
        fieldViews.getOrNull(fieldIndex)?.let(::focusInput)
    }
    //endregion

    private fun hasResponses(): Boolean {
        return formRendering.mapOfDisplayedForm.containsKey(
            formRendering.formId
        ) && formRendering.mapOfDisplayedForm[formRendering.formId]?.fieldResponses?.isNotEmpty() == true
    }

    private fun restoreDisplayedFields() {
        // Uses every entry whose stored formId matches and adds a view at each stored response's
        // index; addFieldView drops indices already shown or out of range.
        formRendering.mapOfDisplayedForm.forEach { (_, builtForm) ->
            if (builtForm.formId == formRendering.formId) {
                builtForm.fieldResponses.forEach { (_, fieldResponse) ->
                    addFieldView(fieldResponse.index, fieldResponse, formRendering.fieldRenderings.size)
                }
            }
        }

        fieldViews.forEach { it.validate() }
    }

    private fun isFieldValid(fieldIndex: Int): Boolean {
        return fieldViews.getOrNull(fieldIndex)?.validate(false) ?: false
    }

    private fun allFieldsValid(): Boolean {
        // Keeps the fields passing validate(false) and checks that the result still holds every
        // view, which is true exactly when none fails, including when there are no views.
        return fieldViews.filter { it.validate(false) }.containsAll(fieldViews)
    }

    private fun storeFieldResponse(fieldIndex: Int, value: Any?) {
        fieldValues[fieldIndex] = value
    }

    private fun reportMissingResponse(response: FieldResponse?, fieldIndex: Int, formId: String) {
        // Reports only when the field had no stored response, announcing a fresh FieldResponse at
        // the given index for this form id.
        if (response == null) {
            val newResponse = FieldResponse(fieldIndex)
            formRendering.onFormDisplayedFieldsChanged(newResponse, formId)
        }
    }

    //region keyboard handling
    private fun setupFieldEditor(fieldIndex: Int, onDone: () -> Unit) {
        fieldViews.getOrNull(fieldIndex)?.let { fieldView ->
            val input = fieldView.findViewById<EditText>(ViewIdResources.zuia_field_input)
            // Inputs whose type equals TYPE_TEXT_VARIATION_FILTER keep their own editor action;
            // all others get a next key that calls onDone only when this field validates, and the
            // listener always consumes the action.
            if (input?.inputType != InputType.TYPE_TEXT_VARIATION_FILTER) {
                input?.imeOptions = EditorInfo.IME_ACTION_NEXT
                input?.setOnEditorActionListener { v, actionId, event ->
                    handleImeAction(fieldIndex, onDone, v, actionId, event)
                    return@setOnEditorActionListener true
                }
            }
        }

        // Each added field replaces the button's click with submitIfValid for its own onDone;
        // configureSubmit replaces it again for the last field.
        submitButton.render { formButtonRendering ->
            return@render withSubmitAction(onDone, formButtonRendering)
        }
    }

    private fun handleImeAction(
        fieldIndex: Int, onDone: () -> Unit, view: TextView?, actionId: Int, event: KeyEvent?
    ) {
        if (actionId == EditorInfo.IME_ACTION_NEXT && isFieldValid(fieldIndex)) onDone()
    }

    private fun withSubmitAction(
        onDone: () -> Unit, formButtonRendering: ButtonRendering
    ) = formButtonRendering.toBuilder().onClick {
        submitIfValid(onDone)
    }.build()

    private fun submitIfValid(onDone: () -> Unit) {
        // Moves on only if every field passes; either way, the keyboard is shown for the most
        // recently added field.
        if (allFieldsValid()) onDone()
        focusInput(fieldViews.last())
    }

    private fun updateButtonState(formButtonRendering: ButtonRendering) = formButtonRendering.toBuilder().state(
        transformation = { state ->
            state.buildNextButtonState()
        },
    ).build()

    // Enabled flag and count are read from the current state at the moment the button renders.
    private fun ButtonState.buildNextButtonState() = copy(
        label = resources.getString(StringResources2.zuia_form_next_button),
        enabled = formRendering.state.isEnabled,
        count = formRendering.state.count,
        iconRes = formRendering.state.iconColor,
        iconColor = formRendering.state.iconColor,
    )
    //endregion

    private fun updateFieldCounter(fieldIndex: Int, totalFields: Int) {
        fieldCounterLabel.setTextColor(formRendering.state.textColor.withAlpha(0.65F))
        // The counter is one-based: field index 1 of 4 passes 2 and 4 to the label string, drawn
        // in the text color at 65% alpha.
        fieldCounterLabel.text = resources.getString(
            StringResources2.zuia_form_field_counter_label, fieldIndex + 1, totalFields
        )
    }

    private fun getTheFormBorderAlpha() {
        val buttonAlphaValue = TypedValue().apply {
            resources.getValue(DimensionResources.zuia_form_border_alpha, this, true)
        }

        formBorderAlpha = buttonAlphaValue.float
    }

    //region rendering
    private fun addFieldView(fieldIndex: Int, response: FieldResponse? = null, totalFields: Int) {
        // Skips an index that already has a view (checked by list position) or is past the end;
        // with 3 fields, index 3 returns at once, so advancing past the last field does nothing.
        if (fieldViews.getOrNull(fieldIndex) != null || fieldIndex >= totalFields) return

        // With totalFields 3 and fieldIndex 2, newFieldIndex is 3 and isLastField is true.
        val newFieldIndex = fieldIndex + 1
        val isLastField = fieldIndex == totalFields - 1
        val fieldView = FormFieldView(context).apply {
            render {
                return@render buildFieldRendering(
                    fieldIndex,
                    response,
                    newFieldIndex,
                    isLastField,
                    totalFields,
                    it
                )
            }
        }

        // Appended before setupFieldEditor and configureSubmit, because both look the view up in
        // fieldViews.
        fieldViews += fieldView
        fieldsContainer.addView(
            fieldView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = resources.getDimensionPixelSize(DimensionResources.zuia_vertical_spacing_xlarge)
            }
        )

        // configureSubmit must run after this, so that on the last field the send setup overrides
        // the next setup.
        setupFieldEditor(fieldIndex) {
            onFieldAdded(newFieldIndex, response, totalFields)
        }
        configureSubmit(isLastField)
        updateFieldCounter(fieldIndex, totalFields)
    }

    private fun renderFieldAt(fieldIndex: Int, totalFields: Int) {
        addFieldView(fieldIndex, totalFields = totalFields)
    }

    // Wraps the base field from createField in layers, applied from the inside out: style, change
    // listener, complete listener, focus listener, stored response, then focus action. onChange
    // stores the value and notifies the form, while onResponse only stores it.
    private fun buildFieldRendering(
        fieldIndex: Int,
        response: FieldResponse?,
        newFieldIndex: Int,
        isLastField: Boolean,
        totalFields: Int,
        inputField: InputField,
    ) = withFocusAction(withResponse(withFocusChangedListener(
        withCompleteListener(
            withChangeListener(
                createField(
                    fieldRendering = formRendering.fieldRenderings[fieldIndex],
                    fieldIndex = fieldIndex,
                    formId = formRendering.formId,
                    onFormDisplayedFieldsChanged = formRendering.onFormDisplayedFieldsChanged
                ).withStyle(
                    headerColor = formRendering.state.headerColor,
                    backgroundColor = formRendering.state.textColor,
                    fieldBackgroundColor = formRendering.state.fieldBackgroundColor,
                    fieldIconColor = formRendering.state.fieldIconColor,
                    textColor = formRendering.state.inputTextColor,
                    hintTextColor = formRendering.state.hintTextColor
                ),
                fieldIndex = fieldIndex,
                onFormDisplayedFieldsChanged = formRendering.onFormDisplayedFieldsChanged,
                formId = formRendering.formId,
                onChange = { onFieldValueChanged(fieldIndex, it) }
            ),
            onComplete = { focusFieldOnComplete(newFieldIndex, it) }
        ), onFocusChanged = formRendering.onFormFocusChanged
    ), response, onResponse = { storeFieldResponse(fieldIndex, it) }),
        onFocusAction = { advanceFocus(isLastField, fieldIndex, newFieldIndex, totalFields) }
    )

    private fun advanceFocus(
        isLastField: Boolean,
        fieldIndex: Int,
        newFieldIndex: Int,
        totalFields: Int
    ) {
        // On the last field, focus is cleared and the following addFieldView returns early, so no
        // new field is shown or focused.
        if (isLastField) {
            fieldViews.getOrNull(fieldIndex)?.clearFocus()
        }

        runAndFocusField(newFieldIndex) {
            addFieldView(newFieldIndex, totalFields = totalFields)
        }
    }

    private fun onFieldValueChanged(index: Int, value: Any?) {
        fieldValues[index] = value
        // The whole value list is handed to onFormChanged after each single write.
        formRendering.onFormChanged(fieldValues)
    }

    private fun focusFieldOnComplete(newFieldIndex: Int, results: List<Any?>) {
        // Shows the keyboard only if a view at the next index already exists; it never adds one.
        fieldViews.getOrNull(newFieldIndex)?.let(::focusInput)
    }

    private fun onFieldAdded(newFieldIndex: Int, response: FieldResponse?, totalFields: Int) {
        // Adds and focuses the next field, then reports that index if the current field had no
        // stored response.
        runAndFocusField(newFieldIndex) { renderFieldAt(newFieldIndex, totalFields) }
        reportMissingResponse(response, newFieldIndex, formRendering.formId)
    }

    private fun configureSubmit(isLastField: Boolean) {
        // Only the last field turns the button into a send button.
        if (!isLastField) return

        submitButton.render { formButtonRendering ->
            return@render buildSubmitRendering(formButtonRendering)
        }

        bindLastFieldImeAction()
    }

    private fun buildSubmitRendering(formButtonRendering: ButtonRendering) =
        formButtonRendering.toBuilder().onClick {
            submitForm()
        }.state(transformation = { state ->
            state.buildSendButtonState()
        },).build()

    private fun submitForm() {
        // Runs validate() on every field before deciding, rather than stopping at the first
        // failure.
        val validatedFields = fieldViews.filter { it.validate() }

        if (validatedFields.containsAll(fieldViews)) {
            // Passes a copy, so later edits, or a re-render clearing fieldValues, don't change
            // what was reported.
            formRendering.onFormCompleted(fieldValues.toList())
            fieldViews.forEach { it.clearFocus() }
        } else if (!formRendering.state.isEnabled) {
            fieldViews.first { !it.validate() }.let(::focusInput)
        }
    }

    private fun ButtonState.buildSendButtonState() = copy(
        label = resources.getString(StringResources2.zuia_form_send_button),
        enabled = formRendering.state.isEnabled,
    )

    private fun bindLastFieldImeAction() {
        // Runs only after the last field view was appended, so last() is that field; this replaces
        // the next-key listener that setupFieldEditor set on it.
        val input = fieldViews.last().findViewById<EditText>(ViewIdResources.zuia_field_input)
        input.imeOptions = EditorInfo.IME_ACTION_SEND
        input.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener onLastFieldAction(v, actionId, event)
        }
    }

    private fun onLastFieldAction(
        v: TextView?, actionId: Int, event: KeyEvent?
    ) = if (actionId == EditorInfo.IME_ACTION_SEND) {
        // The keyboard's send goes through the button, so it runs the same submitForm as a tap.
        submitButton.performClick()
        true
    } else {
        // Other actions return false, so the input's default handling applies.
        false
    }
    //endregion

    private companion object
}
