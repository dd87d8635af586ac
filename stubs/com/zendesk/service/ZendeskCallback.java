// A stand-in for the Zendesk SDK's callback (com.zendesk.service.ZendeskCallback); the Zendesk SDK is not served.
package com.zendesk.service;

/** The result of one asynchronous Zendesk request: exactly one of the two methods is called. */
public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse errorResponse);
}
