/*
 * Pairs a Play services availability category with its raw result code.
 */
package app.calls.home

data class PlayServiceStatusResult(
    val status: AvailabilityStatus,
    val resultCode: Int,
)
