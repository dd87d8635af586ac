/*
 * Runs a synchronous diagnostic that passes when the power manager wrapper reports battery
 * optimization as not enabled. run() clears the log, swaps in a LEVEL_RUNNING result and tells the
 * listener it started. It then makes one check, logs the elapsed time and hands the outcome to
 * completeDiagnostic. completeDiagnostic sets the final level and calls notifyFinished. getResult
 * and getLogLines expose the same result and logLines that run fills, so callers read the latest
 * run's state.
 */
package app.diagnostics2

import android.content.Context
import android.util.Log
import app.diagnostics.DiagnosticsListener
import app.power.PowerManagerWrapper
import com.alleren.base.settings.support.diagnostics.DiagnosticResult
import com.alleren.base.settings.support.diagnostics.DiagnosticResult.DiagnosticLevel.LEVEL_ERROR
import com.alleren.base.settings.support.diagnostics.DiagnosticResult.DiagnosticLevel.LEVEL_NONE
import com.alleren.base.settings.support.diagnostics.DiagnosticResult.DiagnosticLevel.LEVEL_RUNNING
import com.alleren.base.settings.support.diagnostics.DiagnosticResult.DiagnosticLevel.LEVEL_SUCCESS
import com.alleren.base.settings.support.diagnostics.DiagnosticTest
import com.alleren.release.R

class BatteryOptimizationTest(
    listener: DiagnosticsListener?,
    private val context: Context, private val powerManagerWrapper: PowerManagerWrapper
) : DiagnosticTest(listener) {

    /**
     * Starts at LEVEL_NONE so getResult has a value before run is called; run replaces this object
     * instead of changing its level.
     */
    private var result: DiagnosticResult =
        DiagnosticResult(context.getString(R.string.batteryOptimization), LEVEL_NONE)
    private var startTime: Long = 0

    override fun getResult(): DiagnosticResult {
        return result
    }

    override fun getLogLines(): List<Any?> = logLines

    override fun run() {
        // Initialize the result and task log
        logLines.clear()
        logLines.add("BATTERY OPTIMIZATION TEST")
        // A fresh result object each run keeps a level from an earlier run from showing while this
        // one is in progress.
        result = DiagnosticResult(context.getString(R.string.batteryOptimization), LEVEL_RUNNING)
        listener.onDiagnosticsStarted(this)

        startTime = System.currentTimeMillis()
        // Success is the negation of the wrapper's flag, so optimization being enabled is the
        // failing case.
        val didSucceed = !powerManagerWrapper.isBatteryOptimizationEnabled
        if (!didSucceed) {
            logLines.add("FAILED: BATTERY OPTIMIZATION IS ENABLED")
        }
        // Only the single wrapper call is timed, so this is usually a few milliseconds.
        val time = System.currentTimeMillis() - startTime
        logCompletionTime(time)
        completeDiagnostic(didSucceed)
    }

    /**
     * The level is set and PASSED or FAILED is logged before notifyFinished(), so listeners notified there
     * see the final state.
     */
    private fun completeDiagnostic(didSucceed: Boolean) {
        if (didSucceed) {
            result.level = LEVEL_SUCCESS
            logLines.add("PASSED")
        } else {
            result.level = LEVEL_ERROR
            logLines.add("FAILED")
        }
        Log.d("Diagnostics","Battery optimization calling completeDiagnostic, didSucceed: $didSucceed")
        notifyFinished()
    }

    private fun logCompletionTime(time: Long) {
        logLines.add("Completion Time: $time ms")
    }
}
