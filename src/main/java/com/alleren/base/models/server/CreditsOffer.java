/*
 * Holds one credit offer as received from the server: its display text, a PIN, the countries it
 * applies to, an on/off status, a timestamp and its list of credit packages. Every field is stored
 * and returned as given, with no checks and no defaults beyond Java's zero values.
 */
package com.alleren.base.models.server;

import com.alleren.base.repository.http.entities.CreditPackage;

import java.io.Serializable;
import java.util.List;

public class CreditsOffer implements Serializable {

	/**
	 * Kept fixed so serialized offers still deserialize after the class is rebuilt; changing it
	 * makes older serialized copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 4997711040993140763L;
	
	private String _id; 
	private String _description; 
	private String _name; 
	private String _logo; 
	private String _pin; 
	
	private String[] _countries; 
	private boolean _status;
	
	/**
	 * This list is serialized together with the offer, so the list and its CreditPackage elements
	 * must be serializable too.
	 */
	private List<CreditPackage> _packages;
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
	
	public List<CreditPackage> getPackages(){
		return this._packages;
	}
	
	public void setPackages(List<CreditPackage> packages){
		_packages = packages;
	}
}
