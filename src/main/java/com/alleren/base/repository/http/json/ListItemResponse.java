/*
 * Adds a List<T> field named data to the status fields of SimpleResponse.
 */
package com.alleren.base.repository.http.json;

import java.util.List;

/**
 * A server reply that carries a list of items in "data" next to the status fields of
 * SimpleResponse.
 */
public class ListItemResponse<T> extends SimpleResponse {

    /**
     * Stays null until set; nothing here turns a missing list into an empty one.
     */
    protected List<T> data;

    public ListItemResponse() {
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
