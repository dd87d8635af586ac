/*
 * Runs a block, or picks a value, only when the device's API level is at least the given minimum,
 * with overloads callable from Java.
 */
package cz.dorvezo.ali

import android.os.Build

object APIUtil {

    @JvmStatic
    fun ifAPI(minApi: Int, runnable: Runnable) = ifAPI(minApi, runnable::run)

    @JvmStatic
    fun ifAPI(minApi: Int, runnable: () -> Unit) {
        if (Build.VERSION.SDK_INT >= minApi) {
            runnable.invoke()
        }
    }

    @JvmStatic
    fun <T> ifAPIOrElse(minApi: Int, supplier: () -> T, defaultValue: T): T =
        if (Build.VERSION.SDK_INT >= minApi) {
            supplier.invoke()
        } else {
            defaultValue
        }

}
