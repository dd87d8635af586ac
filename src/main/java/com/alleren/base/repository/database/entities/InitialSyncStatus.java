/*
 * Holds the progress of an initial sync of contacts and SMS as plain mutable state: one start
 * time, then a completion flag and a timestamp for each of the two kinds. Nothing here reads the
 * clock or checks values, and each getX/isX pair returns the same field.
 */
package com.alleren.base.repository.database.entities;

public class InitialSyncStatus {
    long startTime;
    boolean completeContacts;
    long contactTimeStamp;
    boolean completeSMS;
    long smsTimeStamp;

    /**
     * Starts a fresh status with nothing complete. smsTimeStamp is not assigned, so it keeps the
     * Java default of 0 like the other timestamps.
     */
    public InitialSyncStatus(){
        this.startTime = 0;
        this.completeContacts = false;
        this.contactTimeStamp = 0;
        this.completeSMS = false;
    }

    /**
     * Takes every field as given, with no range or ordering checks between the timestamps.
     */
    public InitialSyncStatus(long startTime, boolean completeContacts, long contactTimeStamp, boolean completeSMS, long smsTimeStamp) {
        this.startTime = startTime;
        this.completeContacts = completeContacts;
        this.contactTimeStamp = contactTimeStamp;
        this.completeSMS = completeSMS;
        this.smsTimeStamp = smsTimeStamp;
    }

    public boolean getCompleteContacts(){ return completeContacts; }
    public boolean getCompleteSMS(){ return completeSMS; }
    public long getContactTimeStamp() { return contactTimeStamp; }
    public long getSmsTimeStamp() { return smsTimeStamp; }
    public long getStartTime() { return startTime; }
    public boolean isCompleteContacts() { return completeContacts; }
    public boolean isCompleteSMS() { return completeSMS; }
    public void setCompleteContacts(boolean completeContacts) { this.completeContacts = completeContacts; }
    public void setCompleteSMS(boolean completeSMS) { this.completeSMS = completeSMS; }
    public void setContactTimeStamp(long contactTimeStamp) { this.contactTimeStamp = contactTimeStamp; }
    public void setSmsTimeStamp(long smsTimeStamp) { this.smsTimeStamp = smsTimeStamp; }
    public void setStartTime(long startTime) { this.startTime = startTime; }

}
