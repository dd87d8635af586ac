/*
 * Holds one phone number record as a mutable bean: a boxed local id that may be null, a number id,
 * an acc string and a flag for whether the MMS dialog was shown. The no-argument constructor
 * leaves the id and strings null and the flag false.
 */
package com.alleren.base.databaseTransaction.models;

public class PhoneNumberData {

	private Long localId;

	private String numberId;

	private String acc;

	private boolean shownMMSDialog;

	public PhoneNumberData(Long localId,String numberId, String acc, boolean shownMMSDialog) {
		this.localId  = localId;
		this.numberId = numberId;
		this.acc = acc;
		this.shownMMSDialog = shownMMSDialog;
	}

	public PhoneNumberData() {
	}

	public String getNumberId() {
		return numberId;
	}

	public void setNumberId(String numberId) {
		this.numberId = numberId;
	}

	public String getAcc() {
		return acc;
	}

	public void setAcc(String acc) {
		this.acc = acc;
	}

	public boolean isShownMMSDialog() {
		return shownMMSDialog;
	}

	public void setShownMMSDialog(boolean shownMMSDialog) {
		this.shownMMSDialog = shownMMSDialog;
	}

	public Long getLocalId() {
		return localId;
	}

	public void setLocalId(Long localId) {
		this.localId = localId;
	}

	/**
	 * Reads the same shownMMSDialog field as isShownMMSDialog, so both accessor names always
	 * return the same value.
	 */
	public boolean getShownMMSDialog() {
		return this.shownMMSDialog;
	}
}
