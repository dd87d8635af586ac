/*
 * Tests image uploading by sending a bundled drawable through the injected uploader in the
 * background and marking the result as success or error. run() resets the log and the result,
 * reports the start to the listener, then, if checkConnection() returns false, schedules a
 * 30-second timeout on the handler and starts UploadTask. Whichever of the timeout or the task's
 * completion runs first calls notifyFinished, and the completed flag keeps the other from
 * notifying again.
 */
package app.diagnostics2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.AllerenImageUploader;
import com.alleren.base.settings.support.diagnostics.DiagnosticResult;
import com.alleren.base.settings.support.diagnostics.DiagnosticTest;
import com.alleren.release.R;

import app.diagnostics.DiagnosticsListener;

public class S3UploadTest extends DiagnosticTest {

    private AllerenImageUploader uploader;
    /**
     * Starts at LEVEL_NONE, so getResult has a value before the first run; run() replaces it.
     */
    private DiagnosticResult result = new DiagnosticResult(AllerenApp.getAppContext().getString(R.string.diagnosticsItemUpload), DiagnosticResult.DiagnosticLevel.LEVEL_NONE);
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * test, and the timeout runs there.
     */
    private Handler handler = new Handler();
    /**
     * Set by whichever finishing path runs first, so notifyFinished is called at most once per
     * run.
     */
    private boolean completed = false;

    public S3UploadTest(DiagnosticsListener listener, AllerenImageUploader uploader) {
        super(listener);
        this.uploader = uploader;
    }

    private void onTimeout() {
        // Acts only while the result is still running, so an upload that has already finished
        // keeps its own outcome.
        if (result.level == DiagnosticResult.DiagnosticLevel.LEVEL_RUNNING) {
            logLines.add("FAILED: UPLOAD NOT COMPLETED AFTER 30 SECONDS");
            result.level = DiagnosticResult.DiagnosticLevel.LEVEL_ERROR;
            completed = true;
            notifyFinished();
        }
    }

    @Override
    public DiagnosticResult getResult() {
        return result;
    }

    @Override
    public void run() {
        logLines.clear();
        completed = false;
        // A new result object for each run; the task receives this exact object, so an older task
        // writes only into its own run's result.
        result = new DiagnosticResult(AllerenApp.getAppContext().getString(R.string.diagnosticsItemUpload), DiagnosticResult.DiagnosticLevel.LEVEL_RUNNING);
        listener.onDiagnosticsStarted(this);

        logLines.add("S3 Upload Test");

        if (!checkConnection()) {
            // fail the test if the upload is still running after 30 seconds
            handler.postDelayed(() -> onTimeout(), 30000);
            AllerenApp.executeTask(1, new UploadTask(result));

        }
    }


    private class UploadTask extends AsyncTask {

        /**
         * Held separately from the outer field, which a later run() can replace.
         */
        private DiagnosticResult result;


        public UploadTask(DiagnosticResult result) {
            this.result = result;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Runs off the main thread: decodes the logo, uploads it, treats any non-empty
            // returned URL as success, and logs the elapsed milliseconds.
            long start = System.currentTimeMillis();

            Bitmap bmp = BitmapFactory.decodeResource(AllerenApp.getAppContext().getResources(),
                    R.drawable.app_logo_icon);


            String uploadedUrl = uploader.uploadImage(bmp);
            if (!TextUtils.isEmpty(uploadedUrl)) {
                logLines.add("PASSED");
                this.result.level = DiagnosticResult.DiagnosticLevel.LEVEL_SUCCESS;
            } else {
                logLines.add("Failed diagnostics upload");
                this.result.level = DiagnosticResult.DiagnosticLevel.LEVEL_ERROR;
            }
            logElapsed(System.currentTimeMillis() - start);
            return null;

        }


        @Override
        protected void onPostExecute(Object s) {
            super.onPostExecute(s);
            if (!completed) {
                completed = true;
                notifyFinished();
            }
        }
    }

}
