/*
 * Events the ID verification sheet emits: button acknowledgement or dismissal.
 */
package app.idverification

sealed class IdVerificationBottomSheetEvent {
    data object UnderstoodClicked : IdVerificationBottomSheetEvent()

    data object Dismiss : IdVerificationBottomSheetEvent()
}
