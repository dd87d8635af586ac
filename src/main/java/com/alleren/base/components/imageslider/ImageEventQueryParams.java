/*
 * Carries the conversation id, number and sort direction, taken from an ImageEvent, that the
 * repository query filters and orders by.
 */
package com.alleren.base.components.imageslider;

public class ImageEventQueryParams
{
    
    public final String conversationId;
    public final String number;
    public final boolean orderAsc;
    
    public ImageEventQueryParams(ImageEvent event, boolean orderAsc)
    {
        this.conversationId = event.conversationId;
        this.number = event.number;
        this.orderAsc = orderAsc;
    }
    
}
