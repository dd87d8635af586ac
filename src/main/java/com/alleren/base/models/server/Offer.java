/*
 * Holds one number offer from the server with the same shape as a credit offer, except that its
 * packages are NumberPackage entries. Each setter stores the reference it is given, so changes a
 * caller later makes to the countries array or the packages list show through the getters.
 */
package com.alleren.base.models.server;

import com.alleren.base.repository.http.entities.NumberPackage;

import java.io.Serializable;
import java.util.List;

public class Offer implements Serializable {

	/**
	 * Keeps serialized Offer instances readable across builds; changing it breaks deserialization
	 * of earlier copies.
	 */
	private static final long serialVersionUID = 5633891353261710796L;

	private String _id;
	private String _description;
	private String _name;
	private String _logo;
	private String _pin;

	private String[] _countries;
	private boolean _status;

	/**
	 * Written out along with the offer, so the list type and its NumberPackage elements must be
	 * serializable too.
	 */
	private List<NumberPackage> _packages;
	private long _timestamp;

	public String getId() {
		return _id;
	}

	public String getPin() {
		return _pin;
	}

	public void setPin(String pin) {
		this._pin = pin;
	}

	public void setId(String id) {
		this._id = id;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		this._description = description;
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		this._name = name;
	}

	public String getLogo() {
		return _logo;
	}

	public void setLogo(String logo) {
		this._logo = logo;
	}

	public String[] getCountries() {
		return _countries;
	}

	public void setCountries(String[] countries) {
		this._countries = countries;
	}

	public boolean getStatus() {
		return _status;
	}

	public void setStatus(boolean status) {
		this._status = status;
	}

	public long getTimestamp() {
		return _timestamp;
	}

	public void setTimestamp(long timestamp) {
		this._timestamp = timestamp;
	}

	public List<NumberPackage> getPackages() {
		return this._packages;
	}

	public void setPackages(List<NumberPackage> packages) {
		_packages = packages;
	}
}
