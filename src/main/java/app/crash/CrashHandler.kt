/*
 * Installs a process-wide uncaught-exception handler that writes a crash report through the
 * reporter, deletes the files given to setFiles, then passes the crash on to the handler it
 * replaced or exits with status 1. install takes effect once; disable only stops reporting after
 * install has run.
 */
package app.crash

import android.content.Context
import app.report.CrashReporter
import java.io.File
import kotlin.system.exitProcess

class CrashHandler(context: Context) {

    private val reporter = CrashReporter(context)
    private var installed = false
    private var enabled = true
    private var files = listOf<File>()

    fun close() {
        reporter.close()
    }

    /**
     * Each step catches its own exceptions, so a failed report still lets the deletion run, and
     * neither failure reaches the crashing thread.
     */
    fun reportException(e: Throwable) {
        if (enabled) {
            try {
                reporter.writeReport(e)
            } catch (_: Exception) {
            }
            try {
                for (file in files) {
                    file.deleteRecursively()
                }
            } catch (_: Exception) {
            }
        }
    }

    @Synchronized
    fun install() {
        if (installed) return
        installed = true
        // The handler in place is captured before being replaced, so crashes still reach it after
        // reporting.
        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            reportException(e)
            if (oldHandler != null) {
                oldHandler.uncaughtException(t, e)
            } else {
                // No previous handler to delegate to, so terminate the process.
                exitProcess(1)
            }
        }
    }

    fun setFiles(files: List<File>) {
        this.files = files
    }

    @Synchronized
    fun disable() {
        // Before install, disable does nothing and enabled stays true.
        if (installed) {
            enabled = false
        }
    }
}
