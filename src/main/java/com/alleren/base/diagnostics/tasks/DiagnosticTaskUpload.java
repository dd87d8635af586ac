/*
 * Runs an S3 upload diagnostic for the current account. run() resets the log, marks a fresh item
 * as running, notifies the listener and, unless there is no connection, arms a 30-second watchdog
 * and starts UploadPictureTask in the background. That task POSTs to the token API for S3 session
 * credentials, hands them to uploadDocumentPictureToS3, and then calls completeDiagnostic from
 * onPostExecute. The background task and the watchdog both write to the shared taskLog and item
 * status, and whichever writes last decides the result.
 */
package com.alleren.base.diagnostics.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.diagnostics.DiagnosticTask;
import com.alleren.base.diagnostics.DiagnosticTaskListener;
import com.alleren.base.diagnostics.DiagnosticTaskType;
import com.alleren.base.diagnostics.DiagnosticsItem;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.models.server.AmazonS3Credentials;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Diagnostic task which fetches S3 credentials and attempts to upload a test picture to Amazon S3.
 */
public class DiagnosticTaskUpload extends DiagnosticTask {

    /**
     * Placeholder with LEVEL_NONE so getItem() returns a usable item before run() has been called.
     */
    private DiagnosticsItem item = new DiagnosticsItem(AllerenApp.getContext().getString(R.string.diagnosticsItemUpload), DiagnosticsItem.DiagnosticsStatus.LEVEL_NONE);
    private AccountManager accountManager;
    /**
     * Created with the looper of the thread that constructs this task, so the watchdog runs on
     * that thread.
     */
    private Handler handler = new Handler();

    public DiagnosticTaskUpload(DiagnosticTaskListener listener, AccountManager accountManager) {
        super(listener, DiagnosticTaskType.UI);
        this.accountManager = accountManager;
    }

    @Override
    public void run() {
        // The log is cleared so that each run reports only its own steps.
        taskLog.clear();

        // A fresh item is made on every run so that status starts at RUNNING; UploadPictureTask
        // keeps a reference to this same instance.
        item = new DiagnosticsItem(AllerenApp.getContext().getString(R.string.diagnosticsItemUpload), DiagnosticsItem.DiagnosticsStatus.LEVEL_RUNNING);
        diagnosticTaskListener.onDiagnosticStarted(this);
        taskLog.add("S3 Upload Test");

        if (!didFailNoConnection()) {
            // The watchdog reads the item field when it fires, not the item captured here, and it
            // only changes the status; it does not call completeDiagnostic.
            handler.postDelayed(() -> {
                if (item.itemStatus == DiagnosticsItem.DiagnosticsStatus.LEVEL_RUNNING) {
                    taskLog.add("FAILED: UPLOAD NOT COMPLETED AFTER 30 SECONDS");
                    item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_ERROR;
                }
            }, 1000 * 30);
            AllerenApp.startTask(1, new UploadPictureTask(item));
        }
    }

    @Override
    public DiagnosticsItem getItem() {
        return item;
    }

    private class UploadPictureTask extends AsyncTask {

        private DiagnosticsItem item;

        public UploadPictureTask(DiagnosticsItem item) {
            this.item = item;
        }

        @Override
        protected Object doInBackground(Object... params) {

            // Captured before the request so onFinish can log the total time, which covers both
            // the credential fetch and the upload.
            long testStart = System.currentTimeMillis();

            // Executed on the AsyncTask's background thread. onError records the failure,
            // onSuccess parses the credentials and performs the upload, and onFinish logs elapsed
            // time either way.
            new SyncRestHelper()
                    .from(AllerenApp.getTokenApi() + "/tokens/aws/s3")
                    .withMethod(HTTPHelper.Method.POST).withCredentials()
                    .onError(new HTTPHelper.ErrorHandler() {
                        @Override
                        public void onError(HTTPHelper.HTTPResponse response) {
                            taskLog.add("Failed to get S3 credentials");
                            item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_ERROR;
                        }
                    })
                    .onSuccess(new HTTPHelper.SuccessHandler() {
                        @Override
                        public void onSuccess(HTTPHelper.HTTPResponse response) {
                            // The response body is parsed into AmazonS3Credentials, and only its
                            // session credentials are used to build the S3 client.
                            AmazonS3Credentials credentials = JSON.parseObject(
                                    response.readBody(), AmazonS3Credentials.class);
                            uploadDocumentPictureToS3(credentials.getSessionCredentials(), item);
                        }
                    })
                    .onFinish((wasSuccess, response) -> logTestTime(System.currentTimeMillis() - testStart))
                    .execute();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the main thread after doInBackground returns, whether the fetch or upload
            // passed or failed.
            completeDiagnostic();
        }
    }

    /**
     * Encodes the app icon as a JPEG at quality 90, wraps the bytes in a stream with a matching
     * content length, and PUTs it publicly readable to the user-data bucket. Any exception is
     * logged and marks the item as an error instead of propagating.
     */
    private void uploadDocumentPictureToS3(BasicSessionCredentials sessionCredentials, DiagnosticsItem item) {
        try {
            // For example, account id 42 gives the key "accounts/42/upload_test.jpg", so every run
            // writes to the same key for that account.
            String key = "accounts/" + accountManager.getAccountId() + "/upload_test.jpg";
            String bucketName = AllerenApp.getContext().getString(R.string.S3BucketNameUserData);

            ObjectMetadata objectMetadata = new ObjectMetadata();
            objectMetadata.setContentType("image/jpeg");

            Bitmap photoBitmap = BitmapFactory.decodeResource(AllerenApp.getContext().getResources(),
                    R.drawable.app_logo_icon);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            byte[] bytes = stream.toByteArray();

            InputStream targetStream = new ByteArrayInputStream(bytes);
            objectMetadata.setContentLength(bytes.length);

            // The bitmap can be recycled here because its pixels have already been copied into the
            // byte array.
            photoBitmap.recycle();
            objectMetadata.setContentLength(bytes.length);
            // 259200 seconds is 3 days (259200 / 86400).
            objectMetadata.setCacheControl("max-age=259200");

            //Upload document photo to S3.
            AmazonS3Client s3Client = new AmazonS3Client(sessionCredentials);
            final PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, key, targetStream, objectMetadata);
            putObjectRequest.setCannedAcl(CannedAccessControlList.PublicRead);

            s3Client.putObject(putObjectRequest);
            taskLog.add("PASSED");
            item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_SUCCESS;
        } catch (Exception e) {
            LoggingHelper.logException(e);
            taskLog.add("Failed to upload due to : " + e.getMessage());
            item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_ERROR;

        }
    }
}
