/*
 * Extends SimpleResponse with a single restorable flag that stays false until set.
 */
package com.alleren.base.helpers.http.json;

public class VerifyRestoreResponse extends SimpleResponse {

    private boolean restorable;

    public boolean isRestorable() {
        return restorable;
    }

    public void setRestorable(boolean restorable) {
        this.restorable = restorable;
    }
}
