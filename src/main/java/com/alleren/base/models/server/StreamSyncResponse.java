/*
 * Carries a sync result as a count, a list of strings and a next-sync timestamp, with an empty
 * constructor plus setters, or one constructor that sets all three; nothing here ties count to the
 * list size.
 */
package com.alleren.base.models.server;

import java.util.List;

public class StreamSyncResponse {
	private int count;

	private List<String> data;

	private long nextSyncTS;

	public StreamSyncResponse() {

	}

	public StreamSyncResponse(int count, List<String> data, long nextSyncTS) {
		this.count = count;
		this.data = data;
		this.nextSyncTS = nextSyncTS;
	}

	public int getCount() { return this.count; }

	public void setCount(int count) {
		this.count = count;
	}

	public long getNextSyncTS() {
		return nextSyncTS;
	}

	public void setNextSyncTS(long nextSyncTS) {
		this.nextSyncTS = nextSyncTS;
	}

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
