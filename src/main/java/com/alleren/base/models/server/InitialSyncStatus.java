/*
 * Tracks progress of an initial sync as a start time plus, for contacts and for SMS separately, a
 * completion flag and a timestamp. It is a mutable holder with no logic, and the no-arg
 * constructor leaves every value at zero or false.
 */
package com.alleren.base.models.server;

public class InitialSyncStatus {

    long startTime = 0;
    boolean completeContacts = false;
    long contactTimeStamp = 0;
    boolean completeSMS = false;
    long smsTimeStamp = 0;

    /**
     * Arguments alternate flag and timestamp for each source. The three longs startTime,
     * contactTimeStamp and smsTimeStamp can be swapped without a compile error, so keep the order
     * exact.
     */
    public InitialSyncStatus(long startTime, boolean completeContacts, long contactTimeStamp, boolean completeSMS, long smsTimeStamp) {
        this.startTime = startTime;
        this.completeContacts = completeContacts;
        this.contactTimeStamp = contactTimeStamp;
        this.completeSMS = completeSMS;
        this.smsTimeStamp = smsTimeStamp;
    }

    public InitialSyncStatus() {
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isCompleteContacts() {
        return completeContacts;
    }

    public long getContactTimeStamp() {
        return contactTimeStamp;
    }

    public void setContactTimeStamp(long contactTimeStamp) {
        this.contactTimeStamp = contactTimeStamp;
    }

    public boolean isCompleteSMS() {
        return completeSMS;
    }

    public long getSmsTimeStamp() {
        return smsTimeStamp;
    }

    public void setSmsTimeStamp(long smsTimeStamp) {
        this.smsTimeStamp = smsTimeStamp;
    }

    /**
     * Returns the same field as isCompleteContacts. Both getter styles exist, and getCompleteSMS
     * mirrors isCompleteSMS in the same way.
     */
    public boolean getCompleteContacts() {
        return completeContacts;
    }

    public void setCompleteContacts(boolean completeContacts) {
        this.completeContacts = completeContacts;
    }

    public boolean getCompleteSMS() {
        return completeSMS;
    }

    public void setCompleteSMS(boolean completeSMS) {
        this.completeSMS = completeSMS;
    }
}
