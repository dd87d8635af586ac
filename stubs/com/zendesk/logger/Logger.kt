// A stand-in for the Zendesk SDK's logger (com.zendesk.logger.Logger); the Zendesk SDK is not served.
package com.zendesk.logger

object Logger {
    @JvmStatic
    var isLoggable: Boolean = false
        private set

    @JvmStatic
    fun setLoggable(loggable: Boolean) {
        // This stub only stores the flag; nothing is logged.
        isLoggable = loggable
    }
}
