/*
 * Holds one stream sync job: whether to notify, whether it is a bulk sync, an optional item key,
 * an optional completion callback, and a timestamp that moves forward as batches arrive.
 */
package com.alleren.base.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleren.base.SharedData;

public class SyncStreamRequest {

    private String itemKey;
    private boolean doNotify;
    /**
     * Zero until initTimeStamp or setTimeStamp runs.
     */
    private long timeStamp;
    private boolean isBulkSync;
    private Runnable completionCallback;

    public SyncStreamRequest(@NonNull boolean doNotify, @NonNull boolean isBulkSync, @Nullable String itemKey, @Nullable Runnable completionCallback) {
        this.itemKey = itemKey;
        this.doNotify = doNotify;
        this.isBulkSync = isBulkSync;
        this.completionCallback = completionCallback;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long nextSyncTS) {
        this.timeStamp = nextSyncTS;
    }

    public String getItemKey() {
        return itemKey;
    }

    public boolean isDoNotify() {
        return doNotify;
    }

    /**
     * Moves the start point back by the shared stream offset and clamps it at zero; for example,
     * 1000 with an offset of 300 gives 700, and 200 with an offset of 300 gives 0.
     */
    public void initTimeStamp(long timeStamp) {
        long finalTimeStamp = timeStamp - SharedData.getInstance().getStreamTimestampOffset();
        if (finalTimeStamp < 0) {
            finalTimeStamp = 0;
        }
        this.setTimeStamp(finalTimeStamp);
    }

    public boolean isBulkSync() {
        return isBulkSync;
    }

    public Runnable getCompletionCallback() {
        return completionCallback;
    }
}
