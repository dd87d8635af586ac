/*
 * Completion callback that reports only a success flag.
 */
package com.alleren.base.interfaces;

public interface CompleteHandler {
    void onComplete(boolean success);
}
