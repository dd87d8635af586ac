/*
 * Compares a token's issue time with the device clock and, when the two differ by more than an
 * hour, shows a long toast and records an info-level exception. The toast is posted on the main
 * dispatcher so the check itself can run on any thread. The time of the last warning is kept in
 * the instance, which limits warnings to one per hour for each validator.
 */
package com.alleren.base.repository.token

import android.content.Context
import android.widget.Toast
import com.velvato.maelstrom.models.eventTypes.ExceptionEventBuilder
import com.alleren.release.R
import app.analytics3.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.analytics4.ErrorLogger
import kotlin.math.abs

open class ClockDriftValidator(
    private val context: Context,
    private val dispatchers: DispatchersProvider
) {
    /**
     * Starts at 0, so the first large drift always warns, because the gap to zero is far more than
     * an hour.
     */
    private var clockDriftWarningShownAt: Long = 0

    fun checkClockDrift(issuedAt: Long) {
        val currentTime = System.currentTimeMillis()
        val timeDifference = abs(issuedAt - currentTime)
        // abs() makes a clock that runs ahead count the same as one that runs behind; for example,
        // an issue time two hours in the future gives 7,200,000 ms, which is above 3,600,000.
        val timeSinceWarningShown = abs(clockDriftWarningShownAt - currentTime)
        // Warn at most once per hour when the token's issue time is more than an hour off
        if (timeDifference > 1000 * 60 * 60 && timeSinceWarningShown > 1000 * 60 * 60) {
            clockDriftWarningShownAt = currentTime
            // Toast needs the main thread, so a new scope on the main dispatcher is created for
            // each warning.
            val scope = CoroutineScope(dispatchers.main())

            scope.launch {
                Toast.makeText(context, R.string.errorClockDriftDetected, Toast.LENGTH_LONG).show()
            }

            ErrorLogger.recordException(Exception("Clock Drift"), ExceptionEventBuilder.Severity.Info)
        }
    }
}
