/*
 * Error payload mapped from the JSON keys errorCode, code, service, reasonCode and message, or
 * copied from a SimpleResponse. The static getLocalizedErrorMessage turns one into user text,
 * checking connectivity first and passing coded errors to HTTPHelper.
 */
package com.alleren.base.repository.http.entities;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.http.HTTPHelper;
import com.alleren.base.repository.http.json.SimpleResponse;
import com.alleren.release.R;

import com.google.gson.annotations.SerializedName;

import network.NetworkUtils;

public class ErrorResponse {

    public ErrorResponse() {}

    /**
     * Connectivity is checked first. With no network it returns the no-connection string even when
     * response holds an error. With a network, a null response gives the generic errorMessage
     * string; otherwise HTTPHelper formats the text from errorCode and message.
     */
    public static String getLocalizedErrorMessage(ErrorResponse response) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (response == null) {
                return AllerenApp.getContext().getString(R.string.errorMessage);
            } else {
                return HTTPHelper.getLocalizedErrorMessage(false, response.getErrorCode(), response.getMessage());
            }
        } else {
            return AllerenApp.getContext().getString(R.string.errorNoInternetConnection);
        }
    }

    @SerializedName("errorCode")
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Separate from errorCode: the JSON key code fills this field, and errorCode fills the other.
     */
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @SerializedName("service")
    private String service;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    @SerializedName("reasonCode")
    private String reasonCode;

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Copies errorCode, reasonCode, service and message; code is not copied and stays null. A null
     * response leaves every field null.
     */
    public ErrorResponse(SimpleResponse response) {
        if (response != null) {
            this.errorCode = response.getErrorCode();
            this.reasonCode = response.getReasonCode();
            this.service = response.getService();
            this.message = response.getMessage();
        }
    }
}
