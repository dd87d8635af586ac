/*
 * Adds one data field of type T to SimpleResponse.
 */
package com.alleren.base.repository.http.json;

/**
 * A server reply that carries one item in "data" next to the status fields of SimpleResponse.
 */
public class SingleItemResponse<T> extends SimpleResponse {

    /**
     * Stays null until it is set.
     */
    protected T data;

    public SingleItemResponse() {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
