/*
 * Turns gyroscope readings into one running motion figure that callers read through getStats.
 * start registers a listener at a 100 ms sampling period, and only if the device has a gyroscope.
 * Each event folds the mean absolute value of its three axes into average. stop unregisters the
 * listener but keeps average and sampleCount, so a later start keeps adding to the same mean.
 */
package app.camera

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.abs

class MotionSensorSource(context: Context) : CameraController {

    private val sensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * This is null on devices without a gyroscope; start then sets registered but receives no
     * events, and getStats stays at 0.0.
     */
    private val sensor: Sensor? =
        sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)

    private var registered = false

    private var average = 0.0
    private var sampleCount = 0L

    override fun start() {
        // Repeated start calls do not register the listener a second time.
        if (registered) return
        registered = true

        sensor?.let {
            sensorManager.registerListener(
                listener,
                it,
                100000 // sampling period in microseconds
            )
        }
    }

    override fun stop() {
        sensorManager.unregisterListener(listener)
        registered = false
    }

    override fun getStats() = CameraController.CameraStats(
        if (sampleCount == 0L) 0.0 else average
    )

    private val listener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event == null || event.values == null || event.values.size < 3) return

            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            // For example, x=0.3, y=-0.6 and z=0.9 give (0.3+0.6+0.9)/3 = 0.6.
            val magnitude = (abs(x) + abs(y) + abs(z)) / 3.0

            // Running mean of the per-event average absolute value across the three axes
            average = (average * sampleCount + magnitude) / (sampleCount + 1)
            // The count must rise only after the update, because the formula needs the old count:
            // a mean of 0.5 over 2 samples with a new 0.8 gives (1.0+0.8)/3 = 0.6.
            sampleCount++
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
    }
}
