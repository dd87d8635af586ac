/*
 * Fans one native event out to many listeners, enabling the native registration on the first
 * listener and disabling it when the last is disposed.
 */
package cz.dorvezo.libsoftphone.internal.service

import cz.dorvezo.commons.Disposable

internal class CallbackBinding<T>(
    private val registerNativeCallback: (Boolean) -> Unit,
) {
    private val callbacks = mutableListOf<(T) -> Unit>()
    private var anyRegistered = false

    fun invokeCallbacks(arg: T) {
        // Iterates a copy so callbacks can register or dispose during dispatch.
        callbacks.toList().forEach { it(arg) }
    }

    fun registerCallback(callback: (T) -> Unit): Disposable {
        callbacks += callback

        if (!anyRegistered) {
            anyRegistered = true
            registerNativeCallback(true)
        }

        return Disposable.fromRunnable {
            callbacks -= callback
            if (callbacks.isEmpty() && anyRegistered) {
                anyRegistered = false
                registerNativeCallback(false)
            }
        }
    }
}
