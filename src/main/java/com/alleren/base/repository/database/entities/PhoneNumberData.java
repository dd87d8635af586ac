/*
 * A plain holder that ties a number id and acc to a flag recording whether the MMS dialog has been
 * shown. The holder is identified by a nullable Long local id. getShownMMSDialog and
 * isShownMMSDialog both return the same field.
 */
package com.alleren.base.repository.database.entities;

public class PhoneNumberData {

    /**
     * Boxed, so it can be null, for example after the no-arg constructor.
     */
    private Long localId;

    private String numberId;

    private String acc;

    /**
     * Defaults to false with the no-arg constructor, so a new holder starts with the dialog not
     * yet shown.
     */
    private boolean shownMMSDialog;



    public PhoneNumberData(Long localId, String numberId,
            String acc, boolean shownMMSDialog) {
        this.localId = localId;
        this.numberId = numberId;
        this.acc = acc;
        this.shownMMSDialog = shownMMSDialog;
    }

    public PhoneNumberData() {
    }



    public String getAcc() {
        return this.acc;
    }



    public Long getLocalId() {
        return this.localId;
    }



    public String getNumberId() {
        return this.numberId;
    }



    public boolean getShownMMSDialog() {
        return this.shownMMSDialog;
    }



    public void setAcc(String acc) {
        this.acc = acc;
    }



    public void setLocalId(Long localId) {
        this.localId = localId;
    }



    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }



    public void setShownMMSDialog(boolean shownMMSDialog) {
        this.shownMMSDialog = shownMMSDialog;
    }

    public boolean isShownMMSDialog() {
        return shownMMSDialog;
    }

}
