/*
 * A mutable title and status for one diagnostic row; tasks and the adapter change it in place.
 */
package com.alleren.base.diagnostics;

public class DiagnosticsItem {

    public String itemTitle;
    public DiagnosticsStatus itemStatus;

    public DiagnosticsItem(String itemTitle, DiagnosticsStatus itemStatus) {
        this.itemTitle = itemTitle;
        this.itemStatus = itemStatus;
    }

    /**
     * Declaration order is severity order for the LEVEL_ entries: DiagnosticsHelper compares
     * ordinals to pick the worst.
     */
    public enum DiagnosticsStatus {
        LEVEL_NONE,
        LEVEL_RUNNING,
        LEVEL_SUCCESS,
        LEVEL_WARN,
        LEVEL_ERROR,
        DEVICE_RESETTING,
        RESET_FAILED_NO_INTERNET
    }
}
