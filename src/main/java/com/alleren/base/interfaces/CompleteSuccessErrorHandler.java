/*
 * Completion callback carrying a success flag plus an error message string.
 */
package com.alleren.base.interfaces;

public interface CompleteSuccessErrorHandler {
    void onComplete(boolean success, String errorMessage);
}
