/*
 * Base for OkHttp authenticators that gives its subclasses responseCount to count how many
 * attempts one request has already made.
 */
package com.alleren.base.repository.http.authenticators;

import okhttp3.Authenticator;
import okhttp3.Response;

/**
 * Base of the app's OkHttp authenticators: counts how often a request was already answered, so a
 * subclass can give up instead of retrying the same credentials forever.
 */
public abstract class BaseAuthenticator implements Authenticator {

    /** 1 for the first response of a request, 2 after one retry, and so on. */
    protected int responseCount(Response response) {
        int count = 1;
        Response prior = response.priorResponse();
        // Each priorResponse link is one earlier attempt. For example, a response whose prior
        // response has no prior of its own gives 2.
        while (prior != null) {
            count++;
            prior = prior.priorResponse();
        }
        return count;
    }
}
