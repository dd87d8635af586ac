/*
 * Background job that asks the manager's verifier whether a file list is already verified, then
 * routes to installing verified files or to verifying and installing, reporting errors through the
 * callback.
 */
package cynenex;

import android.util.Log;

import java.util.List;

import callbacks.InstallCallback;

final class VerifyFilesTask implements Runnable {
    final CyneNexManager owner;
    final List files;
    final InstallCallback callback;

    VerifyFilesTask(CyneNexManager owner, List files, InstallCallback callback) {
        this.owner = owner;
        this.files = files;
        this.callback = callback;
    }

    /**
     * Installs the files directly if they are already verified, otherwise verifies them first.
     */
    @Override // java.lang.Runnable
    public final void run() {
        boolean verifyResult = false;
        try {
            verifyResult = CyneNexManager.verifier(this.owner).verifyFiles(this.files);
        } catch (Exception e) {
            Log.e("CyneNex", "Error checking verified files.", e);
            // A verifier exception ends the task here with error code -11, so neither install path
            // runs.
            this.callback.onError(-11);
            return;
        }
        if (verifyResult) {
            CyneNexManager.installVerified(this.owner, this.callback);
        } else {
            CyneNexManager.verifyAndInstall(this.owner, this.files, this.callback);
        }
    }
}
