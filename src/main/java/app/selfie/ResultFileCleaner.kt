/*
 * Deletes each file listed in the state's files.
 */
package app.selfie

import java.io.File

fun CaptureState.deleteFiles() {
    for (capture in files) {
        // The Boolean returned by File.delete is ignored, so a failed deletion is skipped
        // silently.
        File(capture.absoluteFilePath).delete()
    }
}
