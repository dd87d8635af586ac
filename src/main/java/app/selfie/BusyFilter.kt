/*
 * Passes every recorder state except Busy, so a flow can wait out busy periods.
 */
package app.selfie

import app.capture.RecorderState

internal class BusyFilter {
    fun test(item: RecorderState): Boolean {
        return item != RecorderState.Busy
    }
}
