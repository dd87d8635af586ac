/*
 * Holds optional sheet content, null by default; only this module can construct it.
 */
package app.idverification

data class IdVerificationState internal constructor(
    val bottomSheet: IdVerificationBottomSheetViewData? = null,
)
