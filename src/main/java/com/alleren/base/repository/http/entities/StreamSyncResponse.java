/*
 * Carries one stream sync reply: a count, a list of data strings and a nextSyncTS value. It has an
 * empty constructor for bean population and a full constructor that stores its arguments as given.
 */
package com.alleren.base.repository.http.entities;

import java.util.List;

public class StreamSyncResponse {

    private int count;
    /**
     * The count is stored independently of the list and is never checked against data.size().
     */
    private List<String> data;
    private long nextSyncTS;

    public StreamSyncResponse() {}

    public StreamSyncResponse(int count, List<String> data, long nextSyncTS) {
        this.count = count;
        this.data = data;
        this.nextSyncTS = nextSyncTS;
    }

    public int getCount() {
        return count;
    }

    public List<String> getData() {
        return data;
    }

    public long getNextSyncTS() {
        return nextSyncTS;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setNextSyncTS(long nextSyncTS) {
        this.nextSyncTS = nextSyncTS;
    }

}
