/*
 * Adds a restorable flag to the SimpleResponse fields; it stays false until set.
 */
package com.alleren.base.repository.http.json;

public class VerifyRestoreResponse extends SimpleResponse {

    public VerifyRestoreResponse() {
        super();
    }

    private boolean restorable;

    public boolean isRestorable() {
        return restorable;
    }

    public void setRestorable(boolean restorable) {
        this.restorable = restorable;
    }
}
