/*
 * Stops a started unit of work with a timeout reason once a fixed delay passes, 90 minutes by
 * default, unless cancel comes first. schedule stores one runnable per token and posts it to the
 * RunnableScheduler, and cancel removes it and unposts it.
 */
package app.work.scheduler

import androidx.work.RunnableScheduler
import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher

import java.util.concurrent.TimeUnit

internal class DelayedWorkScheduler @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {
    private val pendingRunnables = mutableMapOf<StartStopToken, Runnable>()
    private val lock = Any()

    fun schedule(token: StartStopToken) {
        val runnable = Runnable {
            stopWork(token)
        }
        synchronized(lock) {
            // Scheduling the same token again replaces the stored runnable, so cancel reaches only
            // the latest one.
            pendingRunnables.put(token, runnable)
        }
        runnableScheduler.scheduleWithDelay(delayMillis, runnable)
    }

    fun cancel(token: StartStopToken) {
        // The map is read under the lock, while the scheduler call happens outside it.
        val runnable = synchronized(lock) {
            pendingRunnables.remove(token)
        }
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }

    // Stops the work once the delay has passed
    private fun stopWork(token: StartStopToken) {
        launcher.stopWorkWithReason(token, WorkInfo.STOP_REASON_TIMEOUT)
    }
}
