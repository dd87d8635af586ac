/*
 * INVALID_NUMBER is reported as its own outcome, apart from the general ERROR.
 */
package autoreply

/**
 * State of a call-forward save, carried by SaveOpResource.
 */
enum class SaveOpState {
    LOADING,
    SUCCESS,
    ERROR,
    INVALID_NUMBER
}
