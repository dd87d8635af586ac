/*
 * Holds what FormView needs for one render: field definitions, styling state, stored field
 * responses looked up by form id, and callbacks for change, completion, focus and displayed
 * fields.
 */
package app.form

internal data class FormRendering(
    val state: CallerInfoBinding = CallerInfoBinding(),
    val fieldRenderings: List<InputField> = emptyList(),
    val onFormCompleted: (List<Any?>) -> Unit = { },
    val onFormChanged: (List<Any?>) -> Unit = { },
    val onFormFocusChanged: (Boolean) -> Unit = { },
    val onFormDisplayedFieldsChanged: (FieldResponse, formId: String) -> Unit = { _, _ -> },
    val mapOfDisplayedForm: MutableMap<String, AccessLevelBuilder> = hashMapOf(),
    val formId: String = "",
)
