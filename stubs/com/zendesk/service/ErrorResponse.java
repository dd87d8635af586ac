// A stand-in for the Zendesk SDK's error type (com.zendesk.service.ErrorResponse); the Zendesk SDK is not served.
package com.zendesk.service;

public interface ErrorResponse {
    String getReason();

    int getStatus();
}
