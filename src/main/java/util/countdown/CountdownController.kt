package util.countdown

import android.os.CountDownTimer

class CountdownController(
    private val totalMillis: Long,
    private val onTickDispatch: (Long) -> Unit
) {


    private var remainingMillis: Long = 0
    private var lastStartMillis: Long = 0
    private var timer: CountDownTimer? = null

    fun start() {
        // A fresh run starts from the full duration; a paused run resumes from what is left.
        if(remainingMillis == 0L) {
            remainingMillis = totalMillis
        }
        timer?.cancel()
        timer = object: CountDownTimer(remainingMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                notifyTick(millisUntilFinished)
            }

            override fun onFinish() {
                finishTimer()
            }
        }
        lastStartMillis = System.currentTimeMillis()
        timer?.start()
    }
    fun stop() {
        remainingMillis = 0
        timer?.cancel()
    }
    fun pause() {
        // Wall-clock time since the last start is subtracted; pausing when no timer is running
        // changes nothing.
        val running = timer ?: return
        val elapsed = System.currentTimeMillis() - lastStartMillis
        remainingMillis -= elapsed
        running.cancel()
        timer = null
    }
    private fun notifyTick(millisUntilFinished: Long) {
        onTickDispatch(millisUntilFinished)
    }
    /**
     * Clearing the timer and reporting 0 makes the final tick explicit, since CountDownTimer does
     * not tick at zero itself.
     */
    private fun finishTimer() {
        remainingMillis = 0
        timer = null
        onTickDispatch(0)
    }
}
