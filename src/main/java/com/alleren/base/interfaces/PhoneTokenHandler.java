package com.alleren.base.interfaces;

/**
 * Completion callback that delivers a token as a string.
 */
public interface PhoneTokenHandler {
    void onComplete(String token);
}
