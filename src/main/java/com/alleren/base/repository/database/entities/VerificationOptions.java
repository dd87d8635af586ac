/*
 * Carries one set of verification settings: a phone number id, a persona template id, and whether
 * retrying and contacting support are allowed. It is a plain bean with getters, setters and two
 * constructors, and can be written both by Java serialization and by Gson.
 */
package com.alleren.base.repository.database.entities;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class VerificationOptions implements Serializable {

	/**
	 * Fixed so that Java-serialized copies stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 4327921117182303040L;

	private String phoneNumberId;
	/**
	 * Boxed Booleans, so both flags can be null, meaning not given, as distinct from false.
	 */
	private Boolean canRetry;
	@SerializedName("can_contact_support")
	private Boolean canContactSupport;
	private String personaTemplateId;

	public VerificationOptions(String phoneNumberId, Boolean canRetry, Boolean canContactSupport, String personaTemplateId) {
		this.phoneNumberId = phoneNumberId;
		this.canRetry = canRetry;
		this.canContactSupport = canContactSupport;
		this.personaTemplateId = personaTemplateId;
	}

	public Boolean getCanContactSupport() {
		return canContactSupport;
	}

	public Boolean getCanRetry() {
		return canRetry;
	}

	public String getPersonaTemplateId() {
		return personaTemplateId;
	}

	public String getPhoneNumberId() {
		return phoneNumberId;
	}

	public void setCanContactSupport(Boolean canContactSupport) {
		this.canContactSupport = canContactSupport;
	}

	public void setCanRetry(Boolean canRetry) {
		this.canRetry = canRetry;
	}

	public void setPersonaTemplateId(String personaTemplateId) {
		this.personaTemplateId = personaTemplateId;
	}

	public void setPhoneNumberId(String phoneNumberId) {
		this.phoneNumberId = phoneNumberId;
	}

	public VerificationOptions() {
	}

}
