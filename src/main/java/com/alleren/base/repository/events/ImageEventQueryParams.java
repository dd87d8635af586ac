/*
 * Captures a shared image event's conversation id and number together with a sort direction; both
 * values are copied from the event's fields at construction.
 */
package com.alleren.base.repository.events;

import media.SharedImageEvent;

public class ImageEventQueryParams {
    public final String conversationId;
    public final String number;
    public final boolean orderAsc;

    public ImageEventQueryParams(SharedImageEvent sharedImageEvent, boolean orderAsc) {
        this.conversationId = sharedImageEvent.conversationId;
        this.number = sharedImageEvent.number;
        this.orderAsc = orderAsc;
    }
}
