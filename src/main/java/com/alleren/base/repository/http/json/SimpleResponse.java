/*
 * Holds the common outcome fields of a JSON HTTP reply: a success flag, error and reason codes,
 * the service name, a duplicated-purchase flag and a server message. Callers check isSuccess or
 * isError first. On failure they can turn the error fields into user-facing text through
 * HTTPHelper, or show that text directly as a short Toast.
 */
package com.alleren.base.repository.http.json;

import android.util.Log;
import android.widget.Toast;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.http.HTTPHelper;

public class SimpleResponse {

    /**
     * Log tag for setReasonCode. It is static but not final, so assigning to it would change the
     * tag for every instance.
     */
    private static  String TAG = "HTTPSimpleResponse";

    protected boolean success;

    protected String errorCode;

    protected String service;

    protected String reasonCode;

    protected boolean duplicatedPurchase;


    protected String message;

    public SimpleResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Derived purely from the success flag, so a reply with success false counts as an error even
     * when errorCode and message are null.
     */
    public boolean isError() {
        return !this.isSuccess();
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Passes the success flag, error code and server message to
     * HTTPHelper.getLocalizedErrorMessage, which chooses the text, so all three must already be
     * set.
     */
    public String getLocalizedErrorMesage() {
        return HTTPHelper.getLocalizedErrorMessage(success, errorCode,message);
    }

    /**
     * Uses the application context from AllerenApp, so it can be called without an activity, but
     * Toast still expects the main thread.
     */
    public void showErrorToast() {
        Toast.makeText(AllerenApp.getAppContext(), this.getLocalizedErrorMesage(), Toast.LENGTH_SHORT).show();
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        // The logged error code is whatever was set before this call, so the log line only pairs
        // the two codes if setErrorCode ran first.
        Log.d(TAG, reasonCode+ " "+this.getErrorCode());
        this.reasonCode = reasonCode;
    }

    public boolean isDuplicatedPurchase() {
        return duplicatedPurchase;
    }

    public void setDuplicatedPurchase(boolean duplicatedPurchase) {
        this.duplicatedPurchase = duplicatedPurchase;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
