/*
 * A plain interface, so an implementer must supply all three callbacks.
 */
package helpdesk

/**
 * Progress of a diagnostics upload to the help desk: started, then finished or failed.
 */
interface DiagnosticsListener {
    fun onStarted()

    fun onFinished()

    fun onFailed()
}
