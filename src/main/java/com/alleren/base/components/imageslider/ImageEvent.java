/*
 * Immutable, serializable snapshot of one image message, built either from a database Event or
 * from raw values. Identity rests on localId alone, so lists can find and replace an entry whose
 * file location has changed.
 */
package com.alleren.base.components.imageslider;

import com.alleren.base.repository.database.entities.Event;

import java.io.Serializable;
import java.util.Objects;

public class ImageEvent implements Serializable
{
    
    /**
     * Fixed so that serialized copies, such as the one stored in fragment arguments, keep matching
     * this class.
     */
    private static final long serialVersionUID = -5789874741378825618L;
    public final long localId;
    public final String fileLocation;
    public final String conversationId;
    public final long timestamp;
    public final String number;
    
    
    public ImageEvent(long localId, String fileLocation, String conversationId, long timestamp, String number)
    {
        this.localId = localId;
        this.fileLocation = fileLocation;
        this.conversationId = conversationId;
        this.timestamp = timestamp;
        this.number = number;
    }
    
    public ImageEvent(Event event)
    {
        this.localId = event.getLocalId();
        this.fileLocation = event.getLocalFileLocation();
        this.conversationId = event.getConversationId();
        this.timestamp = event.getTimestamp();
        this.number = event.getNumber();
    }
    
    /**
     * Compares only localId, so an entry with a null fileLocation equals the downloaded entry with
     * the same localId; addOrReplace and indexOf rely on this.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageEvent that = (ImageEvent) o;
        return localId == that.localId;
    }
    
    @Override
    public int hashCode()
    {
        // Hashes the same single field that equals compares, which keeps the two consistent.
        return Objects.hash(localId);
    }
}
