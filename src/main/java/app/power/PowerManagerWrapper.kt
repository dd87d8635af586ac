/*
 * The class and the property are open, so a subclass can override the answer; each read asks the
 * system again.
 */
package app.power

import android.content.Context
import android.os.PowerManager

/**
 * Reads from the system PowerManager whether battery optimization applies to the app.
 */
open class PowerManagerWrapper(private val context: Context) {
    open val isBatteryOptimizationEnabled: Boolean
        get() {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // isIgnoringBatteryOptimizations is true when the app is exempt, so the negation means
            // optimization applies.
            return !powerManager.isIgnoringBatteryOptimizations(context.packageName)
        }
}
